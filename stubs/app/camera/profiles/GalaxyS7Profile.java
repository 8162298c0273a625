// Stand-in for the scanner SDK's camera profile of the Galaxy S7 Active (not served by any registry): a model profile, as for the
// other Galaxy S7 models.
package app.camera.profiles;

import android.content.Context;

public class GalaxyS7Profile extends ModelProfile {
    GalaxyS7Profile(Context context, String modelName) {
        super(context, modelName);
    }
}
