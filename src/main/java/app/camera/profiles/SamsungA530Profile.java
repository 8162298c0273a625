/*
 * Model profile with ModelProfile defaults whose isModelMatched is true for every model string
 * except exactly "sm-a530f".
 */
package app.camera.profiles;

import android.content.Context;

public class SamsungA530Profile extends ModelProfile {
	
	SamsungA530Profile(Context context, String modelName) {
		super(context, modelName);
	}
	
	@Override
    public boolean isModelMatched() {
        return !"sm-a530f".equals(this.modelName);
    }
}
