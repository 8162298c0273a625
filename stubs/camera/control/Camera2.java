// Stand-in for the scanner SDK's camera base class (the SDK's camera layer; no registry serves it). The tree holds its
// two implementations: camera.control.CameraController (android.hardware.Camera) and app.camera2.Camera2Controller
// (android.hardware.camera2). This base keeps the state they share and offers the engine's calls on top of their hooks.
// The two implementations name some hooks differently; where one is not overridden it hands on to the other's name.
package camera.control;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import app.camera.profiles.CameraProfile;
import app.camera2.Camera2Controller;
import app.view.ScanConfig;
import engine.ScanSettings;
import listener.ValueListener;
import od.PreviewSizeSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * create picks Camera2Controller when any camera reports a hardware level above LEGACY, and
 * CameraController otherwise. notifyStateChanged sets the camera's state from the implementation's
 * status (0 open, 1 closed, anything else failed) and tells every callback. submitRequest runs a
 * request only when the camera is open and the preview is ready; otherwise it keeps the request as
 * pending. Where neither name of a hook pair is overridden, the call does nothing or returns the
 * base's fixed value.
 */
public abstract class Camera2 {

    public enum Facing { BACK, FRONT }

    /** What a camera can do on this device, read from its camera profile. */
    public static class CameraFeatures {
        private final CameraProfile profile;

        CameraFeatures(CameraProfile profile) { this.profile = profile; }

        public static boolean preferAutoFocus() { return CameraProfile.forceAutoFocus; }
        public static boolean useFocusAreas() { return !CameraProfile.focusLocked; }
        public static boolean forceMinimumCrop() { return false; }

        public boolean supportsAreas() { return profile.isAutoFocusSupported(); }
        public String getContinuousFocusMode() { return profile.getFocusMode(); }
        public void applyDefaults(Camera.Parameters params, float exposure) { profile.applyParameters(params, exposure); }
        public boolean isPreviewDeferred() { return profile.isPreviewCallbackOnly(); }
        public CameraProfile.PreviewSize computePreviewSize(int width, int height) { return profile.createPreviewSize(width, height); }
        public String findFlashMode(Camera.Parameters params) { return profile.getFlashMode(params); }
        public boolean isFlashSupported() { return profile.hasFlashTorch(); }
        public int getFrontCamera() { return profile.getFrontCameraId(); }
        public int getBackCamera() { return profile.getBackCameraId(); }
        public boolean isContinuousAutoFocus() { return profile.isContinuousAutoFocus(); }
    }

    /** The torch: 0 not available, 1 off, 2 on; its listeners hear each change. */
    public final class TorchState {
        private final AtomicInteger value = new AtomicInteger(0);

        public int get() { return value.get(); }

        public Integer getValue() { return value.get(); }

        public void set(int newValue) {
            int old = value.getAndSet(newValue);
            if (old != newValue) {
                for (ValueListener<Integer> l : torchListeners) l.onValueChanged(old, newValue);
            }
        }

        public void setValue(int newValue) { set(newValue); }
    }

    /** Camera states: closed, open (preview running), failed. */
    private static final int STATE_CLOSED = 0, STATE_OPEN = 1, STATE_FAILED = 2;

    protected CameraFeatures cameraFeatures;
    protected CameraProfile profile;
    protected CameraConfig preview;
    protected CameraConfig cameraConfig;
    protected final TorchState flashState = new TorchState();
    protected Facing facing = Facing.BACK;
    protected Facing preferredFacing = Facing.BACK;
    protected Facing requestedCamera = Facing.BACK;
    protected CameraRequest pendingRequest;
    protected CameraRequest pendingFocusConfig;
    protected int previewWidth, previewHeight;
    protected ResultCallback resultCallback;
    protected ResultCallback frameListener;
    protected ScanSettings scanSettings = new ScanSettings();
    protected Float exposure;
    protected float defaultExposure;
    protected Float exposureCompensation;
    protected PreviewSizeSelector sizeSelector;
    protected PreviewSizeSelector resolutionSelector;
    protected boolean autoFocusEnabled = true;
    protected boolean useExposureStrip;
    protected int backOrientation = -1, frontOrientation = -1;
    protected RectF scanArea = new RectF(0, 0, 1, 1);

    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ValueListener<Integer>> torchListeners = new CopyOnWriteArrayList<>();
    private int state = STATE_CLOSED;
    private boolean previewRunning;
    private boolean qualityAssessment;

