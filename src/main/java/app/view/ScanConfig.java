package app.view;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import recognition.Barcode;
import recognition.ScannerSettings;
import recognition.SymbologySettings;
import textrecognition.TextRecognitionSettings;

/**
 * The ScanConfig class represents the scanner settings.
 * Besides the typed setters, parameters can be set by name via
 * {@link #setParameter(String, Object)}, which records them and forwards
 * boolean and integer values to the underlying {@link recognition.ScannerSettings}.
 */
@Instrumented
public class ScanConfig {

    private ScanSettings primaryConfig;
    private ScanSettings secondaryConfig;
    protected ScannerSettings scanner;

    private int mode = 0;

    protected int threadCount = 1;
    private PointF pointOfInterest;
    private boolean smoothing = false;
    private boolean fullScan = false;
    private float zoomLevel = 0;

    private RectF wideScanArea;
    private RectF narrowScanArea;

    private String location = null;

    private HashMap<String, Object> settingsMap = new HashMap<>();
    private boolean initialized = false;
    /**
     * maxResults starts at 2. The camera settings entry is added last, through setParameter; the
     * copy constructor expects every instance to hold it.
     */
    protected ScanConfig(int defaults) {
        pointOfInterest = new PointF(0.5f, 0.5f);
        wideScanArea = new RectF(0, 0.375f, 1f, 0.625f);
        narrowScanArea = new RectF(0, 0.4f, 1f, 0.6f);
        primaryConfig = null;
        secondaryConfig = null;
        maxResults = 2;
        svmBlockClassification = false;
        qualityEnabled = false;

        scanner = ScannerSettings.withPreset(defaults);

        initCameraSettings();
    }

    /**
     * Default constructor, no presets.
     */
    protected ScanConfig() {
        // The default configuration drops the leading zero from UPC-A results through the
        // symbology extension.
        this(ScannerSettings.presetNone);

        SymbologySettings settings = getSymbologySettings(Barcode.symbologyUpca);
        settings.setExtensionEnabled("remove_leading_zero", true);
    }

    /**
     * Newly made copy of the ScanConfig properties.
     *
     * @return ScanConfig a new instance with a copy of the ScanConfig properties.
     * @see Object#clone()
     */
    @Override
    public ScanConfig clone() {
        return new ScanConfig(this);
    }

    /**
     * Copy Constructor. Instantiates a new ScanConfig Object as a
     * copy of the object passed as argument.
     *
     * @param source Source ScanConfig object to be copied
     */
    protected ScanConfig(ScanConfig source) {
        // Rectangles, the point and the step settings are copied by value. settingsMap is a
        // shallow copy, so its values are shared with the source, except the camera settings.
        scanner = source.scanner.clone();
        threadCount = source.threadCount;
        pointOfInterest = new PointF(source.pointOfInterest.x,
                source.pointOfInterest.y);
        smoothing = source.smoothing;
        fullScan = source.fullScan;
        zoomLevel = source.zoomLevel;
        mode = source.mode;
        wideScanArea = new RectF(source.wideScanArea);
        narrowScanArea = new RectF(source.narrowScanArea);
        qualityEnabled = source.qualityEnabled;
        location = source.location;
        settingsMap = (HashMap<String, Object>) source.settingsMap.clone();
        initialized = source.initialized;
        if (source.primaryConfig != null) {
            primaryConfig = source.primaryConfig.clone();
        }
        if (source.secondaryConfig != null) {
            secondaryConfig = source.secondaryConfig.clone();
        }
        maxResults = source.maxResults;
        // Goes through the setter, so the SVM parameter rule is applied to the cloned scanner
        // settings.
        setSvmBlockClassification(source.svmBlockClassification);
        // Must run after settingsMap is cloned, or the map would keep the source's camera settings
        // object. A source without that entry fails here.
        settingsMap.put("cameraSettings", ((engine.ScanSettings) source.getSettingsMap().get("cameraSettings")).clone());
    }

    private void initCameraSettings() {
        engine.ScanSettings scanSettings = new engine.ScanSettings();
        setParameter("cameraSettings", scanSettings);
    }

    public static ScanConfig createDefault() {
        ScanConfig scanSttings = new ScanConfig();

        // The 500 goes to the scanner's code duplicate filter, as setZoomTarget writes it there.
        scanSttings.setZoomTarget(500);

        return scanSttings;
    }

    /**
     * Returns the secondary scan settings.
     *
     * @return The secondary scan settings, or null if none are set.
     */
    public ScanSettings getSecondaryConfig() {
        return secondaryConfig;
    }

