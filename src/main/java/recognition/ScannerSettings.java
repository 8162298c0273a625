/*
 * Wraps native barcode scanner settings: preset, focus mode and code location constants,
 * rectangular areas, per-symbology settings and named integer properties. Most accessors forward
 * straight to the native object. Rectangles are converted between Android RectF, which stores
 * edges, and a native rectangle made of a position and a size. Symbology settings wrappers are
 * cached per symbology on the Java side.
 */
package recognition;

import android.graphics.RectF;
import android.util.SparseArray;

import com.scandit.recognition.Native;

public class ScannerSettings extends NativeObject {

    /**
     * Preset codes for withPreset, read from the native library when the class loads.
     */
    public static final int presetNone = Native.SC_PRESET_NONE_get();
    public static final int presetEnableRetailSymbologies = Native.SC_PRESET_ENABLE_RETAIL_SYMBOLOGIES_get();
    public static final int presetEnableVinDecoding = Native.SC_PRESET_ENABLE_VIN_DECODING_get();
    public static final int presetEnableSsccDecoding = Native.SC_PRESET_ENABLE_SSCC_DECODING_get();

    public static final int focusModeUnknown = Native.SC_CAMERA_FOCUS_MODE_UNKNOWN_get();
    public static final int focusModeFixed = Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
    public static final int focusModeAuto = Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
    public static final int focusModeManual = Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();

    /**
     * Values for the 1D and 2D code location constraints.
     */
    public static final int locationRestrict = Native.SC_CODE_LOCATION_RESTRICT_get();
    public static final int locationHint = Native.SC_CODE_LOCATION_HINT_get();
    public static final int locationIgnore = Native.SC_CODE_LOCATION_IGNORE_get();

    /**
     * Cache of symbology settings wrappers keyed by symbology code; it belongs to this instance
     * and starts empty, including in a clone.
     */
    private SparseArray<SymbologySettings> symbologySettings = new SparseArray<SymbologySettings>();

    /**
     * Wraps an existing native settings handle and takes ownership of it. Overload resolution
     * sends an int argument to the preset constructor and a long argument here, so a handle must
     * be passed as a long.
     */
    ScannerSettings(long handle) {
        super(handle);
    }

    ScannerSettings(int preset) {
        super(Native.sc_barcode_scanner_settings_new_with_preset(preset));
    }

    public static ScannerSettings withPreset(int preset) {
        return new ScannerSettings(preset);
    }

    private long toNativeRect(RectF r) {
        // Converts edges to a position and a size; for example, RectF(0.1, 0.2, 0.9, 0.5) becomes
        // position (0.1, 0.2) and size (0.8, 0.3). The caller must delete the returned native
        // rectangle.
        return Native.sc_rectangle_f_make(r.left, r.top, r.width(), r.height());
    }

    private RectF rectFromNative(long nativeRect) {
        // Deletes the native rectangle it is given, so each getter passes in a freshly returned
        // rectangle and must not use it afterwards. Edges are rebuilt by adding the size: position
        // (0.1, 0.2) and size (0.8, 0.3) give right 0.9 and bottom 0.5.
        long nativePosition = Native.ScRectangleF_position_get(nativeRect);
        long nativeSize = Native.ScRectangleF_size_get(nativeRect);
        float x0 = Native.ScPointF_x_get(nativePosition);
        float y0 = Native.ScPointF_y_get(nativePosition);
        float w = Native.ScSizeF_width_get(nativeSize);
        float h = Native.ScSizeF_height_get(nativeSize);
        Native.delete_ScRectangleF(nativeRect);
        return new RectF(x0, y0, w + x0, h + y0);
    }

    public SymbologySettings getSymbologySettings(int symbology) {
        // Repeated calls for the same symbology return the same cached wrapper; only the first
        // call asks the native settings for a handle.
        SymbologySettings symbinstance = symbologySettings.get(symbology);
        if (symbinstance != null) {
            return symbinstance;
        }
        long symbSettingsHandle = Native.sc_barcode_scanner_settings_get_symbology_settings(handle, symbology);
        SymbologySettings settings = new SymbologySettings(symbSettingsHandle);
        symbologySettings.put(symbology, settings);
        return settings;
    }

