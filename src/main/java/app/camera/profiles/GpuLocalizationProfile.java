/*
 * Profile with default options that sets GPU localization to 0 only when the config reports -1,
 * then floors exposure and picks a preview range of at most 30 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

import app.view.ScanConfig;

public class GpuLocalizationProfile extends CameraProfile {
	
	GpuLocalizationProfile(Context context) {
		super(context);
	}
	
	@Override
    public void applyGpuSetting(ScanConfig config) {
        if (config.getSetting("gpu_localization_enabled") == -1) {
            config.setParameter("gpu_localization_enabled", 0);
        }
    }

	@Override
	public void applyParameters(final Camera.Parameters params, final float targetExposure) {
		applyExposure(params, Math.max(this.getMinExposure(), targetExposure));
        // From API 23 the widest top range wins; earlier versions take the narrowest.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            applyTopFpsRange(params, 30000);
        } else {
            applyFpsRange(params, 30000, false);
        }
	}
}
