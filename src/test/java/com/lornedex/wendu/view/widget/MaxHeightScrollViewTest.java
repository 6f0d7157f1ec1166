/*
 * Measures a MaxHeightScrollView holding one empty View, whose minimum height plays the part of
 * tall or short content, under an exact 300 x 800 spec, and returns the height the scroll view
 * settles on.
 */
package com.lornedex.wendu.view.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MaxHeightScrollView wraps short content and stops at maxHeight. */
@RunWith(RobolectricTestRunner.class)
public class MaxHeightScrollViewTest {
    private static int measuredHeight(int contentHeight) {
        MaxHeightScrollView scroll = new MaxHeightScrollView(RuntimeEnvironment.getApplication());
        View content = new View(scroll.getContext());
        // An empty View measures to its minimum height, so this alone sets how tall the content
        // is.
        content.setMinimumHeight(contentHeight);
        scroll.addView(content);
        // Even an exact 800px from the parent gives way to the cap.
        scroll.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        return scroll.getMeasuredHeight();
    }

    @Test
    public void heightStopsAtMaxHeight() {
        // Content of 1000px stops at 500, the cap this view has when built from a bare context.
        assertEquals(500, measuredHeight(1000));
        // Short content wraps to 200 although the parent asked for exactly 800.
        assertEquals(200, measuredHeight(200));
    }
}
