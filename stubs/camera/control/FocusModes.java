// Stand-in for the scanner SDK's focus mode table (the SDK's camera layer; no registry serves it): which of the camera's focus modes the
// engine uses, and their mask in the native layer's terms.
package camera.control;

import android.hardware.Camera;

import com.scandit.recognition.Native;

import java.util.ArrayList;
import java.util.List;

public final class FocusModes {
    private FocusModes() {}

    /** The camera's modes the engine can drive; continuous modes only where the profile allows them. */
    public static List<String> filter(List<String> supported, Camera2.CameraFeatures features) {
        List<String> result = new ArrayList<>();
        if (supported == null) return result;
        for (String mode : supported) {
            boolean continuous = mode.startsWith("continuous");
            if (continuous && !features.isContinuousAutoFocus() && !Camera2.CameraFeatures.preferAutoFocus()) continue;
            result.add(mode);
        }
        return result;
    }

    public static int indexOf(List<String> modes) {
        int mask = 0;
        for (String mode : modes) {
            if (mode.startsWith("continuous")) mask |= Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
            else if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || mode.equals(Camera.Parameters.FOCUS_MODE_MACRO)) mask |= Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();
            else if (mode.equals(Camera.Parameters.FOCUS_MODE_FIXED) || mode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) mask |= Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
        }
        return mask;
    }
}
