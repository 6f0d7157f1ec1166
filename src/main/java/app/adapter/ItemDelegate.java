/*
 * Contract for one row type: its layout id, which items it accepts, and how it binds them.
 */
package app.adapter;

import com.lxj.easyadapter.ViewHolder;

/**
 * 列表条目代理接口
 */
public interface ItemDelegate<T> {
    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder viewHolder, T item, int position);
}
