// Stand-in for the scanner SDK's text recognition listener (not served by any registry): the scan view and engine only keep it.
package textrecognition;

public interface OverlayListener {
}
