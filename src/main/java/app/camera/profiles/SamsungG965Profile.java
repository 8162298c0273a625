/*
 * Model profile with ModelProfile defaults; isModelMatched is false only for the exact string
 * "sm-g965f".
 */
package app.camera.profiles;

import android.content.Context;

public class SamsungG965Profile extends ModelProfile {

	SamsungG965Profile(Context context, String modelName) {
		super(context, modelName);
	}
	
	@Override
    public boolean isModelMatched() {
        return !"sm-g965f".equals(this.modelName);
    }
}
