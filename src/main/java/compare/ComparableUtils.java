/*
 * Offers a static comparison of two Comparable values, returning whatever
 * ComparableSupport.compare gives for them.
 */
package compare;

public abstract class ComparableUtils extends ComparableUtilsBase {

    /**
     * Compare two Comparable objects.
     */
    public static int compare(Comparable first, Comparable second) {
        return ComparableSupport.compare(first, second);
    }

}
