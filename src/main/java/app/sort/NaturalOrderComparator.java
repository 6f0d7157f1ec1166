/*
 * Singleton comparator that orders Comparable values by their own compareTo. Its reversed() hands
 * back the shared ReverseOrderComparator, so the two classes form a pair.
 */
package app.sort;

import java.util.Comparator;

import app.util.Checks;

public final class NaturalOrderComparator implements Comparator<Comparable<Object>> {
    public static final NaturalOrderComparator INSTANCE = new NaturalOrderComparator();

    // 按 Comparable.compareTo() 的自然顺序比较
    @Override
    public int compare(Comparable<Object> o1, Comparable<Object> o2) {
        // Both arguments go to Checks.checkNotNullParameter, under the names a and b, before
        // compareTo is used.
        Checks.checkNotNullParameter(o1, "a");
        Checks.checkNotNullParameter(o2, "b");
        return o1.compareTo(o2);
    }

    @Override
    public Comparator<Comparable<Object>> reversed() {
        // Returns the existing singleton instead of wrapping this comparator.
        return ReverseOrderComparator.INSTANCE;
    }
}
