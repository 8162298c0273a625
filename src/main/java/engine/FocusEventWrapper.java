/*
 * Reads native focus events. The constants hold the native trigger kinds that
 * FocusStateMachine.resolveFocus compares against, and toFocusArea turns an event's rectangle into
 * a camera focus area by reading position and size through the native accessors. The class only
 * holds static helpers, and its constructor passes a zero handle.
 */
package engine;

import com.scandit.recognition.Native;
import camera.control.CameraRequest;
import recognition.NativeObject;

class FocusEventWrapper extends NativeObject {

    public static final int focusTriggerNone = Native.SC_FOCUS_TRIGGER_NONE_get();
    public static final int focusTriggerAtPoint = Native.SC_FOCUS_TRIGGER_AT_POINT_get();
    public static final int focusTriggerContinuous = Native.SC_FOCUS_TRIGGER_CONTINUOUS_get();

    static CameraRequest.FocusArea toFocusArea(long nativeFocusEvent) {
        long rect = Native.ScFocusEvent_rect_get(nativeFocusEvent);
        long pos = Native.ScRectangleF_position_get(rect);
        float x = Native.ScPointF_x_get(pos);
        float y = Native.ScPointF_y_get(pos);
        long size = Native.ScRectangleF_size_get(rect);
        float w = Native.ScSizeF_width_get(size);
        float h = Native.ScSizeF_height_get(size);

        // A zero width or height gives null, which resolveFocus turns into focus mode IGNORE; y is
        // passed before x, in the same order FocusStateMachine.update uses for its default box.
        if (w != 0 && h != 0) {
            return new CameraRequest.FocusArea(y, x, w, h);
        } else {
            return null;
        }
    }

    @Override
    protected void release(long handle) {
        throw new AbstractMethodError();
    }

    protected FocusEventWrapper() {
        super(0);
    }
}
