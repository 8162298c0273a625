/*
 * One final int set in a static block, not a compile-time constant.
 */
package storedirectory;

public final class StringIds {
    public static final int first;

    static {
        first = 2131820554;
    }
}
