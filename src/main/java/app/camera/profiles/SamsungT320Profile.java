/*
 * Profile with exposure lock and a -1 exposure floor that sets the same sharpness, mce and
 * contrast keys as CarbonMobileProfile, then floors exposure and picks a range of at most 30 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class SamsungT320Profile extends CameraProfile {

	private static Options createOptions() {
        Options options = new Options();
        options.flashDisabled = false;
        options.autoExposureLock = true;
        options.continuousAutoFocus = false;
        options.minExposure = -1;
        return options;
    }
	
	public SamsungT320Profile(Context context) {
		super(context, createOptions());
	}
	
	@Override
	public void applyParameters(final Camera.Parameters params, final float targetExposure) {
        params.set("sharpness", 0);
        params.set("mce", "disable");
        params.set("contrast", 0);
        // A target of -2 is applied as -1.
        applyExposure(params, Math.max(getMinExposure(), targetExposure));
        applyFpsRange(params, 30000, false);
    }
}
