/*
 * Wraps the native recognition context that frames are processed through. The context is created
 * from a license key, a database directory and app and device details, including a device id that
 * getDeviceId keeps stable across runs. processFrame sends one image description and its buffer to
 * the native side and turns a failing status into a RecognitionException. The status constants and
 * the framework version are read from the native library once, when the class loads.
 */
package recognition;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.scandit.recognition.Native;

import java.io.File;
import java.util.UUID;

public final class RecognitionContext extends NativeObject {

    public static final String frameworkVersion = Native.sc_get_framework_version();

    /**
     * Status codes returned by the native frame processing; processFrame accepts only
     * statusUnknown and statusSuccess and throws for any other code.
     */
    public static final int statusUnknown = Native.SC_RECOGNITION_CONTEXT_STATUS_UNKNOWN_get();                                                   // Unknown status.
    public static final int statusSuccess = Native.SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get();                                                   // Success.
    public static final int statusInternalError = Native.SC_RECOGNITION_CONTEXT_STATUS_INTERNAL_ERROR_get();                                      // Internal error
    public static final int statusFrameSequenceNotStarted = Native.SC_RECOGNITION_CONTEXT_STATUS_FRAME_SEQUENCE_NOT_STARTED_get();               // Frame sequence not started
    public static final int statusUnsupportedImageData = Native.SC_RECOGNITION_CONTEXT_STATUS_UNSUPPORTED_IMAGE_DATA_get();                      // Unsupported image data
    public static final int statusInconsistentImageData = Native.SC_RECOGNITION_CONTEXT_STATUS_INCONSISTENT_IMAGE_DATA_get();                    // Inconsistent image data
    public static final int statusNoNetworkConnection = Native.SC_RECOGNITION_CONTEXT_STATUS_NO_NETWORK_CONNECTION_get();                        // No network connection
    public static final int statusLicenseValidationFailed = Native.SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_get();                // License validation failed
    public static final int statusLicenseValidationFailed400 = Native.SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_400_get();            // License validation failed with error code 400.
    public static final int statusLicenseValidationFailed403 = Native.SC_RECOGNITION_CONTEXT_STATUS_LICENSE_VALIDATION_FAILED_403_get();            // License validation failed with error code 403.
    public static final int statusLicenseKeyMissing = Native.SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_MISSING_get();                             // License error: no license key provided
    public static final int statusLicenseKeyExpired = Native.SC_RECOGNITION_CONTEXT_STATUS_LICENSE_KEY_EXPIRED_get();                             // License error: key expired.
    public static final int statusInvalidPlatform = Native.SC_RECOGNITION_CONTEXT_STATUS_INVALID_PLATFORM_get();                                  // License error: invalid platform.
    public static final int statusInvalidAppId = Native.SC_RECOGNITION_CONTEXT_STATUS_INVALID_APP_ID_get();                                        // License error: invalid application identifier.
    public static final int statusInvalidDevice = Native.SC_RECOGNITION_CONTEXT_STATUS_INVALID_DEVICE_get();                                      // License error: Invalid device.
    public static final int statusInvalidSdkVersion = Native.SC_RECOGNITION_CONTEXT_STATUS_INVALID_SDK_VERSION_get();

    /**
     * Static and read only in the constructor, so setNativeLayerName must run before create for a
     * new name to reach the native context; contexts already created keep the old name.
     */
    private static String nativeLayerName = "native_low_level";
    private static String prefsName = "com.scandit.device_id";
    private static String deviceIdKey = "device_id";

    public static void setNativeLayerName(String name) {
        RecognitionContext.nativeLayerName = name;
    }

    /**
     * databaseDirectory must be non-null because its absolute path is taken before the native
     * call; the platform argument is always the literal android.
     */
    private RecognitionContext(Context ctx, String licenseKey, File databaseDirectory, String category, String customer) {
        super(Native.sc_recognition_context_new_full(
                licenseKey,
                databaseDirectory.getAbsolutePath(),
                "android",
                Build.VERSION.RELEASE,
                nativeLayerName,
                Build.MODEL,
                ctx.getPackageName(),
                getDeviceId(ctx),
                category,
                customer
        ));
    }

    // Uses a stored id, else ANDROID_ID if it has at least 16 characters, else a new random id that is stored.
    private static String getDeviceId(Context ctx) {
        // A stored id is checked first, so once a random id has been generated it is reused on
        // later runs and never replaced.
        SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String storedDeviceId = prefs.getString(deviceIdKey, null);
        if (storedDeviceId != null) {
            return storedDeviceId;
        }
        String androidDeviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID, or one shorter than 16 characters, is not used; for example, a
        // 15-character value falls through to a random id. An accepted ANDROID_ID is returned
        // without being stored.
        if (androidDeviceId != null && androidDeviceId.length() >= 16) {
            return androidDeviceId;
        }
        // The new id is a fixed prefix followed by a random UUID with its four dashes removed,
        // that is, the prefix plus 32 hex digits.
        String nonAndroidDeviceId = "bad1d000" + UUID.randomUUID().toString().replace("-", "");
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(deviceIdKey, nonAndroidDeviceId);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the
        // value, so a later call in the same process finds it.
        edit.apply();
        return nonAndroidDeviceId;
    }

    public void processFrame(ImageDescription description, byte[] buffer) throws RecognitionException {
        // The result struct is read only for its status and is freed in the finally block whether
        // or not an exception is thrown.
        long status = Native.sc_recognition_context_process_frame(handle, description.getHandle(), buffer);
        int statusCode = Native.ScProcessFrameResult_status_get(status);
        try {
            // Unknown is treated like success, so only a known failure status raises an exception
            // that carries the code and the native message for it.
            if (statusCode != statusUnknown && statusCode != statusSuccess) {
                throw new RecognitionException(statusCode, Native.sc_context_status_flag_get_message(statusCode));
            }
        } finally {
            Native.delete_ScProcessFrameResult(status);
        }
    }

    public static RecognitionContext create(Context ctx, String licenseKey, File databaseDirectory, String category, String customer) {
        return new RecognitionContext(ctx, licenseKey, databaseDirectory, category, customer);
    }

    @Override
    protected void release(long handle) {
        Native.sc_recognition_context_release(handle);
    }

    public void endFrameSequence() {
        Native.sc_recognition_context_end_frame_sequence(handle);
    }

    public void setGeographicalLocation(float latitude, float longitude) {
        Native.sc_recognition_context_set_geographical_location(handle, latitude, longitude);
    }

    /**
     * startNewFrameSequence and endFrameSequence only forward to the native context and keep no
     * Java-side state.
     */
    public void startNewFrameSequence() {
        Native.sc_recognition_context_start_new_frame_sequence(handle);
    }
}
