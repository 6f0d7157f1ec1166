/*
 * Keeps row delegates keyed by view type and routes each list item to one of them. A delegate is
 * registered under an explicit key or under the next count. Lookups scan from the highest key
 * down, and the first delegate whose isForViewType accepts the item decides both the item's view
 * type and which delegate binds it.
 */
package app.adapter;

import android.util.SparseArray;

import com.lxj.easyadapter.ViewHolder;

import app.util.Checks;

public final class ItemDelegateManager<T> {
    public SparseArray<ItemDelegate<T>> delegates = new SparseArray<>();
    
    public final ItemDelegateManager<T> addDelegate(int viewType, ItemDelegate<T> delegate) {
        Checks.checkNotNull(delegate, "delegate");
        // Rejects a second delegate for the same view type rather than replacing the first.
        if (delegates.get(viewType) != null)
            throw new IllegalArgumentException("An ItemDelegate is already registered for the viewType = "
                    + viewType
                    + ". Already registered ItemDelegate is "
                    + delegates.get(viewType));
        delegates.put(viewType, delegate);
        return this;
    }

    public final ItemDelegateManager<T> addDelegate(ItemDelegate<T> delegate) {
        Checks.checkNotNull(delegate, "delegate");
        // The key is the current count, so with two delegates stored the new one is put at key 2.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    public final int getItemDelegateCount() {
        return delegates.size();
    }

    public final int getItemViewType(T item, int position) {
        // SparseArray keeps its keys sorted, so index size-1 holds the highest key and higher keys
        // take precedence. If no delegates are registered, or none accepts the item, this throws.
        for (int i = (delegates.size() - 1); i >= 0; i--) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }

        throw new IllegalArgumentException(
                "No ItemDelegate added that matches position=" + position + " in data source");
    }

    public final void convert(ViewHolder holder, T item, int position) {
        Checks.checkNotNull(holder, "holder");
        // Searches from the highest key down, as getItemViewType does, so the delegate that gave
        // the row its view type also binds it.
        for (int i = (delegates.size() - 1); i >= 0; i--) {
            ItemDelegate<T> delegate = delegates.valueAt(i);

            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item , position);
                return;
            }
        }

        throw new IllegalArgumentException(
                "No ItemDelegateManager added that matches position=" + position + " in data source");
    }

    public final ItemDelegate<T> getItemDelegate(int viewType) {
        ItemDelegate<T> itemDelegate = delegates.get(viewType);
        if (itemDelegate == null) {
            Checks.throwNpe();
        }
        return itemDelegate;
    }
}