    /**
     * The camera the engine drives: the camera2 implementation where the device's camera2 layer is more than a wrapper
     * of the old one, else the android.hardware.Camera one.
     */
    public static Camera2 create(Context context, ScanConfig settings, CameraProfile profile) {
        Camera2 camera = hasFullCamera2(context) ? new Camera2Controller() : new CameraController();
        camera.profile = profile;
        camera.cameraFeatures = new CameraFeatures(profile);
        camera.defaultExposure = profile.getMinExposure();
        camera.sizeSelector = new PreviewSizeSelector();
        camera.resolutionSelector = camera.sizeSelector;
        return camera;
    }

    /** The preview view: a TextureView where the profile or the settings ask for one, else a SurfaceView. */
    public static CameraConfig create(Context context, CameraConfig.StateListener listener, CameraProfile profile, ScanConfig settings) {
        if (CameraProfile.forceTextureView && !CameraProfile.forceSurfaceView) {
            return new TextureViewPreview(context, settings, listener);
        }
        return new SurfaceViewPreview(context, listener);
    }

    private static boolean hasFullCamera2(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager == null) return false;
            for (String id : manager.getCameraIdList()) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static int normalizeRotation(int rotation) {
        return ((rotation % 360) + 360) % 360;
    }

    // hooks of the two implementations; a hook that one of them does not override hands on to the other's name

    public void startCamera(Context context) throws Exception { start(context); }
    public void start(Context context) throws Exception {}
    protected void stopPreview(boolean detachSurface) { onPause(); }
    public void onPause() {}
    public abstract void release();
    public void requestFocus(CameraRequest request) { setFocusConfig(request); }
    public void setFocusConfig(CameraRequest request) {}
    public boolean setPreviewSurface(CameraConfig view) { return setCallback(view); }
    public boolean setCallback(CameraConfig config) { cameraConfig = config; return true; }
    public void configureDisplayOrientation(Context context) { updateOrientationAsync(context); }
    public void updateOrientationAsync(Context context) {}
    public int getCameraOrientation() { return getSensorOrientation(); }
    public int getSensorOrientation() { return 90; }
    public float getZoomFraction() { return getZoomRatio(); }
    public void setZoomFraction(float zoomFraction) { setZoomRatio(zoomFraction); }
    public float getZoomRatio() { return 0; }
    public void setZoomRatio(float ratio) {}
    public void setZoomLevelOverride(int zoomLevel) { setZoomPercent(zoomLevel); }
    public void setZoomPercent(int percent) {}
    protected void scheduleFocusReset(int flashMode) { setTorch(flashMode); }
    protected void setTorch(int mode) {}
    public int getFocusModeIndex() { return getFocusModes(); }
    public int getFocusModes() { return 0; }
    public void setupPreviewCallback() { refreshSession(true); }
    public void refreshSession(boolean enabled) {}
    public boolean isCameraOpen() { return state == STATE_OPEN; }
    public boolean isPreviewReady() { return previewRunning; }
    public boolean isFrontCamera() { return facing == Facing.FRONT; }
    public boolean isMacroSupported() { return false; }
    public boolean hasFlash() { return flashState.get() != 0; }
    public boolean isAutoFocusAvailable() { return getSupportedFocusModes() != 0; }
    public boolean isFocusSupported() { return isAutoFocusAvailable(); }
    public boolean isMeteringSupported() { return false; }
    public boolean isZoomSupported() { return false; }
    public boolean isSmoothZoomSupported() { return false; }
    public int getDisplayRotation() { return 0; }

    // what the implementations call on their base

    protected void notifyStateChanged(int status, String message) {
        if (status == 0) {
            state = STATE_OPEN;
            for (CameraCallback c : callbacks) c.onCameraOpened(this, facing, previewWidth, previewHeight);
        } else if (status == 1) {
            state = STATE_CLOSED;
            previewRunning = false;
            for (CameraCallback c : callbacks) c.onCameraClosed(this);
        } else {
            state = STATE_FAILED;
            for (CameraCallback c : callbacks) c.onCameraError(message);
        }
    }

    protected void notifyStatus(int status, String message) { notifyStateChanged(status, message); }

