/*
 * Base for profiles that keep their normalized model name; it turns on vendor keys for phase
 * autofocus and dynamic range control, floors exposure and picks a range of at most 30 fps.
 */
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class ModelProfile extends CameraProfile {

	protected final String modelName;

    /**
     * Defaults for this family: continuous autofocus on, no exposure lock, exposure floor 0;
     * subclasses may pass their own Options instead.
     */
    protected static Options createOptions() {
        Options options = new Options();
        options.flashDisabled = false;
        options.autoExposureLock = false;
        options.continuousAutoFocus = true;
        options.minExposure = 0;
        return options;
    }
	
	ModelProfile(Context context, String modelName) {
		this(context, modelName, createOptions());
	}
	
	ModelProfile(Context context, String modelName, Options options) {
		super(context, options);
		this.modelName = modelName;
	}
	
	@Override
    public boolean isModelMatched() {
        return "scandit-phase_af-initial_trigger".equals(this.modelName);
    }

	@Override
	public void applyParameters(Camera.Parameters params, float targetExposure) {
		params.set("phase-af", "on");
        params.set("dynamic-range-control", "on");
        applyExposure(params, Math.max(getMinExposure(), targetExposure));
        applyFpsRange(params, 30000, false);
	}

}
