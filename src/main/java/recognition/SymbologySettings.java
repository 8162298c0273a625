/*
 * Holds one symbology's native handle together with a set of extension names that
 * setExtensionEnabled switches on and off.
 */
package recognition;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings of one symbology, obtained from {@link ScannerSettings#getSymbologySettings(int)}.
 */
public class SymbologySettings {

    private final long handle;
    /**
     * Set semantics: enabling a name twice keeps one entry, and disabling an absent name changes
     * nothing.
     */
    private final Set<String> enabledExtensions = new HashSet<String>();

    SymbologySettings(long handle) {
        this.handle = handle;
    }

    public void setExtensionEnabled(String extension, boolean enabled) {
        if (enabled) {
            enabledExtensions.add(extension);
        } else {
            enabledExtensions.remove(extension);
        }
    }
}
