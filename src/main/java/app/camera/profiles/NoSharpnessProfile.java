/*
 * Profile with continuous autofocus and no exposure lock that sets sharpness to "0", floors
 * exposure at 0 and picks a preview range of at most 30 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

class NoSharpnessProfile extends CameraProfile {
	
	private static Options createOptions() {
        Options options = new Options();
        options.flashDisabled = false;
        options.autoExposureLock = false;
        options.continuousAutoFocus = true;
        options.minExposure = 0;
        options.autoFocusSupported = true;
        options.previewCallbackOnly = false;
        return options;
    }

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		// Passed as a string; the int overload would store the same text.
		params.set("sharpness", "0");
        applyExposure(params, Math.max(getMinExposure(), targetExposure));
        applyFpsRange(params, 30000, false);
	}
	
	public NoSharpnessProfile(Context context) {
		super(context, createOptions());
	}

}
