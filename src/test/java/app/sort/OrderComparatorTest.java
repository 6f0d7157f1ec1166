/*
 * Checks the two singleton comparators together. Each sorts a small list in its own direction, and
 * reversed() on one returns the other's INSTANCE. A compareTo result of Integer.MIN_VALUE comes
 * through reverse order unchanged, and both comparators throw a NullPointerException whose message
 * names the null parameter.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The natural and reverse order comparators sort, swap through reversed() and reject nulls. */
public class OrderComparatorTest {
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> sorted(Comparator comparator, Object... items) {
        List<Object> list = new ArrayList<>(Arrays.asList(items));
        list.sort(comparator);
        return list;
    }

    @Test
    public void sortsBothWaysAndRejectsNulls() {
        assertEquals(Arrays.asList("a", "b", "c"), sorted(NaturalOrderComparator.INSTANCE, "b", "c", "a"));
        assertEquals(Arrays.asList(3, 2, 1), sorted(ReverseOrderComparator.INSTANCE, 2, 1, 3));
        assertSame(ReverseOrderComparator.INSTANCE, NaturalOrderComparator.INSTANCE.reversed());
        assertSame(NaturalOrderComparator.INSTANCE, ReverseOrderComparator.INSTANCE.reversed());

        // Swapping the arguments keeps a compareTo of Integer.MIN_VALUE from overflowing.
        Comparable<Object> least = o -> Integer.MIN_VALUE;
        Comparable<Object> other = o -> 0;
        // Reverse order computes compare(other, least) as least.compareTo(other), which is
        // Integer.MIN_VALUE. Negating other.compareTo(least) would give 0 here, so this assertion
        // proves the arguments are swapped rather than the result negated.
        assertEquals(Integer.MIN_VALUE, ReverseOrderComparator.INSTANCE.compare(other, least));

        for (Comparator<Comparable<Object>> c : Arrays.<Comparator<Comparable<Object>>>asList(
                NaturalOrderComparator.INSTANCE, ReverseOrderComparator.INSTANCE)) {
            // A null first argument and a null second argument are each checked, so every
            // parameter has its own check and message in both comparators.
            assertEquals("Parameter a must not be null",
                    assertThrows(NullPointerException.class, () -> c.compare(null, other)).getMessage());
            assertEquals("Parameter b must not be null",
                    assertThrows(NullPointerException.class, () -> c.compare(other, null)).getMessage());
        }
    }
}
