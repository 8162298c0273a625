/*
 * Profile with default options that floors exposure and picks a preview range of at most 30 fps
 * whose minimum stays below 16 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

public class LegacyFpsProfile extends CameraProfile {

	public LegacyFpsProfile(Context context) {
		super(context);
	}

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		applyExposure(params, Math.max(getMinExposure(), targetExposure));
        applyFpsRangeCapped(params, 30000, false);
	}
	
	// Like applyFpsRange, but skips ranges whose minimum is 16 fps or more.
	protected static void applyFpsRangeCapped(final Camera.Parameters params, final int limitFps, final boolean fixFps) {
        final List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
        if (fpsRanges.size() == 0) {
            return;
        }
        int[] bestRange = null;
        for (final int[] range : fpsRanges) {
            // From (24000,30000), (15000,30000) and (7000,30000) the first is skipped for its
            // minimum and (15000,30000) wins the tie on the higher minimum.
            if (range[1] > limitFps || range[0] >= 16000) {
                continue;
            }
            if (bestRange == null
                    || range[1] > bestRange[1]
                    || bestRange[1] == range[1]
                            && range[0] > bestRange[0]) {
                bestRange = range;
            }
        }
        // When every range is filtered out, nothing is set and the current range stays.
        if (bestRange != null) {
            params.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
    }
}
