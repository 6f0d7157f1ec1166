// Stand-in for hongyangAndroid's TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout; the library
// is not served by a registry): a FlowLayout filled from a TagAdapter whose tags report taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * setAdapter replaces the tags with one view per adapter item; a tap on a tag reports that view
 * and its position to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        removeAllViews();
        addTags(adapter);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The library wraps each view in a TagView, passes that wrapper to onTagClick and
            // toggles selection on taps; here the bare view goes and nothing is selected.
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    /**
     * The returned value tells whether the tap was handled; this layout does nothing more with it.
     */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
