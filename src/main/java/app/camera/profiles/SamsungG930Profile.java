/*
 * Model profile with ModelProfile defaults; isModelMatched is false for exactly "sm-g930f" or
 * "sm-g930v" and true otherwise.
 */
package app.camera.profiles;

import android.content.Context;

public class SamsungG930Profile extends ModelProfile {

	SamsungG930Profile(Context context, String modelName) {
		super(context, modelName);
	}
	
	@Override
    public boolean isModelMatched() {
        return !("sm-g930f".equals(this.modelName) || "sm-g930v".equals(this.modelName));
    }
}
