/*
 * Owns a native focus-options object, created in the constructor and freed in release, and writes
 * its fields through the setters, with booleans passed as 1 or 0. FocusStateMachine's constructor
 * builds the native state machine from this object's handle.
 */
package engine;

import com.scandit.recognition.Native;
import recognition.NativeObject;

class FocusOptions extends NativeObject {

    /**
     * Native focus-range values; FocusStateMachine compares each event's range against near and
     * far.
     */
    public static final int rangeNear = Native.SC_FOCUS_RANGE_NEAR_get();
    public static final int rangeFar = Native.SC_FOCUS_RANGE_FAR_get();
    public static final int rangeFull = Native.SC_FOCUS_RANGE_FULL_get();

    FocusOptions()
    {
        super(Native.new_ScFocusOptions());
    }

    @Override
    protected void release(long h)
    {
        Native.delete_ScFocusOptions(h);
    }

    void setFocusAtPoint(boolean enabled) {
        Native.ScFocusOptions_focus_at_point_set(handle, enabled ? 1 : 0);
    }

    void setRequiresInitialManualFocus(boolean requiresInitialManualFocus) {
        Native.ScFocusOptions_requires_initial_manual_focus_set(handle, requiresInitialManualFocus ? 1 : 0);
    }

    void setSupportedFocusModes(int supportedFocusModes) {
        Native.ScFocusOptions_supported_focus_modes_set(handle, supportedFocusModes);
    }

    public void setAutoFocusInterval(float seconds) {
        Native.ScFocusOptions_auto_focus_trigger_interval_set(handle, seconds);
    }
}
