// Stand-in for the scanner SDK's camera profile of the M100 (not served by any registry): the fallback profile's behaviour.
package app.camera.profiles;

import android.content.Context;

public class M100Profile extends GenericProfile {
    M100Profile(Context context) {
        super(context, new GenericOptions());
    }
}