    @Override
    protected void release(long handle) {
        Native.sc_barcode_scanner_settings_release(handle);
    }

    @Override
    public ScannerSettings clone() {
        // The clone owns a separate native copy, and its symbology cache starts empty.
        return new ScannerSettings(Native.sc_barcode_scanner_settings_clone(handle));
    }

    public void setCodeLocationArea1d(RectF rect1d) {
        long nativeRect = toNativeRect(rect1d);
        Native.sc_barcode_scanner_settings_set_code_location_area_1d(handle, nativeRect);
        // The temporary native rectangle is deleted as soon as the native setter returns;
        // setCodeLocationArea2d and setSearchArea follow the same pattern.
        Native.delete_ScRectangleF(nativeRect);
    }

    public void setCodeLocationArea2d(RectF rect2d) {
        long nativeRect = toNativeRect(rect2d);
        Native.sc_barcode_scanner_settings_set_code_location_area_2d(handle, nativeRect);
        Native.delete_ScRectangleF(nativeRect);
    }

    public void setCodeDirectionHint(int directionHint) {
        Native.sc_barcode_scanner_settings_set_code_direction_hint(handle, directionHint);
    }

    public void setCodeDuplicateFilter(int duplicateFilter) {
        Native.sc_barcode_scanner_settings_set_code_duplicate_filter(handle, duplicateFilter);
    }

    public RectF getCodeLocationArea1d() {
        long nativeRect = Native.sc_barcode_scanner_settings_get_code_location_area_1d(handle);
        return rectFromNative(nativeRect);
    }

    public RectF getCodeLocationArea2d() {
        long nativeRect = Native.sc_barcode_scanner_settings_get_code_location_area_2d(handle);
        return rectFromNative(nativeRect);
    }

    public int getCodeLocationConstraint1d() {
        return Native.sc_barcode_scanner_settings_get_code_location_constraint_1d(handle);
    }

    public int getCodeLocationConstraint2d() {
        return Native.sc_barcode_scanner_settings_get_code_location_constraint_2d(handle);
    }

    public int getMaxNumberOfCodesPerFrame() {
        // The native count is narrowed to int by a cast.
        return (int) Native.sc_barcode_scanner_settings_get_max_number_of_codes_per_frame(handle);
    }

    public int getProperty(String property) {
        return Native.sc_barcode_scanner_settings_get_property(handle, property);
    }

    public RectF getSearchArea() {
        long nativeRect = Native.sc_barcode_scanner_settings_get_search_area(handle);
        return rectFromNative(nativeRect);
    }

    public void setCodeLocationConstraint1d(int codeLocationConstraint1d) {
        Native.sc_barcode_scanner_settings_set_code_location_constraint_1d(handle, codeLocationConstraint1d);
    }

    public void setCodeLocationConstraint2d(int codeLocationConstraint2d) {
        Native.sc_barcode_scanner_settings_set_code_location_constraint_2d(handle, codeLocationConstraint2d);
    }

    public void setFocusMode(int focusMode) {
        Native.sc_barcode_scanner_settings_set_focus_mode(handle, focusMode);
    }

    public void setMaxNumberOfCodesPerFrame(int maxNumberOfCodesPerFrame) {
        Native.sc_barcode_scanner_settings_set_max_number_of_codes_per_frame(handle, maxNumberOfCodesPerFrame);
    }

    public void setProperty(String property, int value) {
        Native.sc_barcode_scanner_settings_set_property(handle, property, value);
    }

    public void setSearchArea(RectF rect) {
        long nativeRect = toNativeRect(rect);
        Native.sc_barcode_scanner_settings_set_search_area(handle, nativeRect);
        Native.delete_ScRectangleF(nativeRect);
    }

    public void setSymbologyEnabled(int symbology, boolean enabled) {
        // The boolean is passed to the native side as 1 or 0.
        Native.sc_barcode_scanner_settings_set_symbology_enabled(handle, symbology, enabled ? 1 : 0);
    }
}
