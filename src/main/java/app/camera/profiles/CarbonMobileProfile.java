/*
 * Profile with exposure lock and a minimum exposure of -1 that sets vendor sharpness, mce and
 * contrast keys, then floors exposure and picks a preview range of at most 30 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class CarbonMobileProfile extends CameraProfile {
	private static Options createOptions() {
        Options options = new Options();
        options.flashDisabled = false;
        options.autoExposureLock = true;
        options.continuousAutoFocus = false;
        options.minExposure = -1;
        return options;
    }
	
	public CarbonMobileProfile(Context context) {
		super(context, createOptions());
	}

    @Override
    public void applyParameters(Camera.Parameters parameters, float targetExposure) {
        parameters.set("sharpness", 0);
        parameters.set("mce", "disable");
        parameters.set("contrast", 0);
        // A target of -2 is applied as -1.
        applyExposure(parameters, Math.max(getMinExposure(), targetExposure));
        applyFpsRange(parameters, 30000, false);
    }
}