    /**
     * Returns the primary scan settings.
     *
     * @return The primary scan settings, or null if none are set.
     * @see #getSecondaryConfig()
     */
    public ScanSettings getPrimaryConfig() {
        return primaryConfig;
    }

    /**
     * Returns the underlying scanner settings. Modifying the object returned gives
     * low level access to the scanner's settings.
     *
     * @return The underlying scanner settings.
     */
    public ScannerSettings getEngine() {
        return scanner;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Reports the scanner's maximum codes per frame, not threadCount; getDecoderThreads returns
     * that field.
     */
    public int getThreadCount() {
        return scanner.getMaxNumberOfCodesPerFrame();
    }

    public Map<String, Object> getSettingsMap() {
        return settingsMap;
    }

    /**
     * Writes the scanner's code duplicate filter; zoomLevel is left unchanged.
     */
    public void setZoomTarget(int value) {
        scanner.setCodeDuplicateFilter(value);
    }

    /**
     * Sets the scanner's maximum number of codes per frame; threadCount is unchanged.
     */
    public void setThreads(int numberOfThreads) {
        scanner.setMaxNumberOfCodesPerFrame(numberOfThreads);
    }

    public void setSymbologyEnabled(int symbology, boolean enabled) {
        scanner.setSymbologyEnabled(symbology, enabled);
    }

    /**
     * Stores a parameter by name and forwards boolean, integer, short and byte
     * values to the scanner settings. Some legacy keys are mapped to their
     * current names; removed ones throw a RuntimeException.
     *
     * @param key   The parameter name.
     * @param value The parameter value.
     */
    public void setParameter(String key, Object value) {
        // The value is stored under the caller's key before any legacy name is mapped. It is
        // stored even when that key then throws.
        settingsMap.put(key, value);

        if (key.equals("blurryRecognition")) {
            key = "blurry_enabled";
        }
        if (key.equals("sharpRecognition")) {
            key = "sharp_enabled";
        }
        if (key.equals("checkDefaultLocation")) {
            throw new RuntimeException("use BarcodeScanner.CODE_DIRECTION_NONE instead.");
        }
        if (key.equals("glareCompensation")) {
            key = "glare_compensation_enabled";
        }
        if (key.equals("highQualityGradients")) {
            key = "high_quality_localization_gradients";
        }
        if (key.equals("code39FullAsciiMode")) {
            throw new RuntimeException("use getSymbologySettings(Barcode.SYMBOLOGY_CODE39).setExtensionEnabled(\"full_ascii\", boolean)");
        }
        // Turning this on raises the codes-per-frame limit to at least 10.
        if (key.equals("location_highlighting_only")) {
            if (value instanceof Boolean && (Boolean) value) {
                if (getThreadCount() < 10) {
                    setThreads(10);
                }
            }
        }

        // Only Boolean (as 1 or 0), Integer, Short and Byte values reach the scanner. Other types
        // are only recorded in the map.
        if (value instanceof Boolean) {
            scanner.setProperty(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            scanner.setProperty(key, (Integer) value);
        } else if (value instanceof Short) {
            scanner.setProperty(key, (short) value);
        } else if (value instanceof Byte) {
            scanner.setProperty(key, (byte) value);
        }
    }

    /**
     * Returns the setting named.
     */
    public int getSetting(String parameter) {
        return scanner.getProperty(parameter);
    }

    /**
     * Max number of results.
     */
    public int getMaxResults() {
        return maxResults;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    /**
     * The point of interest in relative coordinates.
     */
    public PointF getPointOfInterest() {
        return pointOfInterest;
    }


    /**
     * Both areas keep their height and are recentred on y; x only moves the point of interest. For
     * example, the wide area 0.375 to 0.625 with y = 0.3 becomes 0.175 to 0.425. No clamping is
     * done, so a y near an edge can push an area past 0 or 1.
     */
    public void setCenterPosition(float x, float y) {
        pointOfInterest.set(x, y);

        float wideHeight = wideScanArea.height() * 0.5f;
        wideScanArea.set(0, y - wideHeight, 1, y + wideHeight);

        float narrowHeight = narrowScanArea.height() * 0.5f;
        narrowScanArea.set(0, y - narrowHeight, 1, y + narrowHeight);
    }

    /**
     * Returns the whole image while no scan area was set, otherwise the area
     * for index 0 or 1, or null for any other index.
     */
    public RectF getScanArea(int symbology) {
        // Until an area is accepted, this returns a fresh full-image rectangle. After that it
        // returns the live internal rectangle, so changes to it alter this configuration.
        if (!fullScan) {
            return new RectF(0, 0, 1, 1);
        }
        if (symbology == 0) {
            return wideScanArea;
        }
        if (symbology == 1) {
            return narrowScanArea;
        }
        return null;
    }

    /**
     * Gives both areas the same height around the point of interest; for example, height 0.2 at y
     * 0.5 gives 0.4 to 0.6. This does not turn on the area-limited scanning that getScanArea
     * checks.
     */
    public void setScanAreaHeight(float height) {
        float halfHeight = height * 0.5f;
        narrowScanArea.set(0, pointOfInterest.y - halfHeight, 1, pointOfInterest.y + halfHeight);
        wideScanArea.set(0, pointOfInterest.y - halfHeight, 1, pointOfInterest.y + halfHeight);
    }

    /**
     * Sets the scan area for index 0 or 1.
     * <p>
     * Coordinates of all elements should be provided as a relative value in
     * the range [0.0, 1.0]; invalid rectangles are logged and ignored.
     *
     * @param symbology Index of the scan area, 0 or 1.
     * @param rectf     The extent parameters.
     */
    public void setActiveScanningArea(int symbology, RectF rectf) {
        // A rectangle of negative size, or with any edge outside 0..1, leaves the areas unchanged.
        // An index other than 0 or 1 passes the check but changes nothing.
        if (rectf.height() < 0 || rectf.width() < 0 || rectf.top > 1 || rectf.top < 0 || rectf.left > 1 || rectf.left < 0
                || rectf.bottom > 1 || rectf.bottom < 0 || rectf.right > 1 || rectf.right < 0) {
            Log.e("ScanditSDK",
                    "calling setActiveScanningArea with an invalid rectangle.");
            return;
        }

        if (symbology == 0) {
            wideScanArea.set(rectf);
            fullScan = true;
        }
        if (symbology == 1) {
            narrowScanArea.set(rectf);
            fullScan = true;
        }
    }

    /**
     * Returns the {@link recognition.SymbologySettings} object associated
     * with the provided symbology.
     *
     * @param symbology The symbology.
     * @return The {@link recognition.SymbologySettings} of the symbology.
     */
    public SymbologySettings getSymbologySettings(int symbology){
        return scanner.getSymbologySettings(symbology);
    }

    /**
     * Returns the {@link TextRecognitionSettings}; always null.
     *
     * @return null.
     */
    public TextRecognitionSettings getTextRecognitionSettings() {
        return null;
    }

    /**
     * Returns the number of decoder threads.
     *
     * @return The number of decoder threads.
     */
    public int getDecoderThreads() {
        return threadCount;
    }

    /**
     * Returns whether this configuration is initialized.
     *
     * @return True if this configuration is initialized.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns whether smoothing is enabled.
     *
     * @return True if smoothing is enabled. False otherwise.
     */
    public boolean isSmoothing() {
        return smoothing;
    }

    private boolean svmBlockClassification;

    /**
     * Returns whether SVM block classification is enabled.
     *
     * @return True if SVM block classification is enabled. False otherwise.
     */
    public boolean isSvmBlockClassification() {
        return svmBlockClassification;
    }

    /**
     * Enables or disables SVM block classification. Enabling sets the
     * parameter to 2 if it is negative; disabling resets it to -1 if it is 2.
     *
     * @param svmBlockClassification True to enable SVM block classification. False to
     *                               disable it.
     */
    public void setSvmBlockClassification(boolean svmBlockClassification) {
        this.svmBlockClassification = svmBlockClassification;

        boolean shouldEnable = svmBlockClassification;
        // Other values are kept. Enabling while 0 or 1 is set, or disabling while 0 is set,
        // changes nothing.
        if (shouldEnable) {
            if (getSetting("svm_2d_block_classification") < 0) {
                // Goes through setParameter, so the change is also recorded in the settings map.
                setParameter("svm_2d_block_classification", 2);
            }
        } else {
            if (getSetting("svm_2d_block_classification") == 2) {
                setParameter("svm_2d_block_classification", -1);
            }
        }
    }

    private boolean qualityEnabled;

    /**
     * Returns whether scan with quality is enabled.
     *
     * @return True if quality is enabled, false otherwise.
     */
    public boolean isQualityEnabled() {
        return qualityEnabled;
    }

    /**
     * Maximum number of results.
     */
    private int maxResults;
}
