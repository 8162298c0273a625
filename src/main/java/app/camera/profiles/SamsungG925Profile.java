/*
 * Model profile built from bare default Options, so continuous autofocus stays off; isModelMatched
 * is false only for "sm-g925f".
 */
package app.camera.profiles;

import android.content.Context;

public class SamsungG925Profile extends ModelProfile {

	SamsungG925Profile(Context context, String modelName) {
		super(context, modelName, new Options());
	}
	
	@Override
    public boolean isModelMatched() {
        return !"sm-g925f".equals(this.modelName);
    }
}
