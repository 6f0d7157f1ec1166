/*
 * Builds one manager from three prefix-matching delegates and checks the view-type choice and
 * binding through convert. It also checks the failures for duplicate keys, null arguments, unknown
 * keys and rows no delegate takes. The bound list records every convert call, so its size shows
 * which calls reached a delegate.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;

import com.lxj.easyadapter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ItemDelegateManager picks a view type per row and binds rows through the delegates. */
@RunWith(RobolectricTestRunner.class)
public class ItemDelegateManagerTest {
    private final List<String> bound = new ArrayList<>();

    /** Takes rows whose text starts with prefix, and records what it binds. */
    private ItemDelegate<String> delegate(String name, String prefix) {
        // Layout 0 is never inflated, since the test only asks for view types and calls convert.
        return new ItemDelegate<String>() {
            public int getLayoutId() {
                return 0;
            }

            public boolean isForViewType(String item, int position) {
                return item.startsWith(prefix);
            }

            public void convert(ViewHolder holder, String item, int position) {
                bound.add(name + ":" + item + "@" + position);
            }
        };
    }

    @Test
    public void choosesViewTypesAndBindsRows() {
        ViewHolder holder = new ViewHolder(new View(RuntimeEnvironment.getApplication()));
        ItemDelegateManager<String> manager = new ItemDelegateManager<String>()
                .addDelegate(delegate("any", ""))
                .addDelegate(7, delegate("city", "c"))
                .addDelegate(delegate("day", "d"));

        // The keyless overloads took keys 0 and 2 (the size at the time); the highest key that
        // matches gives the view type, and convert binds through the same delegate.
        assertEquals(2, manager.getItemViewType("day", 0));
        // "city" matches the empty prefix at key 0 and "c" at key 7, so 7 wins.
        assertEquals(7, manager.getItemViewType("city", 1));
        // "x" matches only the empty-prefix delegate, at key 0.
        assertEquals(0, manager.getItemViewType("x", 2));
        // Only the key-7 delegate binds, although key 0 also matches.
        manager.convert(holder, "city", 1);
        assertEquals("[city:city@1]", bound.toString());

        // Key 7 is taken, so a second delegate under it is refused.
        assertThrows(IllegalArgumentException.class, () -> manager.addDelegate(7, delegate("again", "")));
        assertThrows(NullPointerException.class, () -> manager.addDelegate(1, null));
        // No delegate sits at key 3, since the keys are 0, 2 and 7.
        assertThrows(NullPointerException.class, () -> manager.getItemDelegate(3));
        assertThrows(NullPointerException.class, () -> manager.convert(null, "x", 0));

        // Its only delegate takes rows starting with "c", so "day" matches nothing.
        ItemDelegateManager<String> cities = new ItemDelegateManager<String>().addDelegate(delegate("city", "c"));
        assertEquals("No ItemDelegate added that matches position=4 in data source",
                assertThrows(IllegalArgumentException.class, () -> cities.getItemViewType("day", 4)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> cities.convert(holder, "day", 4));
        // Still the one record from the earlier convert, so the failed calls bound nothing.
        assertEquals(1, bound.size());
    }
}
