/*
 * Holds two layout resource ids, assigned once in a static initializer.
 */
package res.ids;

public final class LayoutIds {

    public static final int layoutOne;
    public static final int layoutTwo;

    static {
        layoutOne = 2131558499;
        layoutTwo = 2131558500;
    }


}
