/*
 * Maps a device model string to a camera profile and gives profiles the shared helpers they use to
 * configure Camera.Parameters. createProfile normalizes the model, runs a fixed chain of model
 * predicates and returns the first matching subclass, or a GenericProfile built from per-model
 * options. Each profile copies its Options at construction, finds its camera ids and screen class,
 * and answers flash, focus and exposure queries from that state. Subclasses implement
 * applyParameters, usually flooring the target exposure at getMinExposure() through applyExposure
 * and then choosing a preview fps range.
 */
package app.camera.profiles;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;

import app.view.ScanConfig;
import util.ExposureMath;
import focus.DefaultFocusHandler;
import focus.FocusHandler;

public abstract class CameraProfile {
	/**
	 * Immutable width and height pair; profiles build it through createPreviewSize so a subclass
	 * can reorder the two values.
	 */
	public static final class PreviewSize {
        public final int width;
        public final int height;

        PreviewSize(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }
	
    /**
     * Construction-time settings a subclass fills in its static createOptions method. The
     * constructor copies each field once, so changing an Options object afterwards has no effect
     * on a built profile. An untouched instance means no flash limit, no exposure lock, no
     * continuous focus, a minimum exposure of 0 and autofocus supported.
     */
    public static class Options {
        boolean flashDisabled = false;
        boolean autoExposureLock = false;
        boolean continuousAutoFocus = false;
        float minExposure = 0.0f;
        boolean autoFocusSupported = true;
        boolean previewCallbackOnly = false;
        boolean skipFocusReset = false;
        boolean supportsFlashTorch = false;
    }
	
	/**
	 * Process-wide flags shared by every profile instance; focusLocked and forceAutoFocus feed
	 * shouldLockFocus, so setting them changes the answer of all existing profiles at once.
	 */
	public static boolean focusLocked;
	public static boolean forceAutoFocus;
	public static boolean forceTextureView;
	public static boolean forceSurfaceView;
    /**
     * Per-instance copies of the Options fields, filled by the two-argument constructor.
     */
    private boolean skipFocusReset = false;
	/**
	 * Result of hasLargeScreen at construction, exposed through hasLargeScreenFlag.
	 */
	private boolean tablet = false;
	private boolean supportsFlashTorch = false;
	private boolean flashDisabled = false;
	private boolean autoExposureLock = false;
	private boolean continuousAutoFocus = false;
	private boolean previewCallbackOnly = false;
	private float minExposure = 0.0f;
	private boolean autoFocusSupported = true;
	/**
	 * False when isCyanogenMod finds its marker; shouldLockFocus then returns true only through
	 * forceAutoFocus.
	 */
	private boolean useSystemFocus = !isCyanogenMod();
	
	/**
	 * Found by scanning the cameras when the profile is built; -1 means no camera with that
	 * facing, which hasFrontCamera and hasBackCamera test with >= 0. Field initializers run before
	 * the constructor body, so each new profile repeats the scan.
	 */
	private int frontCameraId = findFrontCamera();
    private int backCameraId = findBackCamera();

	public boolean isPreviewCallbackOnly() {
        return previewCallbackOnly;
    }
	
	/**
	 * Any facing other than CAMERA_FACING_BACK is answered as front, so an unknown value reports
	 * front availability.
	 */
	public boolean isFacingSupported(final int facing) {
        switch (facing) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                return this.hasBackCamera();
            default:
                return this.hasFrontCamera();
        }
    }
	
	/**
	 * Returns a new handler on each call; GlassProfile overrides this with its own handler.
	 */
	public FocusHandler createFocusHandler() {
        return new DefaultFocusHandler();
    }
	
	public int getBackCameraId() {
        return this.backCameraId;
    }
	
	/**
	 * The model predicates expect the lowercased, trimmed string from normalizeModel and mix
	 * prefix, suffix and exact tests; a suffix test such as endsWith("sgh-i717") still matches
	 * when other text precedes the code.
	 */
	public static boolean isGalaxyNote2(String modelLC) {
    	return modelLC.startsWith("gt-n7000")
    			|| modelLC.startsWith("gt-n7005")
    			|| modelLC.startsWith("shv-e160")
    			|| modelLC.endsWith("sgh-i717")
    			|| modelLC.equals("sc-05d")
    			|| modelLC.endsWith("sgh-t879")
    			|| modelLC.equals("gt-i9220")
    			|| modelLC.equals("gt-i9228")
    			|| modelLC.equals("sch-i889");
    }
    
