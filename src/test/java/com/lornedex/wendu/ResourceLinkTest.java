/*
 * Builds the main activity under Robolectric and checks that linked resource ids, a library's view
 * id, the theme's primary color and the packed city list all resolve as the app expects.
 */
package com.lornedex.wendu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lornedex.wendu.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The linked resources keep the committed R ids, the theme applies and the assets are packed. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLinkTest {
    @Test
    public void pinnedIdsThemeLibraryIdsAndCitiesAssetLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Resources res = activity.getResources();
        // A fixed literal id must keep naming the main layout, so linking that reorders ids fails
        // here.
        assertEquals("com.lornedex.wendu:layout/activity_main", res.getResourceName(0x7f0b0033));
        assertEquals("com.lornedex.wendu:id/first", res.getResourceName(com.garrodex.bottom.library.R.id.first));
        assertNotNull(activity.findViewById(com.garrodex.bottom.library.R.id.first));
        assertEquals("Theme.温度计2号包", res.getResourceEntryName(R.style.Theme_温度计2号包));

        TypedValue primary = new TypedValue();
        // The true argument follows references, so primary.data holds the final color value that
        // is compared with the blue resource.
        assertTrue(activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true));
        assertEquals(res.getColor(R.color.blue, null), primary.data);

        // Equal ids show that the popup library's R class and the app's R class share one linked
        // table.
        assertEquals(R.id.tv_cancel, com.lxj.xpopupext.R.id.tv_cancel);
        assertTrue(MyApplication.getInstance().getCities().stream()
                .anyMatch(c -> c.getParentId() == 0 && "北京".equals(c.getName())));
    }
}
