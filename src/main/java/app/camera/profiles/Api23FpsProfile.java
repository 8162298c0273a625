/*
 * Profile with default options that floors exposure at the profile minimum and picks a preview
 * range of at most 30 fps, preferring the widest such range from API 23 on.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

class Api23FpsProfile extends CameraProfile {

	Api23FpsProfile(Context context) {
		super(context);
	}

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		applyExposure(params, Math.max(getMinExposure(), targetExposure));
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            applyTopFpsRange(params, 30000);
        } else {
            applyFpsRange(params, 30000, false);
        }
	}
}
