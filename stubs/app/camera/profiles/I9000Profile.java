// Stand-in for the scanner SDK's camera profile of the Galaxy S (i9000) and Galaxy Core (sm-g388) (not served by any registry): the
// fallback profile's behaviour with the exposure offset given for the model.
package app.camera.profiles;

import android.content.Context;

public class I9000Profile extends GenericProfile {
    I9000Profile(Context context, int exposureOffset) {
        super(context, options(exposureOffset));
    }

    private static GenericOptions options(int exposureOffset) {
        GenericOptions o = new GenericOptions();
        o.exposureOffset = exposureOffset;
        return o;
    }
}
