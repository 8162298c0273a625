// Stand-in for the scanner SDK's fallback camera profile (not served by any registry): the profile of every device that has no profile of
// its own, set up by the options that CameraProfile.createProfile works out from the model.
package app.camera.profiles;

import android.content.Context;
import android.hardware.Camera;

public class GenericProfile extends CameraProfile {

    public static class GenericOptions {
        public boolean useAltFocus;
        public boolean keepExposureLock;
        public boolean useAutoFocus = true;
        public boolean allowFocusReset = true;
        public boolean useLegacyFocus;
        public boolean useFlashOff;
        public float exposureOffset;
        public boolean useTorch;
        public boolean useGalaxyJ5Focus;

        Options toOptions() {
            Options o = new Options();
            o.flashDisabled = useFlashOff;
            o.autoExposureLock = keepExposureLock;
            o.continuousAutoFocus = useAutoFocus && !useLegacyFocus && !useAltFocus && !useGalaxyJ5Focus;
            o.autoFocusSupported = useAutoFocus;
            o.skipFocusReset = !allowFocusReset;
            o.supportsFlashTorch = useTorch;
            return o;
        }
    }

    private final GenericOptions options;

    public GenericProfile(Context context, GenericOptions options) {
        super(context, options.toOptions());
        this.options = options;
    }

    @Override
    public void applyParameters(Camera.Parameters params, float targetExposure) {
        applyExposure(params, targetExposure + options.exposureOffset);
        applyFpsRange(params, 30000, false);
    }
}
