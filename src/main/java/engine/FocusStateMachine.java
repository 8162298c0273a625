/*
 * Each update takes one focus event from the native state machine, copies out its area, trigger
 * and range, frees the event and resolves them into a CameraRequest. focusAt marks a manual focus
 * as pending and forwards the touch to native code. The next update reports manualFocus true and
 * clears the flag, so each tap affects exactly one request. setManualFocusPoint only moves the
 * centre of the default box.
 */
package engine;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import com.scandit.recognition.Native;
import camera.control.CameraRequest;
import recognition.NativeObject;

/**
 * Wraps the native focus state machine and turns its focus events into camera focus requests.
 * While no manual focus is pending, a fixed-size box around the manual focus point is used
 * as the focus area.
 */
class FocusStateMachine extends NativeObject {
    private boolean manualFocusPending = false;
    private PointF manualFocusPoint = new PointF(0.5f, 0.5f);

    public FocusStateMachine(FocusOptions focusOptions) {
        super(Native.sc_focus_state_machine_new(focusOptions.getHandle()));
    }

    @Override
    protected void release(long h) {
        Native.sc_focus_state_machine_release(h);
    }

    @SuppressLint("InlinedApi")
    private CameraRequest resolveFocus(CameraRequest.FocusArea focusArea, int focusRange, int trigger,boolean useAutoFocus) {
        CameraRequest result = new CameraRequest();

        if (focusArea == null) {
            result.focusMode = CameraRequest.FocusMode.IGNORE;
            return result;
        } else {
            result.focusArea = focusArea;
        }

        if (useAutoFocus && focusRange == FocusOptions.rangeNear) {
            result.focusMode = CameraRequest.FocusMode.MACRO;
        } else if (focusRange == FocusOptions.rangeFar) {
            result.focusMode = CameraRequest.FocusMode.INFINITY;
        } else {
            result.focusMode = CameraRequest.FocusMode.AUTO;
        }

        if (trigger == FocusEventWrapper.focusTriggerNone) {
            result.triggerFocus = false;
            result.focusMode = CameraRequest.FocusMode.IGNORE;
        } else if (trigger == FocusEventWrapper.focusTriggerAtPoint) {
            result.triggerFocus = true;
        } else if (trigger == FocusEventWrapper.focusTriggerContinuous) {
            result.triggerFocus = false;
            result.focusMode = CameraRequest.FocusMode.CONTINUOUS;
        }

        return result;
    }

    public void focusAt(float touchX, float touchY) {
        this.manualFocusPending = true;

        Native.sc_focus_state_machine_manual_focus_at_xy(
                handle,
                touchX,
                touchY);
    }

    public CameraRequest update(boolean useAutoFocus) {
        long nativeFocusEvent = Native.sc_focus_state_machine_update(handle);

        CameraRequest.FocusArea focusArea = FocusEventWrapper.toFocusArea(nativeFocusEvent);
        int trigger = Native.ScFocusEvent_trigger_get(nativeFocusEvent);
        int focusRange = Native.ScFocusEvent_range_get(nativeFocusEvent);

        // The event is deleted only after all three fields have been read; reading any of them
        // after this line would touch freed native memory.
        Native.delete_ScFocusEvent(nativeFocusEvent);

        if (!manualFocusPending) {
            // This is a 0.25 box centred on the manual point. For the default (0.5, 0.5) it starts
            // at 0.375 on both axes. It replaces the native area whenever no tap is pending.
            focusArea = new CameraRequest.FocusArea(
                    manualFocusPoint.y - 0.125f,
                    manualFocusPoint.x - 0.125f,
                    0.25f,
                    0.25f);
        }

        CameraRequest result = resolveFocus(focusArea, focusRange, trigger, useAutoFocus);
        result.manualFocus = manualFocusPending;
        manualFocusPending = false;

        return result;
    }

    public void setFocusRange(int near, int far) {
        Native.sc_focus_state_machine_set_focus_range(handle, near, far);
    }

    public void setManualFocusPoint(float x, float y) {
        this.manualFocusPoint.set(x, y);
    }
}
