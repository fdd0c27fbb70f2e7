package compare;

/**
 * Decides the order of two Comparables: null sorts before any value, and two nulls are equal.
 */
public abstract class ComparableSupport {

    public static int compare(Comparable p, Comparable p2) {
        if (p == null) {
            return p2 == null ? 0 : -1;
        }
        if (p2 == null) {
            return 1;
        }
        return p.compareTo(p2);
    }
}
