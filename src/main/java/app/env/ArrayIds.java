/*
 * Four consecutive int constants; being compile-time constants, they are inlined into callers.
 */
package app.env;

public final class ArrayIds {
    public static final int primaryArray = 2130903054;

    public static final int secondaryArray = 2130903055;

    public static final int tertiaryArray = 2130903056;

    public static final int quaternaryArray = 2130903057;

}
