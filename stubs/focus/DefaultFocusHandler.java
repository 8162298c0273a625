// Stand-in for the scanner SDK's focus handler of a device profile (not served by any registry).
package focus;

public class DefaultFocusHandler extends FocusHandler {
}
