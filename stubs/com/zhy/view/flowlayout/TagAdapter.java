// Stand-in for hongyangAndroid's TagAdapter (com.zhy.view.flowlayout.TagAdapter; the library is not
// served by a registry): the items of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One tag per item of the list; getView builds the view of one item.
 */
public abstract class TagAdapter<T> {
    private final List<T> data;

    /**
     * Unlike the library: no array constructor, notifyDataChanged or selection hooks.
     */
    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
