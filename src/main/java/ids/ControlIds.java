/*
 * Holds a single compile-time int constant that callers inline.
 */
package ids;

public final class ControlIds {
    public static final int controlId = 2131361822;

}
