/*
 * Drives a camera2 device behind the Camera2 base class. A CameraController owns the session, and
 * this class turns the base class's calls into capture-request parameters and sends frames back to
 * the frame listener. Focus, torch and zoom changes all go through the same controller. Focus
 * requests and orientation updates are queued with post instead of running on the caller. When the
 * preview size is chosen, the listener sets up exposure compensation, turns off edge enhancement
 * and noise reduction, and applies a default focus request. Each matched frame then applies any
 * pending focus request, records the flash state, hands the image to the frame listener and
 * advances the optional focus sweep.
 */
package app.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import camera.control.Camera2;
import camera.control.CameraConfig;
import camera.control.CameraRequest;
import capture.IdentityDataSource;
import app.camera.profiles.CameraProfile;
import md.FrameData;
import app.frame.ImageBuffer;
import od.PreviewSizeSelector.ConfiguredResult;
import com.scandit.recognition.Native;
import engine.FixedFocusStateMachine;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Camera2Controller extends Camera2 {
    /**
     * Receives status, error and frame callbacks from the controller; it is created in the
     * constructor before the controller, which is built with it as its listener.
     */
    private final CameraEventListener eventListener;

    /**
     * Wall-clock time in ms of the last sweep step; 0 means no step has happened yet, so the first
     * step only records the clock.
     */
    private long lastSweepTime = 0L;
    /**
     * Sweep position as a fraction of the minimum focus distance, kept between 0.4 and 0.7 by
     * applySweepFocus.
     */
    private float sweepPosition = 0.4f;
    /**
     * Either +1 or -1; flipped each time the position reaches an end of its range.
     */
    private float sweepDirection = 1.0f;
    /**
     * Turns the per-frame focus sweep on; while false, applySweepFocus leaves the request
     * unchanged.
     */
    private boolean sweepEnabled = false;

    private CameraController controller;
    /**
     * When false, supportsManualSensor skips every check and reports true; changed through
     * setCheckHardwareLevel.
     */
    private boolean useHardwareLevelCheck;
    /**
     * Holds the frame handed to the frame listener; while it reports full, new frames are dropped.
     */
    private ImageBuffer imageBuffer;
    /**
     * Last focus request applied, used to skip resending unchanged settings; null after the camera
     * closes, which forces focus and exposure areas to be sent again.
     */
    private CameraRequest currentFocusConfig;
    /**
     * Created for each chosen preview size in onPreviewSizeChosen and null until then;
     * onFrameStarted depends on it.
     */
    private ParameterAdjuster exposureCompensator;
    private TorchController torchController;
    private ZoomController zoomController;

    /**
     * Builds the helpers first and then the controller, and binds torch and zoom to it; focus
     * state starts at the fixed-focus defaults, so a first request equal to them does not resend
     * focus modes.
     */
    public Camera2Controller() {
        super();
        this.useHardwareLevelCheck = true;
        this.currentFocusConfig = FixedFocusStateMachine.defaultFocusOptions();
        this.torchController = new TorchController();
        this.zoomController = new ZoomController();
        this.exposureCompensator = null;
        this.eventListener = new CameraEventListener();
        this.imageBuffer = new ImageBuffer();

        Log.w("ScanditSDK", "Camera is instantiated using Camera2 API.");
        this.controller = new CameraController(this.eventListener);
        // Torch and zoom act only through this shared controller, so they are bound here, before
        // any start.
        this.torchController.setCamera(this.controller);
        this.zoomController.setCamera(this.controller);

    }

    /**
     * With relativeDistance, focusDistance is a 0..1 fraction mapped linearly: 1 gives the
     * hyperfocal distance and 0 gives the minimum focus distance. Otherwise the value goes to the
     * lens unchanged. Example: hyperfocal 0.5, minimum 10 and fraction 0.75 give 0.5 + 9.5 × 0.25
     * = 2.875.
     */
    private void applyFocusDistance(CameraRequest cameraRequest) {
        if (cameraRequest.relativeDistance) {
            // Interpolate between the hyperfocal and the minimum focus distance.
            float hyperfocalDistance = this.getHyperfocalDistance();
            float minimumFocusDistance = this.getMinimumFocusDistance();
            float distanceRange = minimumFocusDistance - hyperfocalDistance;
            float focusDistance = hyperfocalDistance + distanceRange * (1.0F - cameraRequest.focusDistance);
            this.controller.setParameter(CaptureRequest.LENS_FOCUS_DISTANCE, Float.valueOf(focusDistance));
        } else {
            this.controller.setParameter(CaptureRequest.LENS_FOCUS_DISTANCE, Float.valueOf(cameraRequest.focusDistance));
        }

    }

    /**
     * Runs its checks in order: the check switch, a FULL hardware level, listed models on the back
     * camera, then the MANUAL_SENSOR capability. The first check that passes returns true.
     */
    private boolean supportsManualSensor() {
        if (!this.useHardwareLevelCheck) {
            return true;
        } else {
            Integer hardwareLevel = this.controller.getCharacteristics().get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            if (hardwareLevel != null && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                return true;
            } else {
                String model = Build.MODEL;
                String normalizedModel = CameraProfile.normalizeModel(model);
                // Listed models are treated as manual-sensor capable on the back camera.
                if ((model.equals("MHA-L29") || CameraProfile.isGalaxyJ3Emerge(normalizedModel) || CameraProfile.isGalaxyXcover(normalizedModel) || CameraProfile.isGalaxyA5(normalizedModel)) && this.getCameraFacing() == Camera2.Facing.BACK) {
                    return true;
                } else {
                    boolean supported;
                    try {
                        // When the capabilities key is absent, get returns null and reading its
                        // length throws NullPointerException, which is caught below and treated as
                        // unsupported.
                        int[] capabilities = this.controller.getCharacteristics().get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        int count = capabilities.length;

                        for (int index = 0; index < count; ++index) {
                            if (capabilities[index] == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) {
                                return true;
                            }
                        }

                        supported = false;
                    } catch (NullPointerException e) {
                        supported = false;
                    }

                    return supported;
                }
            }
        }
    }

    /**
     * Called after each delivered frame. It moves the lens back and forth with AF off, advancing
     * the position by one unit per second of elapsed time in the current direction.
     */
    private void applySweepFocus(CaptureRequest.Builder builder) {
        if(!this.sweepEnabled) {
            return;
        }

        Float minimumFocusDistance = this.controller.getCharacteristics().get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        if(minimumFocusDistance == null) {
            // Without a minimum focus distance there is no lens sweep; fall back to continuous focus.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            return;
        }

        long currentSweepTime = System.currentTimeMillis();
        float deltaSeconds = 0.0f ;
        // The first step after the sweep begins has no previous time, so it moves by zero.
        if (lastSweepTime > 0) {
            deltaSeconds = (currentSweepTime - lastSweepTime) * 0.001f;
        }

        lastSweepTime = currentSweepTime;
        // Example: position 0.5, direction +1 and 150 ms since the last frame give 0.65; a later
        // step past 0.7 is clamped to 0.7 and reverses the direction.
        sweepPosition += deltaSeconds * sweepDirection;

        if (sweepPosition > 0.7f) {
            sweepPosition = 0.7f;
            sweepDirection = -sweepDirection;
        }
        if (sweepPosition < 0.4f) {
            sweepPosition = 0.4f;
            sweepDirection = -sweepDirection;
        }

        // LENS_FOCUS_DISTANCE is in diopters and the minimum focus distance is the nearest focus,
        // so the lens stays between 40% and 70% of its nearest setting.
        float focusDistance = (minimumFocusDistance * sweepPosition);
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
        builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
    }


    /**
     * A scan area shorter than the full height takes the preview-transform path; a full-height
     * area only needs the display orientation pushed to the controller.
     */
    private void updateOrientation(Context context) {
        if (this.controller == null) {
            return;
        }

        if (scanArea.height() < 1.0F) {
            this.updatePreviewTransform(context);
        } else {
            int orientation = this.getDisplayOrientation(context);
            this.controller.updateTransform(orientation);
        }

    }

    /**
     * Acts only when the camera reports at least one AE region and an active array size. Regions
     * are in active-array pixels, so the normalized area is scaled to that size.
     */
    private void applyExposureArea(CameraRequest.FocusArea focusArea) {
        Integer maxAEReqions = this.controller.getCharacteristics().get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (maxAEReqions != null && maxAEReqions > 0) {
            Rect activeRect = this.controller.getCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (activeRect == null) {
                return;
            }
            CameraRequest.FocusArea areaToset = focusArea;
            // While the strip is on, the caller's area is replaced, so a null area does not clear
            // the AE regions.
            if (useExposureStrip) {
                // Meter on a narrow strip along the left edge.
                areaToset = new CameraRequest.FocusArea(0.0f, 0.0f, 0.05f, 1.0f);
            }
            if (areaToset == null) {
                Log.d("ScanditSDK", "Resetting exposure area.");
                this.controller.setParameter(CaptureRequest.CONTROL_AE_REGIONS, null);
                return;
            }
            Log.d("ScanditSDK", "Setting AE region: " + areaToset.toString());
            this.controller.setParameter(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            MeteringRectangle rect = MeteringRectangleFactory.createMeteringRectangle(areaToset, new Size(activeRect.width(), activeRect.height()));
            this.controller.setParameter(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{rect});
        } else {
            Log.d("ScanditSDK", "Camera does not support exposure on area");
        }
    }

    /**
     * Returns at most one mode: continuous-picture when present and auto focus is not preferred,
     * otherwise auto when present, otherwise an empty array.
     */
    private int[] filterAfModes(int[] modes) {
        if (!CameraFeatures.preferAutoFocus() && this.containsValue(modes, CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
            return new int[]{CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE};
        } else {
            return this.containsValue(modes, CameraCharacteristics.CONTROL_AF_MODE_AUTO) ? new int[]{CameraCharacteristics.CONTROL_AF_MODE_AUTO} : new int[0];
        }
    }

    /**
     * Does nothing when focus areas are turned off globally or the camera reports no AF regions. A
     * null area clears the regions; otherwise the area is scaled to the active array, and nothing
     * is set if the array size is missing.
     */
    private void applyFocusArea(CameraRequest.FocusArea focusArea) {
        if (!CameraFeatures.useFocusAreas()) {
            return;
        }

        Integer maxAFRegions = this.controller.getCharacteristics().get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (maxAFRegions != null && maxAFRegions > 0) {
            if (focusArea == null) {
                Log.d("ScanditSDK", "Resetting focus area.");
                this.controller.setParameter(CaptureRequest.CONTROL_AF_REGIONS, (MeteringRectangle[]) null);
                return;
            }
            Log.d("ScanditSDK", "Setting auto focus region: " + focusArea.toString());
            Rect activeRect = this.controller.getCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (activeRect == null) {
                return;
            }

            MeteringRectangle rect = MeteringRectangleFactory.createMeteringRectangle(focusArea, new Size(activeRect.width(), activeRect.height()));
            this.controller.setParameter(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{rect});
        } else {
            Log.d("ScanditSDK", "Camera does not support focus on area.");
        }
    }

    /**
     * Maps a camera2 AF mode to one native focus-mode value. Modes not listed give 0, which adds
     * nothing to the mask built in getFocusModes.
     */
    private static int toNativeFocusMode(int oolFocusMode) {
        switch (oolFocusMode) {
            case CameraCharacteristics.CONTROL_AF_MODE_OFF:
                return Native.SC_CAMERA_FOCUS_MODE_FIXED_get();
            case CameraCharacteristics.CONTROL_AF_MODE_AUTO:
                return Native.SC_CAMERA_FOCUS_MODE_MANUAL_get();
            case CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
            case CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO:
                return Native.SC_CAMERA_FOCUS_MODE_AUTO_get();
            default:
                return 0;
        }
    }

    /**
     * OFF, INFINITY and FIXED_DISTANCE all turn AF off, and applyFocusConfig then sets the lens
     * distance for the last two; a mode not listed throws.
     */
    private int toCameraFocusMode(CameraRequest.FocusMode focusMode) {
        switch (focusMode) {
            case OFF:
            case INFINITY:
            case FIXED_DISTANCE:
                return CameraCharacteristics.CONTROL_AF_MODE_OFF;
            case AUTO:
                return CameraCharacteristics.CONTROL_AF_MODE_AUTO;
            case CONTINUOUS:
                return CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
            case MACRO:
                return CameraCharacteristics.CONTROL_AF_MODE_MACRO;
            default:
                throw new RuntimeException("Invalid focus mode.");
        }
    }

    /**
     * Compares with currentFocusConfig to avoid resending settings. Mode and lens distance are
     * sent only when the request differs. Areas are sent when their presence or value changed,
     * when there is no stored request, or while the exposure strip is on. The repeating request is
     * restarted only when something was sent.
     */
    private void applyFocusConfig(CameraRequest cameraRequest) {


        boolean resumeOrPause = false;
        if (!cameraRequest.equals(currentFocusConfig)) {
            resumeOrPause = true;

            controller.setParameter(CaptureRequest.CONTROL_AF_MODE, toCameraFocusMode(cameraRequest.focusMode));

            switch (cameraRequest.focusMode) {
                case INFINITY:
                    // The lens distance is set only on cameras judged manual-sensor capable;
                    // elsewhere only AF is turned off.
                    if (supportsManualSensor()) {
                        float hyperFocalDistance = getHyperfocalDistance();
                        controller.setParameter(CaptureRequest.LENS_FOCUS_DISTANCE, hyperFocalDistance);
                    }
                    break;

                case FIXED_DISTANCE:
                    if (supportsManualSensor()) {
                        applyFocusDistance(cameraRequest);
                    }
                    break;
            }
        }

        if (currentFocusConfig == null ||
                cameraRequest.hasFocusArea() != currentFocusConfig.hasFocusArea() ||
                (cameraRequest.hasFocusArea() && !cameraRequest.focusArea.equals(currentFocusConfig.focusArea)) ||
                useExposureStrip) {
            // The strip forces a resend on every call, because the strip replaces the requested
            // exposure area.
            resumeOrPause = true;
            applyFocusArea(cameraRequest.focusArea);
            applyExposureArea(cameraRequest.focusArea);
        }

        if (resumeOrPause) {
            controller.resumeRepeating();
        }

        // Continuous mode never gets an explicit trigger from here; every other mode is triggered
        // when the request asks for it, even if nothing else changed.
        if (cameraRequest.triggerAutoFocus && cameraRequest.focusMode != CameraRequest.FocusMode.CONTINUOUS) {
            controller.triggerAutoFocus();
        }

        // Stored even when nothing changed, so the next call compares against this request.
        this.currentFocusConfig = cameraRequest;

    }

    /**
     * The config also serves as the preview data source; a config that is not an
     * IdentityDataSource throws ClassCastException at the cast.
     */
    @Override
    public boolean setCallback(CameraConfig config) {
        this.cameraConfig = config;
        this.controller.attachPreview((IdentityDataSource) config);
        return true;
    }

    /**
     * Reattaches the stored config, starts the requested camera, then replays the current torch
     * and zoom state so they carry over to the new session.
     */
    @Override
    public void start(Context context) throws Exception {
        this.controller.setResolutionSelector(this.resolutionSelector);
        CameraConfig configCallback = this.cameraConfig;
        if (configCallback != null) {
            this.controller.attachPreview((IdentityDataSource) configCallback);
        }

        this.controller.requestStart(this.requestedCamera, context);
        this.torchController.setTorchMode(this.torchController.isTorchOn(), this.scanSettings);
        this.zoomController.setForceMinimumCrop(CameraFeatures.forceMinimumCrop());

        // Going through setZoomRatio also switches zoom back to ratio mode, so a zoom set earlier
        // as a percentage is replaced by the stored ratio.
        this.zoomController.setZoomRatio(this.zoomController.getZoomRatio());
    }

    /**
     * Builds a bit mask of native focus modes from the filtered AF modes. A NullPointerException
     * while reading the characteristics gives 0, and an empty filtered list also gives 0.
     */
    @Override
    public int getFocusModes() {
        int[] afModes;
        try {
            afModes = this.controller.getCharacteristics().get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        } catch (NullPointerException e) {
            return 0;
        }

        afModes = this.filterAfModes(afModes);

        int mask = 0;

        int[] nativeModes = afModes;
        for (int nativeMode : nativeModes) {
            mask |= toNativeFocusMode(nativeMode);
        }

        return mask;
    }

    /**
     * True only while previewing and when MACRO is among the camera's AF modes.
     */
    @Override
    public boolean isAutoFocusAvailable() {
        if (this.controller == null || !this.controller.isPreviewing()) {
            return false;
        }

        int[] afModes = this.controller.getCharacteristics().get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        int count = afModes.length;

        for (int index = 0; index < count; ++index) {
            if (afModes[index] == CameraCharacteristics.CONTROL_AF_MODE_MACRO) {
                return true;
            }
        }

        return false;
    }

    /**
     * -1 means there is no controller; 0 means the camera does not report the value.
     */
    public float getHyperfocalDistance() {
        if (this.controller == null) {
            return -1.0F;
        } else {
            Float distance = this.controller.getCharacteristics().get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
            return distance != null ? distance : 0.0F;
        }
    }

    /**
     * Same -1 and 0 conventions as getHyperfocalDistance. The value is the nearest focus in
     * diopters, used as the top of the sweep and of relative focus distances.
     */
    public float getMinimumFocusDistance() {
        if (this.controller == null) {
            return -1.0F;
        } else {
            Float distance = this.controller.getCharacteristics().get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            return distance != null ? distance : 0.0F;
        }
    }

    /**
     * Value 0 is OFF for both EDGE_MODE and NOISE_REDUCTION_MODE, so frames arrive without
     * sharpening or denoising.
     */
    private void disableNoiseReduction() {
        this.controller.updateRequest(new CameraController.RequestConfigurer() {
            @Override
            public void apply(CaptureRequest.Builder builder) {
                builder.set(CaptureRequest.EDGE_MODE, 0);
                builder.set(CaptureRequest.NOISE_REDUCTION_MODE, 0);
            }
        });
    }

    private boolean containsValue(int[] values, int value) {
        int count = values.length;

        for (int index = 0; index < count; ++index) {
            if (values[index] == value) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setZoomPercent(int i) {
        this.zoomController.setZoomPercent(i);
    }

    /**
     * Queued with post so the transform update runs through the controller instead of on the
     * calling thread.
     */
    @Override
    public void updateOrientationAsync(final Context context) {
        this.controller.post(new Runnable() {
            @Override
            public void run() {
                Camera2Controller.this.updateOrientation(context);
            }
        });
    }

    @Override
    public void setZoomRatio(float f) {
        this.zoomController.setZoomRatio(f);
    }

    /**
     * Only mode 2 turns the torch on; any other value turns it off, keeping the current scan
     * settings.
     */
    @Override
    protected void setTorch(int m) {
        this.torchController.setTorchMode(m == 2, this.scanSettings);
    }

    @Override
    public void refreshSession(boolean enabled) {
        this.controller.resetAsync();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
    }

    @Override
    public int getSensorOrientation() {
        return this.controller.getSensorOrientation();
    }

    @Override
    public float getZoomRatio() {
        return this.zoomController.zoomRatio;
    }

    @Override
    public int getDisplayRotation() {
        return flashState.getValue().intValue();
    }

    /**
     * Queued like updateOrientationAsync; the comparison with currentFocusConfig happens when the
     * task runs, not at this call.
     */
    @Override
    public void setFocusConfig(final CameraRequest request) {
        this.controller.post(new Runnable() {
            @Override
            public void run() {
                Camera2Controller.this.applyFocusConfig(request);
            }
        });
    }

    /**
     * Turning this off makes supportsManualSensor report true, so infinity and fixed-distance
     * focus always set the lens distance.
     */
    public void setCheckHardwareLevel(boolean enabled) {
        this.useHardwareLevelCheck = enabled;
    }

    @Override
    public boolean isMeteringSupported() {
        return this.controller.isFrontFacing();
    }

    @Override
    public boolean isZoomSupported() {
        return this.controller.isPreviewing();
    }

    @Override
    public boolean isFocusSupported() {
        return this.controller.isFocusSupported();
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    /**
     * Routes controller callbacks into this controller's state; status and error both go to
     * notifyStatus, with status 0 after preview setup and 1 after close.
     */
    private final class CameraEventListener implements CameraListener {
        private CameraEventListener() {
        }

        @Override
        public void onStatusChanged(int status, String message) {
            Camera2Controller.this.notifyStatus(status, message);
        }

        @Override
        public void onError(int status, String message) {
            Camera2Controller.this.notifyStatus(status, message);
        }

        @Override
        public void onSessionConfigured() {
        }

        @Override
        public void onPreviewSizeChosen(ConfiguredResult configured) {
            // The adjuster is rebuilt from the current characteristics before it is used here and
            // in onFrameStarted.
            Camera2Controller.this.exposureCompensator = ParameterAdjusterFactory.create(Camera2Controller.this.controller.getCharacteristics());
            Camera2Controller.this.exposureCompensator.applyExposureCompensation(Camera2Controller.this.controller, Camera2Controller.this.exposureCompensation);
            Camera2Controller.this.disableNoiseReduction();
            Camera2Controller.this.previewWidth = configured.width;
            Camera2Controller.this.previewHeight = configured.height;
            // A fresh default request is compared with the stored state; after onCameraClosed that
            // state is null, so the focus and exposure areas are sent again.
            Camera2Controller.this.applyFocusConfig(new CameraRequest());
            Camera2Controller.this.notifyStatus(0, "");
        }

        @Override
        public void onCameraClosed() {
            Camera2Controller.this.notifyStatus(1, "");
            // Clearing the stored request makes the next applyFocusConfig resend the focus and
            // exposure areas.
            Camera2Controller.this.currentFocusConfig = null;
        }

        @Override
        public void onFrameMatched(Image image, TotalCaptureResult totalCaptureResult) {
            // A pending request is applied on the frame path and then cleared, so it takes effect
            // only once.
            if (Camera2Controller.this.pendingFocusConfig != null) {
                Camera2Controller.this.applyFocusConfig(Camera2Controller.this.pendingFocusConfig);
                Camera2Controller.this.pendingFocusConfig = null;
            }

            Integer flashState = totalCaptureResult.get(CaptureResult.FLASH_STATE);
            // Maps the result's flash state to 2 when fired, to 1 for other reported states, and
            // to 0 when it is missing or unavailable.
            if (flashState != null && flashState != CaptureResult.FLASH_STATE_UNAVAILABLE) {
                boolean onPath = flashState == CaptureResult.FLASH_STATE_FIRED;
                Camera2Controller.this.flashState.setValue( onPath ? 2 : 1 );
            } else {
                Camera2Controller.this.flashState.setValue(0);
            }

            // Metadata is read from the image before the image is closed below.
            FrameData opaqueData = FrameMetadataFactory.createFrameMetadata(image, controller, totalCaptureResult);
            // When the buffer is full the frame is dropped; the image is closed on both branches.
            if (Camera2Controller.this.imageBuffer.isFull()) {
                image.close();
            } else {
                Camera2Controller.this.imageBuffer.store(image);
                image.close();
                try {
                    Camera2Controller.this.frameListener.onFrame(Camera2Controller.this.imageBuffer, opaqueData);
                    // The sweep step follows each delivered frame, so the lens moves only while
                    // frames reach the listener.
                    Camera2Controller.this.controller.updateRequest(new CameraController.RequestConfigurer() {
                        @Override
                        public void apply(CaptureRequest.Builder builder) {
                            Camera2Controller.this.applySweepFocus(builder);
                        }
                    });


                } catch (IllegalStateException e) {
                   // If the image was already closed, the frame is logged and skipped, and no
                   // sweep step is queued for it.
                   Log.w("ScanditSDK", "the image has already been closed");
                }

            }
        }

        @Override
        public void onFrameStarted(CaptureRequest captureRequest, long timestamp) {
            // exposureCompensator is assigned only in onPreviewSizeChosen, so this relies on that
            // callback having run first.
            Camera2Controller.this.exposureCompensator.onCaptureStarted(captureRequest, timestamp);
        }
    }
}
