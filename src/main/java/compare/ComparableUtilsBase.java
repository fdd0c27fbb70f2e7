package compare;

/**
 * Base of ComparableUtils; it declares nothing of its own.
 */
public abstract class ComparableUtilsBase {
}
