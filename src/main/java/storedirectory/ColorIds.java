/*
 * Four final ints set once in a static block, so they are not compile-time constants and cannot
 * serve as switch labels.
 */
package storedirectory;

public final class ColorIds {
    public static final int first;
    public static final int second;
    public static final int third;
    public static final int fourth;

    static {
        first = 2131100197;
        second = 2131100200;
        third = 2131100201;
        fourth = 2131100212;
    }
}