    private static boolean isHuaweiMha(String modelLC) {
    	return modelLC.equals("mha-l29");
    }
    
    /**
     * Shares the sm-g955 prefix with isGalaxyS8Plus, which SamsungG955Profile uses to turn off
     * autofocus support.
     */
    public static boolean isGalaxyS8(String modelLC) {
    	return modelLC.startsWith("sm-g950")
    			|| modelLC.startsWith("sm-g955")
    			|| modelLC.startsWith("sm-g892");
    }
    
    private static boolean isScanpalEda50(String modelLC) {
		return modelLC.equals("scanpal eda50");
	}
    
    private static boolean isGalaxyS7Active(String modelLC) {
    	return modelLC.equals("sm-g891a");
    }
    
    /**
     * Tests exactly "sm-g891", so "sm-g891a" falls through to isGalaxyS7Active instead.
     */
    public static boolean isGalaxyS7(String modelLC) {
    	return modelLC.startsWith("sm-g930")
    			|| modelLC.startsWith("sm-g935")
    			|| modelLC.equals("sm-g891");
    }
    
    public static boolean isTa1054Family(String modelLC) {
    	return modelLC.equals("ta-1054")
    			|| modelLC.equals("ta-1050")
    			|| modelLC.equals("ta-1043");
    }
    
    public static boolean isGalaxyS6(String modelLC) {
    	return modelLC.startsWith("sm-g920")
    			|| modelLC.equals("scv31")
    			|| modelLC.equals("404sc")
    			|| modelLC.equals("sm-g890a");
    }
	
	private static boolean isGalaxyA5OrA7(String modelLC) {
    	return modelLC.startsWith("sm-a530")
    			|| modelLC.startsWith("sm-a730");
    }
	
	private static boolean isGalaxyJ3(String modelLC) {
    	return modelLC.startsWith("sm-j3109")
    			|| modelLC.startsWith("sm-j320");
    }
	
	public static boolean isGalaxyJ3Emerge(String modelLC) {
    	return modelLC.startsWith("sm-j327");
    }
	
	private static boolean isGalaxyJ5(String modelLC) {
    	return modelLC.startsWith("sm-j50")
    			|| modelLC.startsWith("sm-j51");
    }
	
	private static boolean isGalaxyCore(String modelLC) {
    	return modelLC.startsWith("sm-g350");
    }
	
	public static boolean isGalaxyS8Plus(String modelLC) {
    	return modelLC.startsWith("sm-g955");
    }
	
	private static boolean isGalaxyNote5(String modelLC) {
    	return modelLC.startsWith("sm-n920");
    }
	
	private static boolean isGalaxyNote8(String modelLC) {
    	return modelLC.startsWith("sm-n950");
    }
	
	public static boolean isGalaxyXcover(String modelLC) {
    	return modelLC.startsWith("sm-g390");
    }
	
	public static boolean isGalaxyA5(String modelLC) {
    	return modelLC.startsWith("sm-a520");
    }
	
	private static boolean isSonyModel(String modelLC) {
		return    modelLC.equals("501so")
				|| modelLC.equals("e6603")
				|| modelLC.equals("e6653")
				|| modelLC.equals("so-01h")
				|| modelLC.equals("sov32")
				|| modelLC.equals("e5803")
				|| modelLC.equals("e5823")
				|| modelLC.equals("so-02h")
				|| modelLC.equals("e6853")
				|| modelLC.equals("so-03h")
				|| modelLC.equals("e6833")
				|| modelLC.equals("e6883")
				|| modelLC.equals("e6633")
				|| modelLC.equals("e6683");
	}
	
	private static boolean isNexus4(String modelLC) {
    	return modelLC.equals("nexus 4");
    }
	
	private static boolean isNexus5(String modelLC) {
    	return modelLC.equals("nexus 5");
    }
	
	private static boolean isNexus6P(String modelLC) {
    	return modelLC.equals("nexus 6p");
    }
    
