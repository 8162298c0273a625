/*
 * Two final ints set in a static block, not compile-time constants.
 */
package storedirectory;

public final class ViewIds {
    public static final int first;
    public static final int second;

    static {
        first = 2131297393;
        second = 2131297395;
    }
}
