// Stand-in for the scanner SDK's camera profile of the Galaxy Tab 4 (not served by any registry): the fallback profile's behaviour.
package app.camera.profiles;

import android.content.Context;

public class GalaxyTab4Profile extends GenericProfile {
    GalaxyTab4Profile(Context context) {
        super(context, new GenericOptions());
    }
}