    public static boolean isGalaxyS9(String modelLC) {
    	return modelLC.startsWith("sm-g960")
    			|| modelLC.startsWith("sm-g965");
    }
    
    private static boolean isGalaxyYoung(String modelLC) {
    	return modelLC.startsWith("gt-s536");
    }
	
	private static boolean isGalaxyS5(String modelLC) {
    	return modelLC.startsWith("sm-g900")
    			|| modelLC.startsWith("gt-i9600");
    }
	
	/**
	 * Extends isGalaxyS5 with two more prefixes.
	 */
	private static boolean isGalaxyS5Family(String modelLC) {
    	return isGalaxyS5(modelLC)
    			|| modelLC.startsWith("sm-g870")
    			|| modelLC.startsWith("sm-g800");
    }
	
	private static boolean isGoogleGlass(String modelLC) {
    	return modelLC.startsWith("glass");
    }
	
	private static boolean isGalaxyS3Family(String modelLC) {
    	return modelLC.equals("sgh-t999")
                || modelLC.equals("sch-i535")
                || modelLC.equals("sph-l710t")
                || modelLC.equals("sgh-i748")
                || modelLC.equals("gravity")
                || modelLC.equals("sch-l710")
                || modelLC.equals("sph-l710")
                || modelLC.equals("sc-06d")
                || modelLC.equals("gravityquad")
                || modelLC.equals("shv-e210s")
                || modelLC.equals("sch-r530m")
                || modelLC.equals("gt-i9300t")
                || modelLC.equals("shv-e210k")
                || modelLC.equals("gt-i9300")
                || modelLC.equals("sch-s968c")
                || modelLC.equals("gt-i9305")
                || modelLC.equals("sgh-t999n")
                || modelLC.equals("shv-e210l")
                || modelLC.equals("sch-i939")
                || modelLC.equals("sgh-t999v")
                || modelLC.equals("sch-r530c")
                || modelLC.equals("sc-03e")
                || modelLC.equals("sch-s960l")
                || modelLC.equals("sgh-t999l")
                || modelLC.equals("sch-r530u")
                || modelLC.equals("sgh-i747m")
                || modelLC.equals("gt-i9308")
                || modelLC.equals("gt-i9305t")
                || modelLC.equals("sch-i939d")
                || modelLC.equals("sch-r530x")
                || modelLC.equals("sgh-i747")
                || modelLC.equals("shw-m440s")
                || modelLC.equals("sch-i535pp")
                || modelLC.equals("gt-i9305n");
    }
	
	private static boolean isGalaxyS4Family(String modelLC) {
    	return modelLC.equals("gt-i9500")
                || modelLC.equals("gt-i9502")
                || modelLC.equals("gt-i9505")
                || modelLC.equals("sc-04e")
                || modelLC.equals("sch-i545")
                || modelLC.equals("sch-i959")
                || modelLC.equals("sch-r970")
                || modelLC.equals("sgh-i337")
                || modelLC.equals("sgh-m919")
                || modelLC.equals("shv-e300k")
                || modelLC.equals("shv-e300s")
                || modelLC.equals("sph-l720");
    }
	
