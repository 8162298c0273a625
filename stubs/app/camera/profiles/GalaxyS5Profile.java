// Stand-in for the scanner SDK's camera profile of the Galaxy S5 family (not served by any registry): the fallback profile's behaviour.
package app.camera.profiles;

import android.content.Context;

public class GalaxyS5Profile extends GenericProfile {
    GalaxyS5Profile(Context context) {
        super(context, s5Options());
    }

    /** Like the other Galaxy S families, an exposure one EV lower. */
    private static GenericOptions s5Options() {
        GenericOptions o = new GenericOptions();
        o.exposureOffset = -1.0f;
        return o;
    }
}
