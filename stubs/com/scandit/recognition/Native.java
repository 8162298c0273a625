// Stand-in for the scanner SDK's native layer (libscandit's JNI bindings; no registry serves it). It holds what the
// Java layer hands it (settings, image descriptions, focus options, areas) under handles, but recognizes nothing:
// every session's barcode arrays stay empty. It grants no licence: every frame is refused with the licence-validation
// status, every licensed feature is refused, and no key is accepted, whatever key the app passes.
package com.scandit.recognition;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Native {
    private Native() {}

    private static final Map<Long, Object> objects = new HashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    private static synchronized long put(Object o) {
        // Handles in this stub are consecutive numbers that start at 1 and are never reused. In
        // the real JNI bindings, a handle is the address of a native object.
        long h = nextHandle.getAndIncrement();
        objects.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long h) {
        return (T) objects.get(h);
    }

    private static synchronized void drop(long h) {
        objects.remove(h);
    }

    private static final class Context {
        final String licenseKey;
        String deviceName;
        int orientation;
        int facing;
        Context(String licenseKey) { this.licenseKey = licenseKey; }
    }

    private static final class Settings {
        final Map<Integer, Boolean> symbologies = new HashMap<>();
        final Map<Integer, Long> symbologySettings = new HashMap<>();
        final Map<String, Integer> properties = new HashMap<>();
        float[] area1d = {0, 0, 1, 1};
        float[] area2d = {0, 0, 1, 1};
        float[] searchArea = {0, 0, 1, 1};
        int constraint1d = SC_CODE_LOCATION_HINT_get();
        int constraint2d = SC_CODE_LOCATION_HINT_get();
        long maxCodes = 1;
        int focusMode = SC_CAMERA_FOCUS_MODE_UNKNOWN_get();
        int directionHint = SC_CODE_DIRECTION_NONE_get();
        int duplicateFilter;

        Settings copy() {
            Settings s = new Settings();
            s.symbologies.putAll(symbologies);
            s.properties.putAll(properties);
            s.area1d = area1d.clone();
            s.area2d = area2d.clone();
            s.searchArea = searchArea.clone();
            s.constraint1d = constraint1d;
            s.constraint2d = constraint2d;
            s.maxCodes = maxCodes;
            s.focusMode = focusMode;
            s.directionHint = directionHint;
            s.duplicateFilter = duplicateFilter;
            return s;
        }
    }

    private static final class Scanner {
        Settings settings;
        final long session = put(new Object());
        Scanner(Settings settings) { this.settings = settings; }
    }

    private static final class FocusOptions {
        int focusAtPoint, requiresInitialManualFocus, supportedModes;
        float interval;
    }

    private static final class FocusStateMachine {
        final FocusOptions options;
        float x = 0.5f, y = 0.5f;
        int near, far;
        boolean manual;
        FocusStateMachine(FocusOptions options) { this.options = options; }
    }

    private static final class FocusEvent {
        long rect;
        int trigger, range;
    }

    // constants: distinct values, flags where the Java layer masks them
    public static int SC_CAMERA_FOCUS_MODE_UNKNOWN_get() { return 0; }
    public static int SC_CAMERA_FOCUS_MODE_FIXED_get() { return 1; }
    public static int SC_CAMERA_FOCUS_MODE_AUTO_get() { return 2; }
    public static int SC_CAMERA_FOCUS_MODE_MANUAL_get() { return 4; }
    public static int SC_CAMERA_FACING_DIRECTION_BACK_get() { return 1; }
    public static int SC_CAMERA_FACING_DIRECTION_FRONT_get() { return 2; }
    public static int SC_CODE_DIRECTION_NONE_get() { return 0; }
    public static int SC_CODE_DIRECTION_LEFT_TO_RIGHT_get() { return 1; }
    public static int SC_CODE_DIRECTION_RIGHT_TO_LEFT_get() { return 2; }
    public static int SC_CODE_DIRECTION_TOP_TO_BOTTOM_get() { return 4; }
    public static int SC_CODE_DIRECTION_BOTTOM_TO_TOP_get() { return 8; }
    public static int SC_CODE_DIRECTION_VERTICAL_get() { return 12; }
    public static int SC_CODE_DIRECTION_HORIZONTAL_get() { return 3; }
    public static int SC_CODE_LOCATION_RESTRICT_get() { return 1; }
    public static int SC_CODE_LOCATION_HINT_get() { return 2; }
    public static int SC_CODE_LOCATION_IGNORE_get() { return 3; }
    public static int SC_COMPOSITE_FLAG_NONE_get() { return 0; }
    public static int SC_COMPOSITE_FLAG_UNKNOWN_get() { return 1; }
    public static int SC_COMPOSITE_FLAG_LINKED_get() { return 2; }
    public static int SC_COMPOSITE_FLAG_GS1_A_get() { return 4; }
    public static int SC_COMPOSITE_FLAG_GS1_B_get() { return 8; }
    public static int SC_COMPOSITE_FLAG_GS1_C_get() { return 16; }
    public static int SC_DEVICE_ORIENTATION_UNKNOWN_get() { return 0; }
    public static int SC_DEVICE_ORIENTATION_PORTRAIT_get() { return 1; }
    public static int SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get() { return 2; }
    public static int SC_DEVICE_ORIENTATION_LANDSCAPE_RIGHT_get() { return 3; }
    public static int SC_DEVICE_ORIENTATION_LANDSCAPE_LEFT_get() { return 4; }
    public static int SC_FOCUS_RANGE_NEAR_get() { return 1; }
    public static int SC_FOCUS_RANGE_FAR_get() { return 2; }
    public static int SC_FOCUS_RANGE_FULL_get() { return 3; }
    public static int SC_FOCUS_TRIGGER_NONE_get() { return 0; }
    public static int SC_FOCUS_TRIGGER_AT_POINT_get() { return 1; }
    public static int SC_FOCUS_TRIGGER_CONTINUOUS_get() { return 2; }
    public static int SC_IMAGE_LAYOUT_UNKNOWN_get() { return 0; }
    public static int SC_IMAGE_LAYOUT_GRAY_8U_get() { return 1; }
    public static int SC_IMAGE_LAYOUT_RGB_8U_get() { return 2; }
    public static int SC_IMAGE_LAYOUT_RGBA_8U_get() { return 4; }
    public static int SC_IMAGE_LAYOUT_ARGB_8U_get() { return 8; }
    public static int SC_IMAGE_LAYOUT_YPCBCR_8U_get() { return 16; }
    public static int SC_IMAGE_LAYOUT_YPCRCB_8U_get() { return 32; }
    public static int SC_IMAGE_LAYOUT_YUYV_8U_get() { return 64; }
    public static int SC_PRESET_NONE_get() { return 0; }
    public static int SC_PRESET_ENABLE_RETAIL_SYMBOLOGIES_get() { return 1; }
    public static int SC_PRESET_ENABLE_VIN_DECODING_get() { return 2; }
    public static int SC_PRESET_ENABLE_SSCC_DECODING_get() { return 4; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_UNKNOWN_get() { return 0; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get() { return 1; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INTERNAL_ERROR_get() { return 2; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_FRAME_SEQUENCE_NOT_STARTED_get() { return 3; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_UNSUPPORTED_IMAGE_DATA_get() { return 4; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INCONSISTENT_IMAGE_DATA_get() { return 5; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_NO_NETWORK_CONNECTION_get() { return 6; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_get() { return 7; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_400_get() { return 8; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_403_get() { return 9; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_MISSING_get() { return 10; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_EXPIRED_get() { return 11; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INVALID_PLATFORM_get() { return 12; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INVALID_APP_ID_get() { return 13; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INVALID_DEVICE_get() { return 14; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_INVALID_SDK_VERSION_get() { return 15; }
    public static int SC_RECOGNITION_CONTEXT_STATUS_UNLICENSED_FEATURE_BEGIN_get() { return 256; }
    public static int SC_SDK_FEATURE_CASE_get() { return 1; }
    public static int SC_SDK_FEATURE_HIDE_LOGO_get() { return 2; }
    public static int SC_SDK_FEATURE_SHOW_MUST_GO_ONLINE_MESSAGE_get() { return 3; }
    public static int SC_SDK_FEATURE_SHOW_TEST_LICENSE_MESSAGE_get() { return 4; }
    public static int SC_SYMBOLOGY_UNKNOWN_get() { return 0; }
    public static int SC_SYMBOLOGY_EAN13_get() { return 1; }
    public static int SC_SYMBOLOGY_EAN8_get() { return 1 << 1; }
    public static int SC_SYMBOLOGY_UPCA_get() { return 1 << 2; }
    public static int SC_SYMBOLOGY_UPCE_get() { return 1 << 3; }
    public static int SC_SYMBOLOGY_CODE128_get() { return 1 << 4; }
    public static int SC_SYMBOLOGY_CODE11_get() { return 1 << 5; }
    public static int SC_SYMBOLOGY_CODE25_get() { return 1 << 6; }
    public static int SC_SYMBOLOGY_CODE32_get() { return 1 << 7; }
    public static int SC_SYMBOLOGY_CODE39_get() { return 1 << 8; }
    public static int SC_SYMBOLOGY_CODE93_get() { return 1 << 9; }
    public static int SC_SYMBOLOGY_INTERLEAVED_2_OF_5_get() { return 1 << 10; }
    public static int SC_SYMBOLOGY_QR_get() { return 1 << 11; }
    public static int SC_SYMBOLOGY_MICRO_QR_get() { return 1 << 12; }
    public static int SC_SYMBOLOGY_DATA_MATRIX_get() { return 1 << 13; }
    public static int SC_SYMBOLOGY_PDF417_get() { return 1 << 14; }
    public static int SC_SYMBOLOGY_MICRO_PDF417_get() { return 1 << 15; }
    public static int SC_SYMBOLOGY_MSI_PLESSEY_get() { return 1 << 16; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_get() { return 1 << 17; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_EXPANDED_get() { return 1 << 18; }
    public static int SC_SYMBOLOGY_GS1_DATABAR_LIMITED_get() { return 1 << 19; }
    public static int SC_SYMBOLOGY_CODABAR_get() { return 1 << 20; }
    public static int SC_SYMBOLOGY_AZTEC_get() { return 1 << 21; }
    public static int SC_SYMBOLOGY_MAXICODE_get() { return 1 << 22; }
    public static int SC_SYMBOLOGY_TWO_DIGIT_ADD_ON_get() { return 1 << 23; }
    public static int SC_SYMBOLOGY_FIVE_DIGIT_ADD_ON_get() { return 1 << 24; }
    public static int SC_SYMBOLOGY_KIX_get() { return 1 << 25; }
    public static int SC_SYMBOLOGY_RM4SCC_get() { return 1 << 26; }
    public static int SC_SYMBOLOGY_DOTCODE_get() { return 1 << 27; }

    /**
     * This stub always gives this fixed text, whereas the real native library reports its own
     * framework version.
     */
    public static String sc_get_framework_version() { return "stand-in"; }

    /** No licence is ever held. */
    public static String sc_license_name() { return ""; }

    public static String sc_context_status_flag_get_message(int status) {
        if (status >= SC_RECOGNITION_CONTEXT_STATUS_UNLICENSED_FEATURE_BEGIN_get()) return "Feature not licensed";
        if (status == SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_MISSING_get()) return "License key missing";
        if (status == SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_get()) return "License validation failed";
        if (status == SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get()) return "Success";
        return "Status " + status;
    }

    // recognition context
    public static long sc_recognition_context_new_full(String licenseKey, String databaseDirectory, String platform,
            String platformVersion, String nativeLayerName, String model, String packageName, String deviceId,
            String category, String customer) {
        return put(new Context(licenseKey));
    }

    public static void sc_recognition_context_release(long h) { drop(h); }
    public static void sc_recognition_context_end_frame_sequence(long h) {}
    public static void sc_recognition_context_start_new_frame_sequence(long h) {}
    public static void sc_recognition_context_set_geographical_location(long h, float latitude, float longitude) {}
    public static void sc_recognition_context_set_device_name(long h, String name) { Context c = get(h); if (c != null) c.deviceName = name; }
    public static void sc_recognition_context_report_device_orientation(long h, int orientation) { Context c = get(h); if (c != null) c.orientation = orientation; }
    public static void sc_recognition_context_report_camera_facing_direction(long h, int facing) { Context c = get(h); if (c != null) c.facing = facing; }

    /** Every feature is refused: no licence grants it (0, not the success status). */
    public static int sc_recognition_context_has_feature(long h, int feature) { return 0; }

    /** Every frame is refused: no key is valid here (a missing key is told apart from a refused one). */
    public static long sc_recognition_context_process_frame(long h, long imageDescription, byte[] buffer) {
        Context c = get(h);
        boolean noKey = c == null || c.licenseKey == null || c.licenseKey.isEmpty();
        return put(new int[] {noKey ? SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_MISSING_get()
                : SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_get()});
    }

    public static int ScProcessFrameResult_status_get(long h) { int[] s = get(h); return s == null ? 0 : s[0]; }
    public static void delete_ScProcessFrameResult(long h) { drop(h); }

    // geometry
    public static long sc_rectangle_f_make(float x, float y, float w, float h) { return put(new float[] {x, y, w, h}); }
    public static long sc_point_f_make(float x, float y) { return put(new float[] {x, y}); }
    public static long ScRectangleF_position_get(long h) { float[] r = get(h); return put(new float[] {r[0], r[1]}); }
    public static long ScRectangleF_size_get(long h) { float[] r = get(h); return put(new float[] {r[2], r[3]}); }
    public static float ScPointF_x_get(long h) { float[] p = get(h); return p[0]; }
    public static float ScPointF_y_get(long h) { float[] p = get(h); return p[1]; }
    public static float ScSizeF_width_get(long h) { float[] s = get(h); return s[0]; }
    public static float ScSizeF_height_get(long h) { float[] s = get(h); return s[1]; }
    public static void delete_ScRectangleF(long h) { drop(h); }
    public static void delete_ScPoint(long h) { drop(h); }
    public static int ScPoint_x_get(long h) { int[] p = get(h); return p[0]; }
    public static int ScPoint_y_get(long h) { int[] p = get(h); return p[1]; }
    public static long ScQuadrilateral_top_left_get(long h) { int[][] q = get(h); return put(q[0]); }
    public static long ScQuadrilateral_top_right_get(long h) { int[][] q = get(h); return put(q[1]); }
    public static long ScQuadrilateral_bottom_left_get(long h) { int[][] q = get(h); return put(q[2]); }
    public static long ScQuadrilateral_bottom_right_get(long h) { int[][] q = get(h); return put(q[3]); }
    public static void delete_ScQuadrilateral(long h) { drop(h); }

    // barcode scanner settings
    public static long sc_barcode_scanner_settings_new_with_preset(int preset) {
        Settings s = new Settings();
        if ((preset & SC_PRESET_ENABLE_RETAIL_SYMBOLOGIES_get()) != 0) {
            for (int sym : new int[] {SC_SYMBOLOGY_EAN13_get(), SC_SYMBOLOGY_EAN8_get(), SC_SYMBOLOGY_UPCA_get(), SC_SYMBOLOGY_UPCE_get()}) {
                s.symbologies.put(sym, true);
            }
        }
        return put(s);
    }

    public static long sc_barcode_scanner_settings_clone(long h) { Settings s = get(h); return put(s.copy()); }
    public static void sc_barcode_scanner_settings_release(long h) { drop(h); }

    public static long sc_barcode_scanner_settings_get_symbology_settings(long h, int symbology) {
        Settings s = get(h);
        Long handle = s.symbologySettings.get(symbology);
        if (handle == null) {
            handle = put(new int[] {symbology});
            s.symbologySettings.put(symbology, handle);
        }
        return handle;
    }

    public static void sc_barcode_scanner_settings_set_symbology_enabled(long h, int symbology, int enabled) { Settings s = get(h); s.symbologies.put(symbology, enabled != 0); }
    public static void sc_barcode_scanner_settings_set_code_location_area_1d(long h, long rect) { Settings s = get(h); s.area1d = ((float[]) get(rect)).clone(); }
    public static void sc_barcode_scanner_settings_set_code_location_area_2d(long h, long rect) { Settings s = get(h); s.area2d = ((float[]) get(rect)).clone(); }
    public static void sc_barcode_scanner_settings_set_search_area(long h, long rect) { Settings s = get(h); s.searchArea = ((float[]) get(rect)).clone(); }
    public static long sc_barcode_scanner_settings_get_code_location_area_1d(long h) { Settings s = get(h); return put(s.area1d.clone()); }
    public static long sc_barcode_scanner_settings_get_code_location_area_2d(long h) { Settings s = get(h); return put(s.area2d.clone()); }
    public static long sc_barcode_scanner_settings_get_search_area(long h) { Settings s = get(h); return put(s.searchArea.clone()); }
    public static int sc_barcode_scanner_settings_get_code_location_constraint_1d(long h) { Settings s = get(h); return s.constraint1d; }
    public static int sc_barcode_scanner_settings_get_code_location_constraint_2d(long h) { Settings s = get(h); return s.constraint2d; }
    public static void sc_barcode_scanner_settings_set_code_location_constraint_1d(long h, int c) { Settings s = get(h); s.constraint1d = c; }
    public static void sc_barcode_scanner_settings_set_code_location_constraint_2d(long h, int c) { Settings s = get(h); s.constraint2d = c; }
    public static long sc_barcode_scanner_settings_get_max_number_of_codes_per_frame(long h) { Settings s = get(h); return s.maxCodes; }
    public static void sc_barcode_scanner_settings_set_max_number_of_codes_per_frame(long h, long n) { Settings s = get(h); s.maxCodes = n; }
    public static int sc_barcode_scanner_settings_get_property(long h, String property) { Settings s = get(h); Integer v = s.properties.get(property); return v == null ? -1 : v; }
    public static void sc_barcode_scanner_settings_set_property(long h, String property, int value) { Settings s = get(h); s.properties.put(property, value); }
    public static void sc_barcode_scanner_settings_set_focus_mode(long h, int mode) { Settings s = get(h); s.focusMode = mode; }
    public static void sc_barcode_scanner_settings_set_code_direction_hint(long h, int hint) { Settings s = get(h); s.directionHint = hint; }
    public static void sc_barcode_scanner_settings_set_code_duplicate_filter(long h, int filter) { Settings s = get(h); s.duplicateFilter = filter; }

    /** The restricted area: 1d codes in the given rectangle, 2d codes around the point of interest, search area the rectangle. */
    public static void sc_barcode_scanner_settings_set_restricted_scan_area(long h, long rect, long point, int reversed) {
        Settings s = get(h);
        float[] r = get(rect);
        s.area1d = r.clone();
        s.searchArea = r.clone();
        s.area2d = r.clone();
        s.constraint1d = SC_CODE_LOCATION_RESTRICT_get();
        s.constraint2d = SC_CODE_LOCATION_RESTRICT_get();
    }

    // scanner and its session: nothing is recognized
    public static long sc_barcode_scanner_new_with_settings(long context, long settings) { return put(new Scanner(((Settings) get(settings)).copy())); }
    public static long sc_barcode_scanner_get_session(long h) { Scanner s = get(h); return s.session; }
    public static void sc_barcode_scanner_apply_settings(long h, long settings) { Scanner s = get(h); s.settings = ((Settings) get(settings)).copy(); }
    public static void sc_barcode_scanner_release(long h) { drop(h); }
    public static void sc_barcode_scanner_session_retain(long h) {}
    public static void sc_barcode_scanner_session_release(long h) {}
    public static void sc_barcode_scanner_session_clear(long h) {}
    public static long sc_barcode_scanner_session_get_newly_recognized_codes(long h) { return put(new long[0]); }
    public static long sc_barcode_scanner_session_get_newly_localized_codes(long h) { return put(new long[0]); }
    public static long sc_barcode_array_get_size(long h) { long[] a = get(h); return a == null ? 0 : a.length; }
    public static long sc_barcode_array_get_item_at(long h, long i) { long[] a = get(h); return a[(int) i]; }
    public static void sc_barcode_array_release(long h) { drop(h); }

    // a barcode (none is ever made here, as nothing is recognized)
    public static void sc_barcode_retain(long h) {}
    public static void sc_barcode_release(long h) {}
    public static int sc_barcode_get_data_length(long h) { return 0; }
    public static void sc_barcode_fill_data(long h, byte[] data) {}
    public static int sc_barcode_get_symbology(long h) { return SC_SYMBOLOGY_UNKNOWN_get(); }
    public static int sc_barcode_is_recognized(long h) { return 0; }
    public static long sc_barcode_get_location(long h) { return put(new int[][] {{0, 0}, {0, 0}, {0, 0}, {0, 0}}); }
    public static long sc_barcode_get_data_encoding(long h) { return put(new long[0]); }
    public static long sc_encoding_array_get_size(long h) { long[] a = get(h); return a.length; }
    public static long sc_encoding_array_get_item_at(long h, long i) { long[] a = get(h); return a[(int) i]; }
    public static void sc_encoding_array_free(long h) {}
    public static void delete_ScEncodingArray(long h) { drop(h); }
    public static void delete_ScEncodingRange(long h) { drop(h); }
    public static long ScEncodingRange_encoding_get(long h) { Object[] r = get(h); return put(r[0]); }
    public static String SpData_c_str_get(long h) { return get(h); }
    public static long ScEncodingRange_start_get(long h) { Object[] r = get(h); return (Long) r[1]; }
    public static long ScEncodingRange_end_get(long h) { Object[] r = get(h); return (Long) r[2]; }

    // image description
    public static long sc_image_description_new() { return put(new int[8]); }
    public static void sc_image_description_release(long h) { drop(h); }
    public static int sc_image_description_get_width(long h) { int[] d = get(h); return d[0]; }
    public static int sc_image_description_get_height(long h) { int[] d = get(h); return d[1]; }
    public static void sc_image_description_set_width(long h, int v) { int[] d = get(h); d[0] = v; }
    public static void sc_image_description_set_height(long h, int v) { int[] d = get(h); d[1] = v; }
    public static void sc_image_description_set_layout(long h, int v) { int[] d = get(h); d[2] = v; }
    public static void sc_image_description_set_memory_size(long h, int v) { int[] d = get(h); d[3] = v; }
    public static void sc_image_description_set_first_plane_offset(long h, int v) { int[] d = get(h); d[4] = v; }
    public static void sc_image_description_set_first_plane_row_bytes(long h, int v) { int[] d = get(h); d[5] = v; }
    public static void sc_image_description_set_second_plane_offset(long h, int v) { int[] d = get(h); d[6] = v; }
    public static void sc_image_description_set_second_plane_row_bytes(long h, int v) { int[] d = get(h); d[7] = v; }

    // focus
    public static long new_ScFocusOptions() { return put(new FocusOptions()); }
    public static void delete_ScFocusOptions(long h) { drop(h); }
    public static void ScFocusOptions_focus_at_point_set(long h, int v) { FocusOptions o = get(h); o.focusAtPoint = v; }
    public static void ScFocusOptions_requires_initial_manual_focus_set(long h, int v) { FocusOptions o = get(h); o.requiresInitialManualFocus = v; }
    public static void ScFocusOptions_supported_focus_modes_set(long h, int v) { FocusOptions o = get(h); o.supportedModes = v; }
    public static void ScFocusOptions_auto_focus_trigger_interval_set(long h, float v) { FocusOptions o = get(h); o.interval = v; }
    public static long sc_focus_state_machine_new(long options) { return put(new FocusStateMachine(get(options))); }
    public static void sc_focus_state_machine_release(long h) { drop(h); }
    public static void sc_focus_state_machine_set_focus_range(long h, int near, int far) { FocusStateMachine m = get(h); m.near = near; m.far = far; }
    public static void sc_focus_state_machine_manual_focus_at_xy(long h, float x, float y) { FocusStateMachine m = get(h); m.x = x; m.y = y; m.manual = true; }

    /** A manual focus request is answered once with a focus at that point; otherwise continuous focus where supported. */
    public static long sc_focus_state_machine_update(long h) {
        FocusStateMachine m = get(h);
        FocusEvent e = new FocusEvent();
        if (m.manual) {
            e.rect = put(new float[] {m.x - 0.125f, m.y - 0.125f, 0.25f, 0.25f});
            e.trigger = SC_FOCUS_TRIGGER_AT_POINT_get();
            m.manual = false;
        } else {
            e.rect = put(new float[] {0, 0, 0, 0});
            e.trigger = (m.options.supportedModes & SC_CAMERA_FOCUS_MODE_AUTO_get()) != 0
                    ? SC_FOCUS_TRIGGER_CONTINUOUS_get() : SC_FOCUS_TRIGGER_NONE_get();
        }
        e.range = SC_FOCUS_RANGE_FULL_get();
        return put(e);
    }

    public static long ScFocusEvent_rect_get(long h) { FocusEvent e = get(h); return e.rect; }
    public static int ScFocusEvent_trigger_get(long h) { FocusEvent e = get(h); return e.trigger; }
    public static int ScFocusEvent_range_get(long h) { FocusEvent e = get(h); return e.range; }
    public static void delete_ScFocusEvent(long h) { FocusEvent e = get(h); if (e != null) drop(e.rect); drop(h); }

    // object tracker
    public static long sc_object_tracker_new(long context, NativeObjectTrackerCallback callback) { return put(new int[] {0}); }
    public static void sc_object_tracker_release(long h) { drop(h); }
    public static int sc_object_tracker_is_enabled(long h) { int[] t = get(h); return t[0]; }
    public static void sc_object_tracker_set_enabled(long h, int enabled) { int[] t = get(h); t[0] = enabled; }
}
