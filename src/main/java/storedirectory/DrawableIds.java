/*
 * Four final ints assigned in a static initializer, so readers get them at run time instead of
 * inlined.
 */
package storedirectory;

public final class DrawableIds {
    public static final int first;
    public static final int second;
    public static final int third;
    public static final int fourth;

    static {
        first = 2131231066;
        second = 2131231069;
        third = 2131231070;
        fourth = 2131231085;
    }
}
