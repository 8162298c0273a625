/*
 * Profile with exposure lock whose applyParameters only picks the widest preview range ending at
 * or below 30 fps; the target exposure is not used.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class SlaProfile extends CameraProfile {

	private static Options createOptions() {
        Options options = new Options();
        options.autoExposureLock = true;
        return options;
    }
	
	public SlaProfile(Context context) {
		super(context, createOptions());
	}
	
	/**
	 * Exact matches on three strings, so the input must already be normalized.
	 */
	public static boolean isSlaModel(String modelName) {
		return "sla-l02".equals(modelName)
				|| "sla-l03".equals(modelName)
				|| "sla-l22".equals(modelName);
	}

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		applyTopFpsRange(params, 30000);
	}
	
}
