/*
 * ScrollView with a capped height: onMeasure swaps the parent's height spec for an AT_MOST spec of
 * maxHeight, so shorter content wraps and taller content scrolls.
 */
package com.lornedex.wendu.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动最大高度，超过后自适应
 */

public class MaxHeightScrollView extends ScrollView {

    /**
     * In raw pixels, not dp, and read on every measure pass.
     */
    public int maxHeight = 500;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
