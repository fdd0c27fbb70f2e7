/*
 * Holds one mutable static int resource id that any code can reassign.
 */
package app.res2;

public abstract class ResIds {
    public static int bgResId = 2131230930;
}
