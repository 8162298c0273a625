/*
 * Focus state machine whose update ignores its argument and the native state and always returns a
 * request with focus triggering off and focus mode IGNORE; release just defers to the base class.
 */
package engine;

import camera.control.CameraRequest;

public class FixedFocusStateMachine extends FocusStateMachine {

    public FixedFocusStateMachine(FocusOptions focusOptions) {
        super(focusOptions);
    }

    @Override
    public CameraRequest update(boolean hasFlyingMode) {
        return defaultFocusOptions();
    }

    @Override
    protected void release(long h) {
        super.release(h);
    }

    public static CameraRequest defaultFocusOptions() {
        CameraRequest options = new CameraRequest();
        options = new CameraRequest();
        options.triggerFocus = false;
        options.focusMode = CameraRequest.FocusMode.IGNORE;
        return options;
    }
}