	// Large screen with one of the common tablet densities.
	private static boolean hasLargeScreen(final Context context) {
        final Configuration conf = context.getResources().getConfiguration();
        // Masks the size bits and accepts the large class or any bigger one; smaller layouts
        // return false without reading display metrics.
        final boolean tabletScreen = (conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (tabletScreen) {
            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Only these densities count; a large screen at any other density, such as 480 dpi,
            // still returns false.
            switch (metrics.densityDpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                case DisplayMetrics.DENSITY_TV:
                case DisplayMetrics.DENSITY_HIGH:
                case 320:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
	
	/**
	 * Lowercases with Locale.ENGLISH so the result does not depend on the device locale, removes
	 * every occurrence of the vendor prefix and trims surrounding spaces; for example " TA-1054 "
	 * becomes "ta-1054".
	 */
	public static String normalizeModel(final String model) {
        return model.toLowerCase(Locale.ENGLISH).replace("samsung-", "").trim();
    }

    /**
     * Normalizes once and passes the normalized string, not the original, to every predicate and
     * to the profiles that keep a model name.
     */
    public static CameraProfile createProfile(final Context context, final String cameraModelOriginal) {
        final String cameraModel = normalizeModel(cameraModelOriginal);
        // Checks run top to bottom and return on the first match, so a model that satisfies two
        // predicates takes the earlier branch.
        if (cameraModel.equals("carbon mobile 5")) {
            return new CarbonMobileProfile(context);
        }
        
        if (cameraModel.startsWith("sm-t320")) {
            return new SamsungT320Profile(context);
        }
        
        if (cameraModel.startsWith("sm-t365")) {
            return new GalaxyTab4Profile(context);
        }
        
        // Both branches build the same profile class and differ only in the integer argument, -2
        // here and -1 for the prefix below.
        if (cameraModel.startsWith("sm-g388")) {
            return new I9000Profile(context, -2);
        }
        
        if (cameraModel.startsWith("i9000")) {
            return new I9000Profile(context, -1);
        }
        
        if (isGalaxyS5Family(cameraModel)) {
        	return new GalaxyS5Profile(context);
        }
        
        if (isGalaxyCore(cameraModel)) {
        	return new LegacyFpsProfile(context);
        }
        
        if (isGoogleGlass(cameraModel)) {
        	return new GlassProfile(context, cameraModel);
        }
        
        if (isNexus5(cameraModel) || isNexus6P(cameraModel)) {
        	return new FpsRangeSearchProfile(context);
        }
        
        if (isGalaxyA5OrA7(cameraModel)) {
        	return new SamsungA530Profile(context, cameraModel);
        }
        
        // "404sc" also satisfies isGalaxyS6, but this branch comes first, so it gets a
        // SamsungG925Profile and never reaches the generic options.
        if (isGalaxyS6Edge(cameraModel)) {
        	return new SamsungG925Profile(context, cameraModel);
        }
        
        if (isGalaxyS7(cameraModel)) {
        	return new SamsungG930Profile(context, cameraModel);
        }
        
        if (isGalaxyS7Active(cameraModel)) {
        	return new GalaxyS7Profile(context, cameraModel);
        }
        
        if (isGalaxyS8(cameraModel)) {
        	return new SamsungG955Profile(context, cameraModel);
        }
        
        if (isGalaxyS9(cameraModel)) {
        	return new SamsungG965Profile(context, cameraModel);
        }
        
        if (isGalaxyJ3(cameraModel)) {
        	return new GpuLocalizationProfile(context);
        }
        
        if (isGalaxyYoung(cameraModel)) {
        	return new GpuLocalizationLegacyProfile(context);
        }
        
        if (isGalaxyNote8(cameraModel)) {
        	return new SamsungN950Profile(context, cameraModel);
        }
        
        if (cameraModel.equals("m100")) {
        	return new M100Profile(context);
        }
        
        if (cameraModel.equals("moto g (4)") || cameraModel.equals("motog3")) {
        	return new NoSharpnessProfile(context);
        }
        
        if (isScanpalEda50(cameraModel)) {
        	return new Api23FpsProfile(context);
        }
        
        if (SlaProfile.isSlaModel(cameraModel)) {
        	return new SlaProfile(context);
        }
        
        // Two exact model strings select ModelProfile; its isModelMatched is true only for the
        // second one.
        if (cameraModel.equals("scandit-phase_af") || cameraModel.equals("scandit-phase_af-initial_trigger")) {
        	return new ModelProfile(context, cameraModel);
        }
        
        // Every model not caught above gets a GenericProfile whose options are set field by field
        // from the predicates below.
        GenericProfile.GenericOptions options = new GenericProfile.GenericOptions();
        options.useAltFocus = cameraModel.equals("gt-p1000") || cameraModel.equals("htc one x") || cameraModel.startsWith("sm-g355");
        // Exposure lock stays on except for the models listed in isSonyModel.
        options.keepExposureLock = !isSonyModel(cameraModel);
        options.useAutoFocus = true;
        // Focus reset is allowed unless the model matches isGalaxyJ5, isNexus4 or isGalaxyNote5.
        if (!isGalaxyJ5(cameraModel) && !isNexus4(cameraModel) && !isGalaxyNote5(cameraModel))
        	options.allowFocusReset = true;
        else
        	options.allowFocusReset = false;
        options.useLegacyFocus = false;
        options.useFlashOff = isHuaweiMha(cameraModel);
        
        // Models in these family lists get an exposure offset of -1; all others keep whatever
        // GenericOptions starts with.
        if (isGalaxyS3Family(cameraModel) || isGalaxyS4Family(cameraModel) 
        		|| isGalaxyS5Family(cameraModel) || isGalaxyS6(cameraModel)) 
        {
            options.exposureOffset = -1.0f;
        }
        
        if (cameraModel.equals("xp8800") || cameraModel.equals("ct60"))
        	options.useTorch = true;
        else
        	options.useTorch = false;
        
        options.useGalaxyJ5Focus = isGalaxyJ5(cameraModel);
        
        // These two overrides run after the defaults above and so take precedence: any model with
        // this prefix loses the exposure lock, and the one exact string below also loses focus
        // reset.
        if (cameraModel.startsWith("scandit-default-continuous")) {
        	options.keepExposureLock = false;
        }
        if (cameraModel.equals("scandit-default-continuous-custom_metering_disabled")) {
        	options.allowFocusReset = false;
        }
        
        return new GenericProfile(context, options);
    }
    
    private static boolean isGalaxyS6Edge(final String modelLC) {
    	return modelLC.startsWith("sm-g925")
    			|| modelLC.equals("404sc")
                || modelLC.startsWith("sm-g928")
                || modelLC.startsWith("sm-g987");
    }

    /**
     * Reads the device's compensation bounds and step and lets ExposureMath.toCompensationIndex
     * turn the requested exposure value into an index, which is set as returned. Callers pass an
     * exposure value, not an index; the conversion using step and bounds happens in the helper.
     */
    public static void applyExposure(final Camera.Parameters params, final float value) {
        final int lowest = params.getMinExposureCompensation();
        final int highest = params.getMaxExposureCompensation();
        final float step = params.getExposureCompensationStep();
        final int compensation = ExposureMath.toCompensationIndex(value, step, lowest, highest);
        params.setExposureCompensation(compensation);
    }

    // Picks the range with the highest maximum not above the limit; on a tie, the higher minimum wins.
    protected static void applyFpsRange(final Camera.Parameters params, final int limitFps, final boolean fixFps) {
        // An empty list leaves the parameters unchanged.
        final List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
        if (fpsRanges.size() == 0) {
            return;
        }
        int[] bestRange = null;
        // Ranges are in thousandths of a frame per second, so 30000 is 30 fps; a range whose
        // maximum exceeds the limit is skipped, and if every range does, nothing is set.
        for (final int[] range : fpsRanges) {
            if (range[1] > limitFps) {
                continue;
            }
            // Example with limit 30000 and ranges (15000,15000), (7000,30000), (15000,30000),
            // (30000,60000): the last is skipped, both ranges ending at 30000 beat (15000,15000),
            // and the tie goes to (15000,30000).
            if (bestRange == null
                    || range[1] > bestRange[1]
                    || bestRange[1] == range[1] && range[0] > bestRange[0]) {
                bestRange = range;
            }
        }
        if (bestRange != null) {
            // With fixFps the chosen maximum is used for both bounds, so the example above becomes
            // (30000,30000).
            if (fixFps) {
                params.setPreviewFpsRange(bestRange[1], bestRange[1]);
            } else {
                params.setPreviewFpsRange(bestRange[0], bestRange[1]);
            }
        }
    }

    // Picks the range with the highest maximum not above the limit; on a tie, the lower minimum wins.
    protected static void applyTopFpsRange(final Camera.Parameters params, final int limitFps) {
        final List<int[]> fpsRanges = params.getSupportedPreviewFpsRange();
        // Same empty-list and over-limit handling as applyFpsRange.
        if (fpsRanges.size() == 0) {
            return;
        }
        int[] bestRange = null;
        for (final int[] range : fpsRanges) {
            if (range[1] > limitFps) {
                continue;
            }
            // With the same example ranges the tie now goes to (7000,30000), the widest range at
            // the top rate.
            if (bestRange == null
                    || range[1] > bestRange[1]
                    || bestRange[1] == range[1] && range[0] < bestRange[0]) {
                bestRange = range;
            }
        }
        if (bestRange != null) {
            params.setPreviewFpsRange(bestRange[0], bestRange[1]);
        }
    }

    /**
     * Uses default Options: no exposure lock, a minimum exposure of 0 and autofocus supported.
     */
    CameraProfile(final Context context) {
        this(context, new Options());
    }

    /**
     * The camera-id and useSystemFocus initializers have already run when this body starts; here
     * only the screen check and the copy of each Options field happen.
     */
    CameraProfile(final Context context, final Options options) {
        this.tablet = hasLargeScreen(context);
        this.flashDisabled = options.flashDisabled;
        this.autoExposureLock = options.autoExposureLock;
        this.continuousAutoFocus = options.continuousAutoFocus;
        this.minExposure = options.minExposure;
        this.autoFocusSupported = options.autoFocusSupported;
        this.previewCallbackOnly = options.previewCallbackOnly;
        this.skipFocusReset = options.skipFocusReset;
        this.supportsFlashTorch = options.supportsFlashTorch;
    }

    /**
     * Returns the first id whose facing is back; an id whose info lookup throws is logged and
     * skipped, and -1 means none matched.
     */
    private static int findBackCamera() {
        final int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; ++i) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return i;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Same scan as findBackCamera, looking for the front facing.
     */
    private static int findFrontCamera() {
        final int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; ++i) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    return i;
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Looks for the marker text in both the os.version system property and Build.HOST; either
     * match turns off useSystemFocus.
     */
    private boolean isCyanogenMod() {
        return System.getProperty("os.version").contains("cyanogenmod") || Build.HOST.contains("cyanogenmod");
    }

    public boolean hasLargeScreenFlag() {
        return this.tablet;
    }

    public int getFrontCameraId() {
        return this.frontCameraId;
    }

    public boolean hasBackCamera() {
        return this.backCameraId >= 0;
    }

    public boolean hasFrontCamera() {
        return this.frontCameraId >= 0;
    }

    public boolean hasFlashTorch() {
        return this.supportsFlashTorch;
    }

    /**
     * Lower bound subclasses apply with Math.max to the target exposure: with a minimum of -1, a
     * target of -2 is applied as -1 while 0.5 passes unchanged.
     */
    public float getMinExposure() {
        return this.minExposure;
    }

    public boolean isAutoFocusSupported() {
        return this.autoFocusSupported;
    }

    public boolean getAutoExposureLock() {
        return this.autoExposureLock;
    }

    public boolean isContinuousAutoFocus() {
        return this.continuousAutoFocus;
    }

    /**
     * Fixed mode string for every profile that does not override it.
     */
    public String getFocusMode() {
        return "continuous-picture";
    }

    /**
     * Chosen in this order: "off" when options disable flash, "off" when the device reports no
     * flash modes or neither "torch" nor "on", then "torch" if listed, else "on"; for example
     * [off, on, torch] gives torch and [off, on] gives on.
     */
    public String getFlashMode(final Camera.Parameters params) {
        if (this.flashDisabled) {
            return "off";
        }
        final List<String> values = params.getSupportedFlashModes();
        if (values == null || !values.contains("torch") && !values.contains("on")) {
            return "off";
        }
        if (values.contains("torch")) {
            return "torch";
        }
        return "on";
    }

    /**
     * False by default; ModelProfile and its subclasses override it.
     */
    public boolean isModelMatched() {
        return false;
    }
    
    /**
     * True when system focus is in use and focus is not locked, or whenever forceAutoFocus is set;
     * with useSystemFocus false and forceAutoFocus false the result is false whatever focusLocked
     * holds. Being final, no subclass can change this rule.
     */
    public final boolean shouldLockFocus() {
    	return ((useSystemFocus && !focusLocked) || forceAutoFocus);
    }

    /**
     * Does nothing by default; the GPU localization profiles override it to write a setting into
     * the config.
     */
    public void applyGpuSetting(final ScanConfig config) {
    }

    /**
     * Receives the parameters to edit and the target exposure value; each subclass decides which
     * fields it sets.
     */
    public abstract void applyParameters(final Camera.Parameters p0, final float p1);
    
    public boolean isSkipFocusReset() {
        return skipFocusReset;
    }

    /**
     * Keeps the given order; GlassProfile overrides it to put the larger side first.
     */
    public PreviewSize createPreviewSize(int width, int height) {
        return new PreviewSize(width, height);
    }
}
