/*
 * Builds and wires the scanning view. The constructor gathers device and settings data into
 * ScanParams, starts the engine thread, chooses an overlay, and stacks the camera preview, overlay
 * and message view in the container. Listener setters swap registrations on the engine thread, and
 * startScanning registers them again. Camera callbacks record the frame size and post message 0,
 * whose handler runs updateLayout on the main thread to scale the preview and pass margins to the
 * overlay. Engine events switch between the overlay and the message view. The inner listeners hold
 * the view weakly and do nothing once it is gone.
 */
package engine;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import app.barcode.ui.BarcodePickerView;
import app.barcode.ui.LocationPickerView;
import app.barcode.ui.MessageView;
import app.camera.profiles.CameraProfile;
import app.view.LicenseValidationListener;
import app.view.ParameterListener;
import app.view.ProcessFrameListener;
import app.view.ScanListener;
import app.view.ScanOverlayView;
import app.view.ScanResults;
import app.view.ScanView;
import app.view.SdkInfo;
import camera.control.Camera2;
import camera.control.CameraCallback;
import camera.control.CameraConfig;
import display.DisplayRotation;
import md.Frame;
import md.FrameData;
import recognition.RecognitionException;
import textrecognition.OverlayListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class ScanViewImpl implements ScanController {

    /**
     * Receives three children in z-order (preview, overlay, message view); its width and height
     * drive updateLayout.
     */
    private final RelativeLayout container;
    private ScanListener scanListener = null;
    private FrameProcessListener processFrameListener = null;
    private OverlayListener textRecognitionListener = null;
    private ParameterListener propertyChangeListener;
    /**
     * Wraps config.resultListener so the frame size is recorded and a layout pass is posted before
     * the caller's callback runs.
     */
    private ResultCallbackWrapper resultCallbackWrapper;

    private EngineThread scanner = null;
    private AbstractViewfinder overlayView = null;
    private MessageView messageView = null;
    private CameraConfig cameraView = null;
    private CameraStateListener cameraListener = null;

    private ScanEventListener frameEventListener = null;

    /**
     * Set by ResultCallbackWrapper.onCameraOpened. Until a camera opens they are zero, and
     * updateLayout returns early on zero, so layout messages sent earlier have no effect.
     */
    private int frameWidth = 0, frameHeight = 0;

    /**
     * Set by startScanning; onCameraStopped notifies the engine thread only once this is true.
     */
    private boolean started = false;
    private LicenseValidationListener licenseListener = null;

    /**
     * Bound to the main looper, so layout and visibility changes run on the UI thread whichever
     * thread the camera or engine callbacks arrive on.
     */
    private MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    @SuppressLint("HardwareIds")
    public ScanViewImpl(Context context, ScanConfig config, RelativeLayout container) {
        this.container = container;

        // Unsupported devices run with debugMode true, which goes to the engine params and to the
        // overlay constructors.
        boolean debugMode = !ScanView.isDeviceSupported();

        // These static profile flags are set from the settings (any value above 0 enables) before
        // the profile and camera view are created below.
        CameraProfile.forceTextureView = config.getSettings().getSetting("forceTextureView") > 0;
        CameraProfile.forceSurfaceView = config.getSettings().getSetting("forceSurfaceView") > 0;

        ScanParams p = new ScanParams();
        // A null SDK version becomes an empty device name.
        p.deviceName = (SdkInfo.getSdkVersion() == null) ? "" : SdkInfo.getSdkVersion();
        p.deviceModel = SdkInfo.getSdkKey();
        p.debugMode = debugMode;
        p.settings = config.settings.clone();
        // The profile is chosen by the model name from getDeviceModel, which settings can
        // override.
        p.engine = CameraProfile.createProfile(context, getDeviceModel(p.settings));
        p.packageName = context.getPackageName();
        p.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        p.contextRef = new WeakReference<>(context);
        p.storageDir = getStorageDir(context);
        p.engine.applyGpuSetting(p.settings);

        scanner = EngineThread.getInstance();
        // The engine thread is started with the params before any callback or listener is
        // registered on it.
        scanner.start2(p);

        // A null result listener is replaced inside the wrapper by a no-op callback.
        resultCallbackWrapper = new ResultCallbackWrapper(config.resultListener);
        scanner.addCameraCallback(resultCallbackWrapper);

        // A location_highlighting_only value of exactly 1 picks LocationPickerView even when a
        // custom viewfinder was supplied. Otherwise the custom viewfinder wins, and
        // BarcodePickerView is the fallback.
        if (config.getSettings().getSetting("location_highlighting_only") == 1) {
            overlayView = new LocationPickerView(context, scanner, p.engine, debugMode, config.getSettings());
        } else {
            if (config.viewfinder == null) {
                overlayView = new BarcodePickerView(context, scanner, p.engine, debugMode, config.getSettings());
            } else {
                overlayView = config.viewfinder;
            }
        }

        messageView = new MessageView(context);
        // The message view stays hidden until onResult or onStop shows it in place of the overlay.
        messageView.setVisibility(View.INVISIBLE);

        frameEventListener = new ScanEventListener(this);
        overlayView.setViewfinderCenter(p.settings.getPointOfInterest());

        /* Initialize camera view live preview */
        cameraListener = new CameraStateListener(this);
        // The camera view gets config.settings itself, while the engine received a clone.
        cameraView = Camera2.create(context, cameraListener, p.engine, config.settings);

        RelativeLayout.LayoutParams matchParent = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Add order sets z-order: the preview is added and initialised first, then the overlay,
        // and the message view ends up on top.
        container.addView(cameraView.getView(), matchParent);
        cameraView.init();
        container.addView(overlayView, matchParent);
        container.addView(messageView, matchParent);
        // Black shows wherever the preview does not cover the container.
        container.setBackgroundColor(Color.BLACK);
    }

    /**
     * Order of precedence: a String override_device_model setting wins. Without block
     * classification the real model is returned. With it, three model families checked through
     * CameraProfile get a fixed profile name, and all other models keep their own.
     */
    private static String getDeviceModel(app.view.ScanConfig config) {
        Object modelBehaviorFromConfig = config.getSettingsMap().get("override_device_model");
        if (modelBehaviorFromConfig != null && modelBehaviorFromConfig instanceof String){
            return (String)modelBehaviorFromConfig;
        }

        if (!config.isSvmBlockClassification()) {
            return android.os.Build.MODEL;
        }

        String deviceName = android.os.Build.MODEL;
        String normalizedModel = CameraProfile.normalizeModel(deviceName);
        if (CameraProfile.isGalaxyA5(normalizedModel) || CameraProfile.isTa1054Family(normalizedModel) ||
                CameraProfile.isGalaxyXcover(normalizedModel)) {
            return "scandit-phase_af-initial_trigger";
        }
        return deviceName;
    }

    /**
     * Runs on every startScanning, adding the current scan, frame and property listeners to the
     * engine thread.
     */
    private void applySettings() {
        scanner.addFrameListener(scanListener);
        scanner.addLateResultHandler(processFrameListener);
        scanner.addParameterListener(propertyChangeListener);
    }

    /**
     * Scales the frame to cover the container while keeping its aspect ratio, so margins are zero
     * or negative apart from pixels lost to rounding. Example: 1280x720 on a portrait screen swaps
     * to 720x1280; in a 1080x2200 container, 1080/720 = 1.5 is below 2200/1280 ≈ 1.72, so frameW =
     * 720*2200/1280 = 1237, rounded down to 1232. frameH is 2200, the horizontal margin is -76,
     * and the vertical margin is 0.
     */
    private void updateLayout(int frameW, int frameH) {
        if (frameW == 0 || frameH == 0) {
            return;
        }

        // Swap frame width and height on this model.
        if (Build.MODEL.equals("Glass 2 (OEM)")) {
            int tmp = frameW;
            frameW = frameH;
            frameH = tmp;
        }

        // Swap frame width and height on this model.
        if (Build.MODEL.equals("S1000")) {
            int frameTemp = frameH;
            frameH = frameW;
            frameW = frameTemp;
        }

        int w = container.getWidth();
        int h = container.getHeight();
        Point point = DisplayRotation.getScreenSize(container.getContext());
        // Taller than wide counts as portrait.
        if (point.y > point.x) {
            // Match the frame orientation to a portrait screen.
            int tmp = frameW;
            frameW = frameH;
            frameH = tmp;
        }

        if ((float) w / frameW < (float) h / frameH) {
            frameW = frameW * h / frameH;
            // Rounds the scaled side down to a multiple of 8.
            frameW -= frameW % 8;
            frameH = h;
        } else {
            frameH = frameH * w / frameW;
            frameH -= frameH % 8;
            frameW = w;
        }

        final int horizontalMargin = (w - frameW) / 2;
        final int verticalMargin = (h - frameH) / 2;

        // Only a SurfaceView preview is resized to the frame's aspect ratio.
        if (cameraView.getView() instanceof SurfaceView) {
            RelativeLayout.LayoutParams frameLayoutParams = new RelativeLayout.LayoutParams(frameW, frameH);
            frameLayoutParams.leftMargin = horizontalMargin;
            frameLayoutParams.rightMargin = horizontalMargin;
            frameLayoutParams.topMargin = verticalMargin;
            frameLayoutParams.bottomMargin = verticalMargin;
            cameraView.getView().setLayoutParams(frameLayoutParams);
        }
        // The margins go in as the left and bottom arguments of setViewSize.
        overlayView.setViewSize(horizontalMargin, verticalMargin);
    }

    @Override
    public void startScanning(boolean setCamera, Runnable callback) {
        // Listeners are registered again and the event listener attached before setTorchAndRun. If
        // onCameraStarted has already fired, the camera config is sent here, since that callback
        // will not repeat.
        started = true;

        applySettings();

        scanner.setEventListener(frameEventListener);
        scanner.setTorchAndRun(setCamera, callback);

        if (cameraListener.isStarted()) {
            scanner.sendCameraConfig(cameraView);
        }

        scanner.setContext(container.getContext());
    }

    /**
     * Pauses live scanning until it is resumed again through startScanning().
     *
     * @param callback runnable containing code that will be executed once the processing is paused.
     */
    @Override
    public void pauseScanning(Runnable callback) {
        // Only hands the callback to scanner.post; no state in this class changes.
        scanner.post(callback);
    }

    @Override
    public void stopScanning(Runnable callback) {
        scanner.stopAndRun(callback);
    }

    @Override
    public void updateSettings(final app.view.ScanConfig settings, final Runnable callback) {
        // The overlay centre changes at once on the caller's thread. The engine gets a clone with
        // the callback, and the camera view gets the settings themselves.
        overlayView.setViewfinderCenter(settings.getPointOfInterest());

        scanner.setSettings(settings.clone(), callback);
        cameraView.applySettings(settings);

        // Clearing the flag makes the next error or stop show the message view again.
        frameEventListener.overlayShown = false;
    }

    @Override
    public void setLicenseValidationListener(LicenseValidationListener listener) {
        // The previous listener is removed before the new one is added, so at most one is
        // registered from here; on the first call the previous one is null.
        scanner.removeMessageListener(licenseListener);
        licenseListener = listener;
        scanner.addMessageListener(listener);
    }

    @Override
    public void setOnScanListener(ScanListener listener) {
        // applySettings registers this listener again on every start. The previous one is removed
        // first, so replacing does not leave both registered.
        scanner.removeFrameListener(scanListener);
        scanListener = listener;
        scanner.addFrameListener(scanListener);
    }

    @Override
    public void setProcessFrameListener(ProcessFrameListener pfListener) {
        // removeLateResultHandler can find the stored adapter because FrameListenerAdapter
        // compares the wrapped listeners. A null pfListener wraps to null, which is then stored
        // and added.
        if (processFrameListener != null) {
            scanner.removeLateResultHandler(processFrameListener);
        }
        FrameProcessListener fpListener = FrameListenerAdapter.wrap(pfListener);
        processFrameListener = fpListener;
        scanner.addLateResultHandler(fpListener);
    }

    @Override
    public void setPropertyChangeListener(ParameterListener listener) {
        scanner.removeParameterListener(propertyChangeListener);
        propertyChangeListener = listener;
        scanner.addParameterListener(listener);
    }

    @Override
    public void setTextRecognitionListener(OverlayListener listener) {
        scanner.removeOverlayListener(textRecognitionListener);
        textRecognitionListener = listener;
        scanner.addOverlayListener(listener);
    }

    /**
     * Tracks whether the camera is running, from onCameraStarted until onCameraStopped. It sends
     * the camera config to the engine thread and requests layout passes on frames. The view is
     * held weakly, so a collected view turns every callback into a no-op.
     */
    private static class CameraStateListener implements CameraConfig.StateListener {

        WeakReference<ScanViewImpl> viewRef;
        private boolean started = false;

        CameraStateListener(ScanViewImpl view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onCameraStopped(CameraConfig conf) {
            ScanViewImpl view = viewRef.get();
            if (view == null) return;

            started = false;

            // The engine thread is told about the stop only after scanning has started:
            // runSynchronized(null) is followed by clearing the camera config.
            if (view.started) {
                view.scanner.runSynchronized(null);
                view.scanner.sendCameraConfig(null);
            }
        }

        @Override
        public void onFrameAvailable(CameraConfig conf, int width, int height) {
            if (!started) return;

            ScanViewImpl videoCamera = viewRef.get();
            if (videoCamera == null) return;

            videoCamera.scanner.setContext(videoCamera.container.getContext());
            // Once a frame size is known, every available frame posts another layout request to
            // the main thread.
            if (videoCamera.frameWidth > 0 && videoCamera.frameHeight > 0) {
                videoCamera.mainHandler.sendMessage(videoCamera.mainHandler.obtainMessage(
                        0, videoCamera.frameWidth, videoCamera.frameHeight, videoCamera));
            }
        }

        @Override
        public void onCameraStarted(CameraConfig conf, int width, int height) {
            ScanViewImpl videoCamera = viewRef.get();
            if (videoCamera == null) return;

            // The config is sent before started is set, so frames arriving before this point do
            // not trigger layout.
            videoCamera.scanner.sendCameraConfig(videoCamera.cameraView);
            videoCamera.scanner.setContext(videoCamera.container.getContext());

            started = true;
        }

        public boolean isStarted() {
            return started;
        }
    }

    /**
     * Relays engine events to the view. overlayShown is true while the message view is shown
     * instead of the overlay: onResult and onStop set it, and onSourceChanged clears it and
     * restores the overlay.
     */
    private static class ScanEventListener implements ItemEvents {

        private WeakReference<ScanViewImpl> viewRef;
        private boolean overlayShown = false;

        ScanEventListener(ScanViewImpl view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void setObserver(app.view.ScanConfig changedFrom) {
            final ScanViewImpl view = viewRef.get();
            if (null != view) {
                view.overlayView.setSettings(changedFrom);
            }
        }

        @Override
        public void onSourceChanged(ScanResults results) {
            final ScanViewImpl view = viewRef.get();
            if (null != view) {
                // The visibility swap is posted to the main thread, but the flag is cleared at
                // once on the calling thread. showResult below runs on the calling thread too.
                if (overlayShown) {
                    view.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.messageView.setVisibility(View.INVISIBLE);
                            view.overlayView.setVisibility(View.VISIBLE);
                        }
                    });
                    overlayShown = false;
                }
                // The results are cast to ItemTracker, so any other ScanResults type throws
                // ClassCastException.
                view.overlayView.showResult((ItemTracker) results);
            }
        }

        @Override
        public void onResult(final RecognitionException e) {
            final ScanViewImpl view = viewRef.get();
            if (null != view) {
                view.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The views are swapped only on the first error; later errors just replace
                        // the text.
                        if (!overlayShown) {
                            view.overlayView.setVisibility(View.INVISIBLE);
                            view.messageView.setVisibility(View.VISIBLE);
                            overlayShown = true;
                        }
                        view.messageView.setText(e);
                    }
                });
            }
        }

        @Override
        public void onPageChanged(int state) {
            ScanViewImpl view = viewRef.get();
            if (null != view) {
                // States 1 and 4 turn scanning on in the overlay, 0, 2 and 3 turn it off, and any
                // other value is ignored.
                switch (state) {
                    case 1:
                    case 4:
                        view.overlayView.setScanningActive(true);
                        break;
                    case 0:
                    case 2:
                    case 3:
                        view.overlayView.setScanningActive(false);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onStart() {
            ScanViewImpl view = viewRef.get();
            if (null != view) {
                // Builds the same message-0 layout request the camera callbacks send; if the frame
                // size is still zero, updateLayout returns without changes.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = view;
                msg.arg1 = view.frameWidth;
                msg.arg2 = view.frameHeight;
                view.mainHandler.sendMessage(msg);
            }
        }

        @Override
        public void onStop() {
            final ScanViewImpl view = viewRef.get();
            if (null != view) {
                view.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!overlayShown) {
                            view.overlayView.setVisibility(View.INVISIBLE);
                            view.messageView.setVisibility(View.VISIBLE);
                            overlayShown = true;
                        }
                        // After a stop, the message view shows the overlay's
                        // missing-camera-permission text.
                        view.messageView.setText(view.overlayView.getMissingCameraPermissionInfoText());
                    }
                });
            }
        }
    }

    /**
     * Handles only what 0, whose obj must be a ScanViewImpl and whose args are frame width and
     * height.
     */
    private static class MainThreadHandler extends Handler {

        MainThreadHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Falls through to default, which does nothing further.
                case 0:
                    ((ScanViewImpl) message.obj).updateLayout(message.arg1, message.arg2);
                default:
                    break;
            }
        }
    }

    @Override
    public ScanOverlayView getOverlayView() {
        return overlayView;
    }

    @Override
    public void setAutoFocusOnTapEnabled(boolean enabled) {
        overlayView.setAutoFocusOnTapEnabled(enabled);
    }

    @Override
    public void setPinchToZoomEnabled(boolean enabled) {
        overlayView.setPinchToZoomEnabled(enabled);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    File getStorageDir(Context context) {
        return context.getNoBackupFilesDir();
    }

    /**
     * Inner, not static, so it keeps the enclosing view reachable while the engine thread holds
     * it. Only onCameraOpened adds behaviour; error and close pass straight to the delegate.
     */
    private class ResultCallbackWrapper implements CameraCallback {

        private final CameraCallback delegate;

        ResultCallbackWrapper(CameraCallback originalResultCallback) {
            delegate = originalResultCallback == null ? new CameraCallback() {
                @Override
                public void onCameraError(String error) {

                }

                @Override
                public void onCameraClosed(Camera2 cameraInstance) {

                }

                @Override
                public void onCameraOpened(Camera2 cameraInstance, Camera2.Facing callback, int width, int height) {

                }

            } : originalResultCallback;
        }

        @Override
        public void onCameraOpened(Camera2 cameraInstance, Camera2.Facing callback, int width, int height) {
            // The size is stored before the message is posted, so later frame and start events can
            // reuse it.
            ScanViewImpl.this.frameWidth = width;
            ScanViewImpl.this.frameHeight = height;
            ScanViewImpl.this.mainHandler.sendMessage(
                    ScanViewImpl.this.mainHandler.obtainMessage(0,
                            width,
                            height,
                            ScanViewImpl.this
                    )
            );
            delegate.onCameraOpened(cameraInstance, callback, width, height);
        }

        @Override
        public void onCameraError(final String error) {
            delegate.onCameraError(error);
        }

        @Override
        public void onCameraClosed(final Camera2 cameraInstance) {
            delegate.onCameraClosed(cameraInstance);
        }
    }

    /**
     * Adapts a ProcessFrameListener to FrameProcessListener, passing the frame's raw bytes, or
     * null when the frame has no info, with its width, height and results.
     */
    public static class FrameListenerAdapter implements FrameProcessListener {
        private ProcessFrameListener listener;

        /**
         * Reached only through wrap, which returns null for a null listener, so listener is never
         * null here.
         */
        private FrameListenerAdapter(ProcessFrameListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Frame frame, FrameData frameData, ItemTracker results) {
            Frame.FrameInfo info = frame.getInfo();
            byte[] data = (info != null) ? info.data : null;
            listener.processFrame(data, frame.getWidth(), frame.getHeight(), results);
        }

        /**
         * Equality and hash follow the wrapped listener, so a new adapter around the same listener
         * matches the one already registered, which is what lets removeLateResultHandler find it.
         */
        @Override
        public boolean equals(Object obj) {
            boolean result = false;

            if (!(obj instanceof FrameListenerAdapter)) {
                // do-nothing
            } else {
                FrameListenerAdapter c = (FrameListenerAdapter) obj;

                result = listener.equals(c.getListener());
            }

            return result;
        }

        public static FrameListenerAdapter wrap(ProcessFrameListener pfListener) {
            return pfListener == null ? null : new FrameListenerAdapter(pfListener);
        }

        ProcessFrameListener getListener() {
            return listener;
        }

        @Override
        public int hashCode() {
            return listener.hashCode();
        }
    }
}
