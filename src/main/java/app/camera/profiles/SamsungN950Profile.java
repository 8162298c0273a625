/*
 * Model profile with ModelProfile defaults whose isModelMatched returns false just for "sm-n950f".
 */
package app.camera.profiles;

import android.content.Context;

public class SamsungN950Profile extends ModelProfile {
	
	SamsungN950Profile(Context context, String modelName) {
		super(context, modelName);
	}
	
	@Override
    public boolean isModelMatched() {
        return !"sm-n950f".equals(this.modelName);
    }
}
