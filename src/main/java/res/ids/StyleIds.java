/*
 * Holds two style resource ids, assigned once in a static initializer.
 */
package res.ids;

public final class StyleIds {

    public static final int styleOne;
    public static final int styleTwo;

    static {
        styleOne = 2131951738;
        styleTwo = 2131951741;
    }


}
