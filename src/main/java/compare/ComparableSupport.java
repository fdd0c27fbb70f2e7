/*
 * Null-aware comparison for sorting Comparables: when neither value is null it calls
 * first.compareTo(second), so second must be of a type that first accepts.
 */
package compare;

/**
 * Decides the order of two Comparables: null sorts before any value, and two nulls are equal.
 */
public abstract class ComparableSupport {

    public static int compare(Comparable first, Comparable second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
