/*
 * Model profile whose isModelMatched is always true and whose options turn off autofocus support
 * when the running device's Build.MODEL matches isGalaxyS8Plus.
 */
package app.camera.profiles;

import android.content.Context;
import android.os.Build;

public class SamsungG955Profile extends ModelProfile {

	protected static Options createOptions() {
        Options options = ModelProfile.createOptions();
        options.skipFocusReset = false;
        // Reads the device's own model, not the modelName passed to the constructor.
        String model = normalizeModel(Build.MODEL);
        options.autoFocusSupported = !isGalaxyS8Plus(model);
        return options;
    }
	
	SamsungG955Profile(Context context, String modelName) {
		super(context, modelName, createOptions());
	}
	
	@Override
    public boolean isModelMatched() {
        return true;
    }
}
