/*
 * Profile with default options that supplies GlassFocusHandler, orders preview sizes landscape and
 * tunes fps and exposure for two exact model strings.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

import focus.FocusHandler;
import focus.GlassFocusHandler;

public class GlassProfile extends CameraProfile {

	private final String modelName;
	
	public GlassProfile(Context context, String modelName) {
		super(context);
		this.modelName = modelName;
	}
	
	@Override
    public PreviewSize createPreviewSize(int width, int height) {
        // The larger side becomes the width: (720, 1280) gives 1280 by 720.
        final int preferredWidth = Math.max(width, height);
        final int preferredHeight = Math.min(width, height);
        return new PreviewSize(preferredWidth, preferredHeight);
    }

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		// The first model string gets a fixed 30 fps; the second gets exposure -1.5 whatever the
		// target is.
		if ("glass1".equals(modelName)) {
            params.setPreviewFpsRange(30000, 30000);
        } else {
            applyFpsRange(params, 30000, false);
        }
        if ("glass 2 (oem)".equals(modelName)) {
            applyExposure(params, -1.5f);
        } else {
            applyExposure(params, Math.max(getMinExposure(), targetExposure));
        }
	}
	
	@Override
    public FocusHandler createFocusHandler() {
        return new GlassFocusHandler();
    }
}
