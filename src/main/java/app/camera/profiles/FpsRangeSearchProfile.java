/*
 * Profile with exposure lock and a -1 exposure floor whose range search prefers exactly 7 to 30
 * fps, then the 30 fps range with the lowest minimum, then applyFpsRange.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class FpsRangeSearchProfile extends CameraProfile {

	private static Options createOptions() {
        Options options = new Options();
        options.flashDisabled = false;
        options.autoExposureLock = true;
        options.continuousAutoFocus = false;
        options.minExposure = -1;
        return options;
    }
	
	FpsRangeSearchProfile(Context context) {
		super(context, createOptions());
	}

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		applyExposure(params, Math.max(getMinExposure(), targetExposure));
		for (final int[] range : params.getSupportedPreviewFpsRange()) {
            if (range[0] == 7000 && range[1] == 30000) {
                params.setPreviewFpsRange(7000, 30000);
                return;
            }
		}
        
        // Otherwise the 30 fps range with the lowest minimum.
        int[] betterRange = null;
        // Starting at 30000 with a strict test excludes a fixed (30000,30000) range; from
        // (10000,30000), (15000,30000) and (30000,30000) the first is chosen.
        int fps = 30000;
        for (final int[] range : params.getSupportedPreviewFpsRange()) {
            if (range[0] < fps && range[1] == 30000) {
                fps = range[0];
                betterRange = range;
            }
        }
        if (betterRange != null) {
            params.setPreviewFpsRange(betterRange[0], betterRange[1]);
            return;
        }
        
		// Reached only when no range ends at exactly 30 fps with a minimum below it.
		applyFpsRange(params, 30000, false);
	}

}
