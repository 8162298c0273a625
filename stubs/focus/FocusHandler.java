// Stand-in for the scanner SDK's focus handler type (not served by any registry): what a camera profile creates for its device.
package focus;

public abstract class FocusHandler {
}
