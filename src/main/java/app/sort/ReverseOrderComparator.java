/*
 * Singleton comparator that orders Comparable values in descending order by swapping the operands
 * of compareTo.
 */
package app.sort;

import java.util.Comparator;

import app.util.Checks;

public final class ReverseOrderComparator implements Comparator<Comparable<Object>> {
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    // 实现 compare 方法，用于比较两个对象
    @Override
    public int compare(Comparable<Object> o1, Comparable<Object> o2) {
        Checks.checkNotNullParameter(o1, "a");
        Checks.checkNotNullParameter(o2, "b");
        // Swapping the operands flips the sign. For example, compare(1, 2) evaluates
        // 2.compareTo(1), which is positive, so 2 sorts before 1.
        return o2.compareTo(o1);
    }

    // 返回自然排序的比较器
    @Override
    public Comparator<Comparable<Object>> reversed() {
        // 返回自然排序的比较器实例
        return NaturalOrderComparator.INSTANCE;
    }
}