    protected void processRequest(CameraRequest request) { requestFocus(request); }

    protected Facing getCameraFacing() { return facing; }

    /** The display's rotation in degrees. */
    protected int getDisplayOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
            default: return 0;
        }
    }

    /** How far the preview must turn to stand upright on the display (android.hardware.Camera#setDisplayOrientation). */
    protected int getDisplayRotation(Context context) {
        int degrees = getDisplayOrientation(context);
        int sensor = getCameraOrientation();
        if (isFrontCamera()) {
            return normalizeRotation(360 - normalizeRotation(sensor + degrees));
        }
        return normalizeRotation(sensor - degrees);
    }

    protected void setupCamera(Context context) { updatePreviewTransform(context); }

    protected void updatePreviewTransform(Context context) {}

    // the engine's calls

    public void addCallback(CameraCallback callback) { if (!callbacks.contains(callback)) callbacks.add(callback); }

    /** A new listener hears the torch's state at once where there is a torch. */
    public void addTorchListener(ValueListener<Integer> listener) {
        torchListeners.add(listener);
        if (flashState.get() != 0) listener.onValueChanged(0, flashState.get());
    }

    public void removeTorchListener(ValueListener<Integer> listener) { torchListeners.remove(listener); }

    public void setResultCallback(CameraProfile profile, ResultCallback callback) {
        this.profile = profile;
        this.cameraFeatures = new CameraFeatures(profile);
        this.resultCallback = callback;
        this.frameListener = callback;
    }

    public void setFacing(Facing facing) { preferredFacing = facing; requestedCamera = facing; }

    public Facing getFacing() { return facing; }

    /** Opens the camera and starts its preview; throws when the camera can't be opened. */
    public void startPreview(Context context) throws Exception {
        try {
            startCamera(context);
            previewRunning = true;
        } catch (Exception e) {
            notifyStateChanged(2, e.getMessage());
            throw e;
        }
    }

    public void stopPreview() {
        stopPreview(false);
        previewRunning = false;
    }

    /** Closes the camera and opens it again; a failure reaches the callbacks as a camera error. */
    public void restart(Context context) {
        stopPreview();
        release();
        try {
            startPreview(context);
        } catch (Exception e) {
            // reported by startPreview
        }
    }

    public void refreshPreview() { setupPreviewCallback(); }

    public boolean applyConfig(CameraConfig config) { return setPreviewSurface(config); }

    public boolean isOpen() { return isCameraOpen(); }

    public boolean isPreviewRunning() { return previewRunning; }

    public int getState() { return state; }

    public int getRotation(Context context) { return getDisplayRotation(context); }

    public void updateDisplayOrientation(Context context) { configureDisplayOrientation(context); }

    public void submitRequest(CameraRequest request) {
        if (request == null) return;
        if (isCameraOpen() && isPreviewReady()) {
            processRequest(request);
        } else {
            pendingRequest = request;
            pendingFocusConfig = request;
        }
    }

    public void cancelFocus() {
        pendingRequest = null;
        pendingFocusConfig = null;
        if (isCameraOpen()) requestFocus(new CameraRequest());
    }

    public boolean hasAutoFocus() { return isAutoFocusAvailable(); }

    public int getSupportedFocusModes() { return getFocusModeIndex(); }

    public void setZoom(float zoom) { setZoomFraction(zoom); }

    public float getZoom() { return getZoomFraction(); }

    public void setTorchMode(int mode) { scheduleFocusReset(mode); }

    public void setExposureTargetBias(Float bias) { exposure = bias; }

    public void setExposureCompensation(int compensation) { exposureCompensation = (float) compensation; }

    public void setAutoFocusDisabled(boolean disabled) { autoFocusEnabled = !disabled; }

    public void setPreviewSection(RectF section) { if (section != null) scanArea = new RectF(section); }

    public void setQualityAssessment(boolean enabled) { qualityAssessment = enabled; }

    public void setResolutionOverride(int override) { sizeSelector.setHighResolution(override > 0); }

    public void setSensorOrientationOverrides(int back, int front) { backOrientation = back; frontOrientation = front; }

    /** The torch's flashing (the settings map's "cameraSettings"). */
    public void applySettings(ScanSettings settings) { if (settings != null) scanSettings = settings.clone(); }
}
