/*
 * Runs camera capture, barcode recognition and result delivery on one background Looper thread, so
 * camera events, frames and settings changes are handled one at a time. Most public methods only
 * post a message, and EngineHandler dispatches it to a private method on this thread. A frame goes
 * from ResultCallbackImpl to processFrame as a ModelPair, runs through the overlay renderer or the
 * native recognition context, and then goes through finishProcessing. That step drives focus,
 * notifies the listener sets and releases the frame. Settings changes mark pendingFrameUpdate, and
 * finishFrameUpdate later pushes the engine settings to the scanner. start2 must be called first,
 * because initEngine creates the camera, context, scanner and tracker that the other handlers use.
 */
package engine;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.camera.profiles.CameraProfile;
import app.view.LicenseValidationListener;
import app.view.ParameterListener;
import app.view.ScanConfig;
import app.view.ScanListener;
import app.view.ScanSettings;
import app.view.WeakListenerSet;

import com.scandit.recognition.Native;

import camera.control.Camera2;
import camera.control.CameraCallback;
import camera.control.CameraConfig;
import camera.control.CameraRequest;
import camera.control.ResultCallback;
import display.DisplayRotation;
import md.Frame;
import md.FrameData;
import location.LocationProvider;
import textrecognition.OverlayListener;
import recognition.BarcodeScanner;
import recognition.ObjectTracker;
import recognition.RecognitionContext;
import recognition.RecognitionException;
import recognition.ScannerSettings;
import render.OverlayRenderer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

public class EngineThread
        extends HandlerThread {

    /**
     * Message ids for EngineHandler. Each value must stay unique, because handleMessage switches
     * on msg.what and removeMessages drops every queued message with the given id.
     */
    private static final int SEND_MESSAGES = 0;
    private static final int DISCARD_PROCESSING_RESULT = 46;
    private static final int APPLY_NEW_SETTINGS = 36;
    private static final int EXECUTE_PENDING_TASKS = 54;
    private static final int EXECUTE_DEFERRED_TASKS = 51;

    private static final int CAMERA_STATE_UPDATE = 1;
    private static final int PROCESS_FRAME_DATA = 3;
    private static final int PROCESS_FRAME_NULL = 47;
    private static final int RUN_A_COMMAND = 4;
    private static final int SET_PREVIEW_OFFSET = 22;
    private static final int DISCARD_FRAME = 27;

    private static final int UPDATE_LISTENER = 35;
    private static final int ADD_LISTENER = 43;
    private static final int REMOVE_LISTENER = 44;

    private static final int ADD_CAMERA_CALLBACK = 34;

    private static final int ADD_RESULT_HANDLER = 41;
    private static final int REMOVE_RESULT_HANDLER = 42;

    private static final int ADD_PARAMETER_LISTENER = 49;
    private static final int REMOVE_PARAMETER_LISTENER = 50;

    private static final int ADD_OVERLAY_LISTENER = 53;
    private static final int REMOVE_OVERLAY_LISTENER = 52;

    private static final int ADD_MESSAGE_LISTENER = 56;
    private static final int REMOVE_MESSAGE_LISTENER = 55;

    private static final int CHANGE_MODE = 16;
    private static final int SET_EXPOSURE_COMPENSATION_INDEX = 26;
    private static final int RESET_CONTEXT = 28;
    private static final int SET_ZOOM = 25;
    private static final int SET_TORCH_MODE = 23;

    private static final int CHECK_DEVICE_ORIENTATION = 32;
    private static final int UPDATE_DEVICE_ORIENTATION = 2;

    private static final int ADD_FRAME_LISTENER = 30;
    private static final int DELETE_FRAME_LISTENER = 38;

    private static final int CHANGE_RESULT_FRAME_MODE = 48;

    /* commands carried in arg1 of RUN_A_COMMAND */
    private static final int COMMAND_PAUSE = 0;
    /**
     * Command ids come from these callers: COMMAND_START from stopAndRun, COMMAND_PAUSE from post,
     * COMMAND_STOP and COMMAND_RESET from setTorchAndRun (false and true), and
     * COMMAND_CLOSE_CAMERA from handlePendingOperations and DISCARD_PROCESSING_RESULT.
     */
    private static final int COMMAND_STOP = 1;
    private static final int COMMAND_RESET = 2;
    private static final int COMMAND_CLOSE_CAMERA = 3;
    private static final int COMMAND_START = 4;

    /* result modes; the alternating mode switches between the other two frame by frame */
    private static final int RESULT_MODE_OVERLAY = 1;
    /**
     * processFrame sends every mode except overlay to the native context. In the alternating mode
     * the toggle flips before use, so frame one goes to the overlay renderer, frame two to the
     * engine, frame three to the overlay again, and so on.
     */
    private static final int RESULT_MODE_ENGINE = 2;
    private static final int RESULT_MODE_ALTERNATING = 3;

    /**
     * Holds the last value given to setFocusMode, so that applyFocusSettings can apply it again to
     * each newly built focus controller. 2 selects the far-to-full range and 1 the near-to-full
     * range; any other value leaves the range unchanged.
     */
    private int focusMode;


    /**
     * Holds the camera rotation in degrees, taken by updateRotation only while the camera is open.
     * It is passed to the overlay renderer and stamped on every finished frame's FrameData.
     */
    private int lastRotation;

    /**
     * Registered on the camera in initEngine. It reacts to the camera being opened and to camera
     * errors; a close event does nothing.
     */
    private class CameraCallbackImpl
            implements CameraCallback {

        @Override
        public void onCameraClosed(Camera2 c) {

        }

        /**
         * Sizes the tracker to the camera's maximum frame and refreshes rotation while a context
         * is alive. It then reports the facing to the native context and builds a new focus
         * controller. applyFocusSettings replaces focusController, so the update call below
         * already works on the controller built from this camera's supported focus modes.
         */
        @Override
        public void onCameraOpened(Camera2 c, Camera2.Facing camFacing, int maxWidth, int maxHeight) {

            frameSink.setRange(maxWidth, maxHeight);
            Context context = contextRef.get();
            if (context != null) {
                updateRotation(context);
            }

            if (camFacing == Camera2.Facing.FRONT) {
                Native.sc_recognition_context_report_camera_facing_direction(recognitionContext.getHandle(), Native.SC_CAMERA_FACING_DIRECTION_FRONT_get());
            } else {
                Native.sc_recognition_context_report_camera_facing_direction(recognitionContext.getHandle(), Native.SC_CAMERA_FACING_DIRECTION_BACK_get());
            }
            applyFocusSettings(currentSettings);
            CameraRequest request = focusController.update(camera.hasAutoFocus() && !scanOptions.shouldLockFocus());
            camera.submitRequest(request);
        }

        /**
         * Only the event listener is told, through onStop. Camera and scanning state are left as
         * they are.
         */
        @Override
        public void onCameraError(String err) {
            if (eventListener != null) {
                eventListener.onStop();
            }
        }

    }

    /**
     * Hands each camera frame to the engine thread as a message, so frames are processed in order
     * with the commands and settings changes queued around them.
     */
    private class ResultCallbackImpl implements ResultCallback
    {

        @Override
        public void onFrame(Frame cameraFrame, FrameData preview)
        {
            // A frame that arrives while not scanning is released at once. EXECUTE_PENDING_TASKS
            // is posted so that actions queued by stopScanning still run even when no frame
            // reaches processFrame.
            if(!isScanning)
            {
                cameraFrame.release();
                handler.sendMessage(handler.obtainMessage(EXECUTE_PENDING_TASKS));
            }
            else
            {
                // The pair keeps the camera frame and a FrameData built from the preview together
                // until finishProcessing releases the frame. processFrame releases it earlier if
                // the frame is dropped.
                ModelPair modelPair = new ModelPair();
                modelPair.first = cameraFrame;
                modelPair.second = new FrameData(preview);
                handler.sendMessage(handler.obtainMessage(PROCESS_FRAME_DATA, modelPair));
            }
        }
    }

    /**
     * Bound to this thread's looper in the constructor. Every message posted by the public methods
     * goes through it.
     */
    private Handler handler = null;

    private Camera2 camera = null;


    /* recognition related objects */
    private RecognitionContext recognitionContext = null;
    /**
     * Scanner created on recognitionContext. finishFrameUpdate pushes engine settings to it.
     * initEngine disposes and recreates it whenever it recreates the context.
     */
    private BarcodeScanner frameSource = null;
    /**
     * Set whenever currentSettings.getEngine() is changed, by applyOrientation, applySettings or
     * applyFocusSettings. finishFrameUpdate clears it after pushing those settings to frameSource.
     */
    private boolean pendingFrameUpdate = false;
    /**
     * Null until the first applyFocusSettings call, which replaces it on every run. setFocusMode
     * and applyPreviewTransform check it for null before use.
     */
    private FocusStateMachine focusController = null;
    private CameraConfig cameraConfig = null;
    private ResultCallbackImpl resultCallback = new ResultCallbackImpl();
    private CameraCallbackImpl cameraCallback = new CameraCallbackImpl();
    /**
     * Gates frame processing. COMMAND_START sets it, and COMMAND_STOP sets it through
     * stopScanning. COMMAND_PAUSE, pauseCamera and a pending DISCARD_PROCESSING_RESULT wait clear
     * it.
     */
    private boolean isScanning = false;
    /**
     * Read from the "sendFramesToEngineAndLocation" setting. When false, processFrame skips
     * location updates and recognition but still runs finishProcessing for the frame.
     */
    private boolean sendFramesToEngine = true;
    private ItemEvents eventListener = null;
    /**
     * Each of these receives frameSink through onScan in notifyFrameListeners. Whether this set is
     * empty also decides if COMMAND_START clears or flushes frameSink.
     */
    private WeakListenerSet<ScanListener> frameListeners = new WeakListenerSet<ScanListener>();
    /**
     * Run for each finished frame before lateResultHandlers. runResultHandlers skips both when the
     * two sets are empty.
     */
    private WeakListenerSet<FrameProcessListener> resultHandlers = new WeakListenerSet<FrameProcessListener>();
    private WeakListenerSet<FrameProcessListener> lateResultHandlers = new WeakListenerSet<FrameProcessListener>();
    private WeakListenerSet<ParameterListener> parameterListeners = new WeakListenerSet<ParameterListener>();
    private WeakListenerSet<OverlayListener> overlayListeners = new WeakListenerSet<OverlayListener>();
    private WeakListenerSet<LicenseValidationListener> messageListeners = new WeakListenerSet<LicenseValidationListener>();
    /**
     * Replaced by applyNewSettings, and reset to defaults by initEngine when the context is
     * recreated. Many methods read it without a null check, so it must be set before they run.
     */
    private ScanConfig currentSettings = null;
    /**
     * Camera profile taken from ScanParams.engine. It decides focus locking, the default for
     * initial manual focus, auto exposure lock handling and which facings setOverlayMode accepts.
     */
    private CameraProfile scanOptions = null;
    /**
     * Taken from params.debugMode. When true, the preview rotation is fixed at 90, the orientation
     * hint is fixed at bottom-to-top portrait, and startCameraPreview does not start orientation
     * polling.
     */
    private boolean isHeadless = false;
    /**
     * Holds the display rotation last seen by checkOrientation. It is set to -1 so that the first
     * poll runs updateRotation for any other value returned.
     */
    private int lastDeviceRotation = -1;
    /**
     * Tracker shared with the overlay renderer and handed to every listener. Listeners can set its
     * changed and pending flags, which handlePendingOperations checks after each callback.
     */
    private ItemTracker frameSink = null;
    /**
     * Weak reference to the host context. Each method that needs it checks get() for null and
     * skips its work when the context is gone.
     */
    private WeakReference<Context> contextRef = null;
    private LocationMode locationMode = LocationMode.IF_AVAILABLE;
    /**
     * Wall-clock time in milliseconds of the last location fetch. updateLocationIfStale fetches
     * again once more than 10000 ms have passed.
     */
    private long lastLocationTime = 0;
    /**
     * True while the overlay renderer holds a frame it has not released. processFrame drops new
     * frames in that time, and DISCARD_PROCESSING_RESULT waits for it to clear. finishProcessing
     * clears it.
     */
    private boolean awaitingResult = false;
    /**
     * The inverse of the "location_highlighting_only" setting. When false, frame listeners are
     * skipped and finishProcessing does not fetch the tracker's current entry.
     */
    private boolean highlightingEnabled = true;
    private OverlayRenderer overlayRenderer = null;
    /**
     * Selects where frames go: overlay renderer, native engine, or alternating. setResultMode
     * changes it, and initEngine sets it back to engine when it creates a renderer.
     */
    private int resultMode = RESULT_MODE_ENGINE;
    /**
     * Flipped for every frame processed in alternating mode. true routes the frame to the overlay
     * renderer and false to the engine.
     */
    private boolean toggleFlag = false;
    /**
     * Actions queued by stopScanning. They run in insertion order at the start of the next
     * processFrame or on EXECUTE_PENDING_TASKS, and the list is then cleared.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Actions queued by setSettings. finishFrameUpdate runs them only in a call where
     * pendingFrameUpdate is set, right after the engine settings are pushed.
     */
    private ArrayList<Runnable> deferredTasks = new ArrayList<>();

    /**
     * deviceName and deviceModel used to create the current recognitionContext. A different
     * non-null value in initEngine forces the context to be created again.
     */
    private String lastSettingsName = null;
    private String lastSettingsId = null;



    /**
     * start() must come before getLooper(), because a HandlerThread has a looper only once it
     * runs, and getLooper waits for it. Instances come only from getInstance.
     */
    private EngineThread()
    {
        super("engine thread");
        start();
        handler = new EngineHandler(getLooper());
        lastDeviceRotation = -1;
        eventListener = null;
        locationMode = LocationMode.IF_AVAILABLE;
    }

    /**
     * Runs the queued actions in order, skipping null entries, and then empties the list so that
     * each action runs once.
     */
    private void runPendingTasks()
    {
        for(Runnable task : pendingTasks)
        {
            if(task != null)
            {
                task.run();
            }
        }
        pendingTasks.clear();
    }

    /**
     * Builds a matrix in normalized coordinates that maps device points into frame points. It
     * rotates by minus the camera rotation about (0.5, 0.5) and then mirrors horizontally for the
     * front camera. With rotation 90 on the back camera, (0, 0) maps to (0, 1); on the front
     * camera the mirror then moves it to (1, 1). Headless mode or a lost context uses 90. The
     * matrix feeds the scan-area calculation and the overlay renderer, while the focus controller
     * gets the point before it is mapped.
     */
    private void applyPreviewTransform(ScanConfig params)
    {
        Context activity = contextRef.get();
        int rotationAngle = 90;
        if(activity != null && !isHeadless)
        {
            rotationAngle = camera.getRotation(activity);
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(-rotationAngle, 0.5f, 0.5f);
        if(camera.getFacing() == Camera2.Facing.FRONT)
        {
            matrix.postScale(-1.f, 1.f, 0.5f, 0.5f);
        }

        ScanSettings settings = ScanAreaCalculator.createScanArea(activity, matrix, params);

        applyScanAreas(settings, params.getEngine());

        PointF devicePoint = params.getPointOfInterest();
        float[] framePoint = new float[]{ devicePoint.x, devicePoint.y };
        matrix.mapPoints(framePoint);

        if(overlayRenderer != null)
        {
            overlayRenderer.setTransform(matrix);
        }

        if(focusController != null)
        {
            focusController.setManualFocusPoint(devicePoint.x, devicePoint.y);
        }
    }

    /**
     * Mode 1 selects the front camera and any other value the back camera. Nothing happens if that
     * facing is already active. The restart needs a live context, but parameter listeners get id 1
     * with the mode on every actual change.
     */
    private void setCameraFacing(int mode)
    {
        Camera2.Facing camFacing = Camera2.Facing.BACK;
        if(mode == 1)
        {
            camFacing = Camera2.Facing.FRONT;
        }
        if(camFacing == camera.getFacing())
        {
            return;
        }
        camera.setFacing(camFacing);

        Context activity = contextRef.get();
        if(activity != null)
        {
            camera.restart(activity);
        }
        notifySettingChanged(1, mode);
    }

    /**
     * Writes only the direction hint into the engine settings. The scanner sees it once
     * finishFrameUpdate pushes the pending settings.
     */
    private void applyOrientation(int direction)
    {
        currentSettings.getEngine().setCodeDirectionHint(direction);
        pendingFrameUpdate = true;
    }

    /**
     * Reads the settings map for four known keys and ignores all others. Each value must be of the
     * type it is cast to. When "exposureTargetBias" is absent, null is passed to the camera.
     * Because applySettings calls this after its own setResolutionOverride, an
     * "overrideResolution" entry wins over the smoothing flag.
     */
    private void applyExtraParameters(ScanConfig params)
    {
        Float exposureBias = null;
        // apply extra parameters based on settings

        for(Map.Entry<String, Object> entry : params.getSettingsMap().entrySet())
        {
            if(entry.getKey().equals("exposureTargetBias"))
            {
                exposureBias = (Float) entry.getValue();
            }
            else if(entry.getKey().equals("sendFramesToEngineAndLocation"))
            {
                sendFramesToEngine = (boolean) entry.getValue();
            }
            else if(entry.getKey().equals("location_highlighting_only"))
            {
                highlightingEnabled = !((boolean) entry.getValue());
            }
            else if(entry.getKey().equals("overrideResolution"))
            {
                setResolutionOverride((int) entry.getValue());
            }

        }
        camera.setExposureTargetBias(exposureBias);
    }

    /**
     * Copies the five areas computed by ScanAreaCalculator into the engine settings. The 1d
     * constraint takes decoderMaskCopy and the 2d constraint takes decoderMask.
     */
    private void applyScanAreas(ScanSettings settings, ScannerSettings engineParams)
    {
        engineParams.setCodeLocationConstraint1d(settings.decoderMaskCopy);
        engineParams.setCodeLocationConstraint2d(settings.decoderMask);
        engineParams.setSearchArea(settings.gridArea);
        engineParams.setCodeLocationArea1d(settings.scanArea);
        engineParams.setCodeLocationArea2d(settings.activeArea);
    }

    /**
     * The facing is set first, so that the rotation and transform work that follows uses the new
     * camera. applyNewSettings assigns currentSettings before calling this, which is why
     * applyPreviewTransform may read currentSettings here. overlayRenderer must already exist,
     * which initEngine ensures. applyFocusSettings runs last because it replaces the focus
     * controller that the earlier steps may have touched.
     */
    private void applySettings(ScanConfig params)
    {
        setCameraFacing(params.getMode());

        /* setup the correct focus settings */
        setFocusMode(params.getDecoderThreads());

        setPreviewOffset(params.getPointOfInterest());

        setZoom(params.getZoomLevel());

        // Smoothing maps to override 1 and no smoothing to 0. An "overrideResolution" entry
        // applied later in applyExtraParameters takes precedence.
        setResolutionOverride(params.isSmoothing()?1:0);

        applyPreviewTransform(currentSettings);

        String location = params.getLocation();
        if(location != null)
        {
            setDeviceName(params.getLocation());
        }

        OverlayRenderer renderer = overlayRenderer;
        renderer.setRecognitionSettings(params.getTextRecognitionSettings());

        setResultMode(params.getMaxResults());

        applyExtraParameters(params);

        pendingFrameUpdate = true;

        camera.setSensorOrientationOverrides(params.getSetting("sensor_orientation_override_back"), params.getSetting("sensor_orientation_override_front"));

        camera.setAutoFocusDisabled(params.getSetting("disable_auto_focus") > 0);

        // getPreviewSection falls back to the whole normalized frame, (0, 0)–(1, 1), when no
        // "preview_section" is set.
        camera.setPreviewSection(getPreviewSection(params));

        frameSink.setStoreActive(params.isSvmBlockClassification());
        // An optional "cameraSettings" entry must be an engine.ScanSettings. Without it, no extra
        // camera settings are applied.
        engine.ScanSettings secondary = (engine.ScanSettings)params.getSettingsMap().get("cameraSettings");
        if( secondary != null )
        {
            applyCameraSettings(secondary);
        }

        applyFocusSettings(params);
    }

    /**
     * Headless mode fixes the orientation at portrait bottom-to-top. Otherwise the camera rotation
     * is turned into a code-direction hint: a rotated sensor adds 90 degrees mod 360 and forces
     * the width/height swap, which "reverseBlurryEnabled" > 0 can also force. For example,
     * rotation 270 with a rotated sensor gives scanRotation 0 with swap, hence
     * directionHorizontal. Without either swap, rotation 90 on the back camera gives
     * directionBottomToTop. The transform is refreshed even while the camera is closed.
     */
    private void updateRotation(Context context)
    {
        if(isHeadless)
        {
            applyOrientation(BarcodeScanner.directionBottomToTop);
            reportOrientation(Native.SC_DEVICE_ORIENTATION_PORTRAIT_get());
            applyPreviewTransform(currentSettings);
        }
        else
        {
            camera.updateDisplayOrientation(context);
            boolean swapWidthHeight = currentSettings.getSetting("reverseBlurryEnabled") > 0;
            if(camera.isOpen())
            {
                int rotation = camera.getRotation(context);
                int scanRotation = rotation;
                if(isSensorRotated())
                {
                    scanRotation = (rotation + 90) % 360;
                    swapWidthHeight = true;
                }
                applyOrientation(computeOrientation(scanRotation, swapWidthHeight));
                reportOrientation(toDeviceOrientation(rotation));
                lastRotation = rotation;
                frameSink.setLimit(rotation);
            }
            applyPreviewTransform(currentSettings);
        }

    }

    /**
     * Does nothing unless settings changed since the last push. That makes it cheap to call before
     * every frame, and it keeps deferred actions from running before the settings they wait for
     * reach the scanner.
     */
    private void finishFrameUpdate()
    {
        if(pendingFrameUpdate)
        {
            pendingFrameUpdate = false;
            frameSource.applySettings(currentSettings.getEngine());
            for(Runnable task : deferredTasks)
            {
                if(task != null)
                {
                    task.run();
                }
            }
            deferredTasks.clear();
        }

    }

    /**
     * A null config pauses the camera. A config the camera rejects also pauses it and reports
     * onStop to the event listener.
     */
    private void setCameraConfig(CameraConfig config)
    {
        cameraConfig = config;
        if(cameraConfig != null)
        {
            if (!camera.applyConfig(config))
            {
                pauseCamera();
                if (eventListener != null) {
                    eventListener.onStop();
                }
            }
        }
        else
        {
            pauseCamera();
        }
    }


    /**
     * The listener hears about every command id, unknown ones included, before the switch acts on
     * it. Actions for START and PAUSE run at once on this thread, while RESET and STOP queue
     * theirs in pendingTasks.
     */
    private void handleCommand(int command, Runnable action)
    {
        // notify the listener before the command runs
        if(eventListener != null)
        {
            eventListener.onPageChanged(command);
        }

        switch (command)
        {
            // Starts a new frame sequence and resumes scanning. frameSink is cleared when no frame
            // listeners exist and flushed otherwise.
            case COMMAND_START: {
                isScanning = true;
                recognitionContext.startNewFrameSequence();
                if(frameListeners.isEmpty())
                {
                    frameSink.clear();
                }
                else
                {
                    frameSink.flushStore();
                }
                if ( action != null )
                    action.run();
            } break;
            // Stops frame processing without stopping the preview, and may switch to continuous
            // focus.
            case COMMAND_PAUSE: {
                isScanning = false;
                applyContinuousFocus();

                if ( action != null )
                    action.run();
            } break;
            // Restarts the preview but leaves isScanning as it was. The action runs with the next
            // frame or pending-tasks message.
            case COMMAND_RESET: {
                // reset recognizer state
                recognitionContext.startNewFrameSequence();
                stopScanning(true, action);
            } break;
            // Same as COMMAND_RESET, except that stopScanning also turns scanning back on.
            case COMMAND_STOP: {
                // reset recognizer state
                recognitionContext.startNewFrameSequence();
                stopScanning(false, action);
            } break;


            // Stops the preview and frame sequence, ends orientation polling and cancels focus. No
            // action is run for this command.
            case COMMAND_CLOSE_CAMERA: {
                // close camera
                pauseCamera();
                //don't keep focus determination alive
                cancelFocus();
            } break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it clears frameSink and notifies
     * parameter listeners with id 2 and the new mode.
     */
    private void setResultMode(int mode)
    {
        if(resultMode != mode)
        {
            resultMode = mode;
            frameSink.clear();
            notifySettingChanged(2,mode);
        }
        
    }
    /**
     * Polls the display rotation every 60 ms and runs updateRotation and onStart only when the
     * rotation changed. The loop ends when the context is gone or when pauseCamera removes the
     * queued check.
     */
    private void checkOrientation()
    {
        Context activity = contextRef.get();

        if (activity != null)
        {
            int deviceRotation = DisplayRotation.getRotation(activity);

            if(deviceRotation != lastDeviceRotation)
            {
                updateRotation(activity);
                lastDeviceRotation = deviceRotation;
                if(eventListener != null)
                {
                    eventListener.onStart();
                }
            }

            handler.sendEmptyMessageDelayed(CHECK_DEVICE_ORIENTATION, 60);
        }
    }
    /**
     * set the current zoom level as a float.
     * @param zoom zoom level as float
     */
    private void setZoom(float zoom)
    {
        if(null == camera)
        {
            return;
        }
        // listeners get the zoom scaled by 1000 and rounded to an int
        camera.setZoom(zoom);
        notifySettingChanged(3,Math.round(zoom*1000));
    }

    /**
     * rotation must be a non-negative multiple of 90. Values of 360 or more pass that check but
     * match no case; 450, for example, yields directionNone. With inversion, 0 and 180 give
     * horizontal and every other accepted value gives vertical. Without inversion, the front
     * camera swaps the results for 90 and 270.
     */
    private int computeOrientation(int rotation, boolean inversion)
    {
        if(rotation % 90 != 0 || rotation < 0)
        {
            throw new IllegalArgumentException("rotation must be a multiple of 90 and larger or equal to zero");
        }

        if(inversion)
        {
            if(rotation == 0 || rotation == 180)
            {
                return BarcodeScanner.directionHorizontal;
            }
            else
            {
                return BarcodeScanner.directionVertical;
            }
        }

        boolean front = camera.getFacing() == Camera2.Facing.FRONT;
        switch (rotation)
        {
            case 0:   return BarcodeScanner.directionLeftToRight;
            case 90:  return front ? BarcodeScanner.directionTopToBottom : BarcodeScanner.directionBottomToTop;
            case 180: return BarcodeScanner.directionRightToLeft;
            case 270: return front ? BarcodeScanner.directionBottomToTop : BarcodeScanner.directionTopToBottom;
        }
        return BarcodeScanner.directionNone;
    }

    /**
     * The camera is only touched while a context is alive. After the override, the preview is
     * refreshed so that the new resolution takes effect.
     */
    private void setResolutionOverride(int override)
    {
        Context activity = contextRef.get();
        if (activity == null)
        {
            return;
        }
        camera.setResolutionOverride(override);
        // drop frames that are still queued for processing
        handler.removeMessages(PROCESS_FRAME_DATA);

        camera.refreshPreview();
    }

    /**
     * Maps the camera rotation to the native device orientation, with the two portrait results
     * swapped for the front camera. Values other than 0, 90, 180 and 270 give unknown.
     */
    private int toDeviceOrientation(int rotation)
    {
        boolean front = camera.getFacing() == Camera2.Facing.FRONT;
        switch (rotation)
        {
            case 0:   return Native.SC_DEVICE_ORIENTATION_LANDSCAPE_RIGHT_get();
            case 90:  return front ? Native.SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get() : Native.SC_DEVICE_ORIENTATION_PORTRAIT_get();
            case 180: return Native.SC_DEVICE_ORIENTATION_LANDSCAPE_LEFT_get();
            case 270: return front ? Native.SC_DEVICE_ORIENTATION_PORTRAIT_get() : Native.SC_DEVICE_ORIENTATION_PORTRAIT_UPSIDE_DOWN_get();
        }
        return Native.SC_DEVICE_ORIENTATION_UNKNOWN_get();
    }

    /**
     * Only IF_AVAILABLE mode passes a location on. A null location keeps the one last set.
     * Latitude and longitude are narrowed to float.
     */
    private void updateLocation(Location location)
    {
        if (locationMode != LocationMode.IF_AVAILABLE) return;
        if(location != null)
        {
            recognitionContext.setGeographicalLocation((float)location.getLatitude(), (float)location.getLongitude());
        }
    }
    /**
     * currentSettings is assigned first because the helpers read it rather than their argument.
     * Rotation is computed after applySettings so that the orientation hint uses the new facing
     * and configs. finishFrameUpdate runs last, pushing all engine changes at once and then
     * running the actions setSettings queued.
     */
    private void applyNewSettings(ScanConfig scanConfig)
    {
        currentSettings = scanConfig;
        applySettings(scanConfig);
        Context activity = contextRef.get();
        if (activity != null) {
            updateRotation(activity);
        }
        if (eventListener != null) {
            eventListener.setObserver(scanConfig);
        }
        finishFrameUpdate();
    }

    /**
     * The action is queued instead of run, so it runs on a later frame or pending-tasks message,
     * after the tracker has been reset and the preview restarted.
     */
    private void stopScanning(boolean isReset, Runnable action)
    {
        if(action != null)
        {
            pendingTasks.add(action);
        }
        frameSink.initialize();
        startCameraPreview();
        if(!isReset)
        {
            isScanning = true;
        }
    }

    /**
     * Ends the frame sequence and removes the queued orientation check, which stops the polling
     * loop started by startCameraPreview.
     */
    private void pauseCamera()
    {
        isScanning = false;
        camera.stopPreview();
        recognitionContext.endFrameSequence();
        handler.removeMessages(CHECK_DEVICE_ORIENTATION);
    }

    private void focusAt(PointF point)
    {
        if (focusController != null) {
            focusController.focusAt(point.x, point.y);
        }
    }
    /**
     * Each attempt needs a live context; without one, nothing starts and no error is reported. The
     * 500 ms sleep blocks this thread, so all queued messages wait as well. onStop is sent only if
     * the retry throws too.
     */
    private void startCameraPreview()
    {
        // opening the preview is retried once after a short pause
        try {
            Context activity = contextRef.get();
            if (activity != null) {
                camera.startPreview(activity);
                if (!isHeadless) {
                    checkOrientation();
                }
            }
        } catch (Exception e) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException i) {
                i.printStackTrace();
            }
            try {
                Context activity = contextRef.get();
                if (activity != null) {
                    camera.startPreview(activity);
                    if (!isHeadless) {
                        checkOrientation();
                    }
                }
            } catch (Exception f) {
                f.printStackTrace();
                if (eventListener != null) {
                    eventListener.onStop();
                }
            }
        }
    }

    /**
     * Submits a continuous-focus request with no point and no trigger. It does so only when the
     * profile asks for auto exposure lock and no fixed "lensPosition" is configured.
     */
    private void applyContinuousFocus()
    {
        if (   scanOptions != null
            && scanOptions.getAutoExposureLock()
            && false == hasLensPosition())
        {
            CameraRequest request = new CameraRequest();
        request.applyFocus = true;
        request.focusMode = CameraRequest.FocusMode.CONTINUOUS;
        request.focusPoint = null;
        request.triggerAutoFocus = false;
        camera.submitRequest(request);
        }
    }

    /**
     * Held weakly, so getInstance builds and starts a new engine thread once the previous instance
     * has been collected.
     */
    private static WeakReference<EngineThread> instanceRef;

    public static EngineThread getInstance()
    {
        EngineThread instance = instanceRef != null ? instanceRef.get() : null;
        if(instance == null)
        {
            instance = new EngineThread();
            instanceRef = new WeakReference<EngineThread>(instance);
        }
        return instance;
    }

    /**
     * Requires an open camera. Torch mode 2 means on and 1 means off. While the preview runs,
     * queued frames are dropped and the camera is restarted if a context is alive. Parameter
     * listeners then get id 0 with the same 2 or 1 value.
     */
    private void setTorch(boolean enable)
    {
        if (!camera.isOpen()) {
            return;
        }
        camera.setTorchMode(enable ? 2 : 1);

        if(camera.isPreviewRunning())
        {
            cancelScanMessages();
            Context activity = contextRef.get();
            if(activity != null)
            {
                camera.restart(activity);
            }
        }
        notifySettingChanged(0, enable ? 2 : 1);
        if(camera.isPreviewRunning())
        {
            camera.refreshPreview();
        }
    }

    /**
     * Returns the full normalized frame unless the map holds "preview_section", which must then be
     * a RectF.
     */
    private RectF getPreviewSection(ScanConfig params)
    {

        if (!params.getSettingsMap().containsKey("preview_section"))
        {
            return new RectF(0f, 0f, 1f, 1f);
        }
        else
        {
            return (RectF) params.getSettingsMap().get("preview_section");
        }
    }
    /**
     * Fetches at most once per 10 s. For example, with the last fetch at 5000 ms and the current
     * time 16000 ms, the gap is 11000 ms and a new fetch happens. The timestamp only moves when a
     * context is present, so a missing context means another try on the next frame.
     */
    private void updateLocationIfStale()
    {
        if(locationMode == LocationMode.NO)
        {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if(currentTime - lastLocationTime > 10000)
        {
            Context activity = contextRef.get();
            if (activity != null) {
                updateLocation(LocationProvider.getLastKnownLocation(activity));
                lastLocationTime = currentTime;
            }
        }
    }

    /**
     * Checked after each listener callback. A changed tracker is cleared and closes the camera. A
     * pending flag pauses scanning and resets the tracker flags. true tells the caller to stop
     * calling the remaining listeners.
     */
    private boolean handlePendingOperations()
    {
        if (frameSink.isChanged())
        {
            frameSink.clear();
            handleCommand(COMMAND_CLOSE_CAMERA, null);
            return true;
        }
        else if (frameSink.isPending())
        {
            handleCommand(COMMAND_PAUSE, null);
            frameSink.resetFlags();
            return true;
        }
        return false;
    }

    /**
     * Portrait uses the secondary config and landscape the primary one. The result is true only
     * when that config exists and its mode is 1. If only the other config is present, the result
     * is false.
     */
    private boolean isSensorRotated()
    {
        ScanSettings secondary = currentSettings.getSecondaryConfig();

        if (secondary == null && currentSettings.getPrimaryConfig() == null)
        {
            return false;
        }
        ScanSettings active;
        if (DisplayRotation.isPortrait(contextRef.get()))
        {
            active = currentSettings.getSecondaryConfig();
        }
        else
        {
            active = currentSettings.getPrimaryConfig();
        }
        return active != null && active.mode == 1;
    }


    /**
     * Passes a recognition error's message to every license-validation listener.
     */
    private void notifyMessage(String message)
    {
        for(LicenseValidationListener listener : messageListeners.getListeners())
        {
            listener.onLicenseValidation(message);
        }
    }

    /**
     * Skipped when highlighting is off or the tracker reports no change. The tracker is enabled
     * only for the duration of the loop, and a break from handlePendingOperations still reaches
     * the disable call.
     */
    private void notifyFrameListeners()
    {
        if(!highlightingEnabled)
        {
            return;
        }

        if(!frameSink.checkChanged())
        {
            return;
        }

        frameSink.setEnabled(true);

        for(ScanListener listener : frameListeners.getListeners())
        {
            listener.onScan(frameSink);

            if (handlePendingOperations())
            {
                break;
            }
        }
        frameSink.setEnabled(false);
    }

    /**
     * The ready flag covers both lists. A break triggered by handlePendingOperations ends only the
     * list being run, so late handlers still run after an early handler stops the loop.
     */
    private void runResultHandlers(Frame cameraFrame, FrameData previewData)
    {
        if(lateResultHandlers.isEmpty() && resultHandlers.isEmpty())
        {
            return;
        }
        frameSink.setReady(true);
        runHandlers(cameraFrame, previewData, resultHandlers);
        runHandlers(cameraFrame, previewData, lateResultHandlers);
        frameSink.setReady(false);
    }

    private void runHandlers(Frame cameraFrame, FrameData previewData, WeakListenerSet<FrameProcessListener> listenerSet)
    {
        for(FrameProcessListener listener : listenerSet.getListeners())
        {
            listener.onResult(cameraFrame, previewData, frameSink);
            if (handlePendingOperations())
            {
                break;
            }
        }
    }

    /**
     * Ids used in this class are 0 for torch, 1 for facing, 2 for result mode and 3 for zoom
     * multiplied by 1000.
     */
    private void notifySettingChanged(int notification, int value)
    {
        for(ParameterListener listener : parameterListeners.getListeners())
        {
            listener.onParameterChanged(notification, value);
        }
    }

    /**
     * A null exception goes to onSourceChanged with the tracker, and a real one to onResult.
     * Nothing happens without an event listener.
     */
    private void reportError(RecognitionException exception)
    {
        if (eventListener != null)
        {
            if(exception == null)
            {
                eventListener.onSourceChanged(frameSink);
            }
            else
            {
                eventListener.onResult(exception);
            }
        }
    }

    /**
     * Clears frame listeners and the event listener, so setEventListener must be posted after
     * start2 to survive. The camera is created, hooked to both callbacks, given torch mode 1 and
     * set to the requested facing. The context is reused unless it is missing or the device name
     * or model changed to another non-null value: after "A", a later null keeps it, while "B"
     * recreates it along with the scanner, tracker and default settings. applyNewSettings runs
     * last, once every object it uses exists.
     */
    private void initEngine(ScanParams params)
    {
        contextRef = params.contextRef;
        cameraConfig = null;
        frameListeners.clear();

        lastDeviceRotation = -1;

        eventListener = null;

        camera = Camera2.create(contextRef.get(), params.settings, params.engine);
        camera.addCallback(cameraCallback);

        camera.setResultCallback(params.engine, resultCallback);
        camera.setTorchMode(1);

        //set camera to back facing by default
        Camera2.Facing camFacing = Camera2.Facing.BACK;
        if (params.settings.getMode() == 1)
        {
            camFacing = Camera2.Facing.FRONT;
        }
        camera.setFacing(camFacing);
        scanOptions = params.engine;
        isHeadless = params.debugMode;




        if (recognitionContext == null || (params.deviceName != null && !params.deviceName.equals(lastSettingsName)) || (params.deviceModel != null && !params.deviceModel.equals(lastSettingsId)))
        {
            lastSettingsName = params.deviceName;
            lastSettingsId = params.deviceModel;

            if(recognitionContext != null)
            {
                recognitionContext.dispose();
                recognitionContext = null;
                frameSource.dispose();
                frameSource = null;
                overlayRenderer = null;
            }

            RecognitionContext.setNativeLayerName(Constants.label);
            recognitionContext = RecognitionContext.create(params.contextRef.get(), params.deviceName, params.storageDir, null, params.deviceModel);
            currentSettings = ScanConfig.createDefault();
            frameSource = BarcodeScanner.create(recognitionContext,
                    currentSettings.getEngine());

            frameSink = new ItemTracker(frameSource.getSession(), new ObjectTracker(recognitionContext));
        }

        // A renderer is built only when none exists, which includes after a context recreation.
        // Its initialization errors are printed, and the engine carries on.
        if (overlayRenderer == null)
        {
            overlayRenderer = new OverlayRenderer(params.contextRef, params, recognitionContext, frameSink, new ErrorCallback() {

            });
            try
            {
                overlayRenderer.initialize();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            resultMode = RESULT_MODE_ENGINE;
        }
        applyNewSettings(params.settings);
    }

    /**
     * Runs queued tasks and pushes pending settings before anything else, so a frame is never
     * processed against stale settings. A frame that arrives while not scanning, or while the
     * overlay still holds the previous frame, is released at once.
     */
    private void processFrame(ModelPair modelPair)
    {
        if(camera == null)
        {
            return;
        }
        runPendingTasks();
        //this will do nothing if we're already synchronized
        finishFrameUpdate();

        if(!isScanning || awaitingResult)
        {
            modelPair.first.release();
            return;
        }
        int currentMode = resultMode;
        /* process the frame */
        RecognitionException e = null;

        // In alternating mode only the local mode changes; resultMode stays at the alternating
        // value.
        if(resultMode == RESULT_MODE_ALTERNATING)
        {
            toggleFlag = !toggleFlag;
            currentMode = toggleFlag ? RESULT_MODE_OVERLAY : RESULT_MODE_ENGINE;
        }

        Frame.FrameInfo frameInfo =  modelPair.first.getInfo();
        frameSink.setState(currentMode);
        try
        {
            if(sendFramesToEngine)
            {
                updateLocationIfStale();

                if(currentMode == RESULT_MODE_OVERLAY)
                {
                    if(overlayRenderer != null)
                    {
                        overlayRenderer.processFrame(modelPair, lastRotation);
                        // The overlay renderer may keep the frame. If it has not released it,
                        // later frames are dropped until finishProcessing clears this flag.
                        awaitingResult = !modelPair.first.isReleased();
                    }
                }
                else
                {
                    frameSink.onItemSelected(null);
                    // scanning cases need the matching licence feature
                    boolean hasProfilingFeature = currentSettings.getSetting("requires_scan_case") > 0;
                    // When "requires_scan_case" > 0 and the native feature check does not return
                    // success, the error code is the unlicensed-feature base plus the feature id.
                    // The catch below passes its message to the license listeners, and the frame
                    // is then finished with that error.
                    if (hasProfilingFeature && Native.sc_recognition_context_has_feature(recognitionContext.getHandle(), Native.SC_SDK_FEATURE_CASE_get()) != Native.SC_RECOGNITION_CONTEXT_STATUS_SUCCESS_get())
                    {
                        int flagCode = Native.SC_RECOGNITION_CONTEXT_STATUS_UNLICENSED_FEATURE_BEGIN_get() + Native.SC_SDK_FEATURE_CASE_get();
                        String flagMessage = Native.sc_context_status_flag_get_message(flagCode);
                        throw new RecognitionException(flagCode, flagMessage);
                    }
                    // report execution time
                    long t0 = System.nanoTime();
                    recognitionContext.processFrame(frameInfo.imageData, frameInfo.descriptor);
                    long elapsed = System.nanoTime() - t0;
                    // The duration is stored in nanoseconds on the frame's FrameData.
                    modelPair.second.setProcessingTime(elapsed);
                }
            }
        }
        catch (RecognitionException re)
        {
            e = re;
            notifyMessage(e.getMessage());
        }
        // Overlay frames are not finished here unless they were not sent on. Only a recognition
        // error is reported for them; listeners are not notified by this call.
        if(currentMode != RESULT_MODE_OVERLAY || !sendFramesToEngine)
        {
            finishProcessing(modelPair, frameInfo, e);
        }
        else if(e != null)
        {
            reportError(e);
        }



    }

    /**
     * Like every add and remove method below, this posts a message, so the set changes on the
     * engine thread between frames.
     */
    public void addResultHandler(FrameProcessListener func)
    {
        handler.sendMessage(handler.obtainMessage(ADD_RESULT_HANDLER, func));
    }

    public void removeResultHandler(FrameProcessListener func)
    {
        handler.sendMessage(handler.obtainMessage(REMOVE_RESULT_HANDLER, func));
    }

    /**
     * Runs on the caller's thread and reads a native feature flag. recognitionContext must exist,
     * which means start2 must have been processed.
     */
    public boolean hasMustGoOnlineFeature() {
        return Native.sc_recognition_context_has_feature(recognitionContext.getHandle(), Native.SC_SDK_FEATURE_SHOW_MUST_GO_ONLINE_MESSAGE_get()) != 0;
    }

    /**
     * true when the license name is "Test" or the native context reports the test-license feature.
     */
    public boolean isTestLicense()
    {
        return Native.sc_license_name().equals("Test") ||
                Native.sc_recognition_context_has_feature(
                        recognitionContext.getHandle(),
                        Native.SC_SDK_FEATURE_SHOW_TEST_LICENSE_MESSAGE_get()) != 0;
    }

    public void addCameraCallback(CameraCallback listener)
    {
        handler.sendMessage(handler.obtainMessage(ADD_CAMERA_CALLBACK, listener));
    }

    /**
     * Drops queued frames, posts COMMAND_START, which runs func on the engine thread once scanning
     * is on, and then posts a preview refresh.
     */
    public void stopAndRun(Runnable func)
    {
        cancelScanMessages();
        handler.sendMessage(handler.obtainMessage(RUN_A_COMMAND, COMMAND_START, 0, func));
        scheduleNextFrame();
    }

    /**
     * Dispatches each message id to its private method. Frames and commands share one queue, so
     * they are handled strictly in posting order.
     */
    private final class EngineHandler extends Handler
    {

        public EngineHandler( Looper looper ) {
            super(looper);
        }

        @Override
        public void handleMessage( Message msg )
        {
            switch ( msg.what )
            {
                case SEND_MESSAGES:
                {
                    initEngine((ScanParams)msg.obj);
                }
                break;
                case CAMERA_STATE_UPDATE: {
                    setCameraConfig((CameraConfig) msg.obj);
                } break;
                case UPDATE_DEVICE_ORIENTATION: {
                    updateRotation((Context)msg.obj);
                } break;
                case PROCESS_FRAME_DATA: {
                    processFrame((ModelPair)msg.obj);
                } break;
                // While the overlay holds a frame, scanning is stopped and the same barrier
                // message is posted again every 25 ms. Once the frame is free, the camera is
                // closed and this thread joins the barrier, which releases the runSynchronized
                // caller.
                case DISCARD_PROCESSING_RESULT:
                {
                    if(awaitingResult)
                    {
                        isScanning = false;
                        handler.sendMessageDelayed(handler.obtainMessage(DISCARD_PROCESSING_RESULT, msg.obj), 25);
                    }
                    else
                    {
                        handleCommand(COMMAND_CLOSE_CAMERA, null);
                        try
                        {
                            CyclicBarrier barrier = (CyclicBarrier)msg.obj;
                            barrier.await();
                        }
                        catch (Exception e){}
                    }
                }
                break;
                // Finishes a pair with no frame info and no error, so listeners are notified
                // without recognition having run.
                case PROCESS_FRAME_NULL:
                {
                    finishProcessing((ModelPair)msg.obj, null, null);
                }
                break;
                case RUN_A_COMMAND: {
                    handleCommand(msg.arg1, (Runnable) msg.obj);
                } break;
                // Posted by scheduleNextFrame after commands, so the preview is refreshed once the
                // preceding message has been handled.
                case DISCARD_FRAME:
                {
                    camera.refreshPreview();
                } break;
                case RESET_CONTEXT:
                {
                    resetContext();
                } break;
                case CHANGE_MODE:
                {
                    setCameraFacing((Integer)msg.obj);
                } break;
                case CHECK_DEVICE_ORIENTATION: {
                    checkOrientation();

                } break;
                case SET_PREVIEW_OFFSET: {
                    focusAt((PointF)msg.obj);
                } break;
                case UPDATE_LISTENER: {
                    setListener((ItemEvents)msg.obj);
                } break;
                // The camera must exist, so this must come after start2.
                case ADD_CAMERA_CALLBACK:
                    camera.addCallback((CameraCallback)msg.obj);
                    break;
                case APPLY_NEW_SETTINGS:
                    applyNewSettings((ScanConfig)msg.obj);
                    break;
                case ADD_RESULT_HANDLER:
                    resultHandlers.add((FrameProcessListener)msg.obj);
                    break;
                case REMOVE_RESULT_HANDLER:
                    resultHandlers.remove((FrameProcessListener)msg.obj);
                    break;
                case ADD_PARAMETER_LISTENER:
                    parameterListeners.add((ParameterListener) msg.obj);
                    break;
                case REMOVE_PARAMETER_LISTENER:
                    parameterListeners.remove((ParameterListener) msg.obj);
                    break;
                case ADD_OVERLAY_LISTENER:
                    overlayListeners.add((OverlayListener) msg.obj);
                    break;
                case REMOVE_OVERLAY_LISTENER:
                    overlayListeners.remove((OverlayListener) msg.obj);
                    break;
                case CHANGE_RESULT_FRAME_MODE:
                    setResultMode(msg.arg1);
                    break;
                case EXECUTE_PENDING_TASKS:
                    runPendingTasks();
                    break;
                case EXECUTE_DEFERRED_TASKS:
                    deferredTasks.add((Runnable)msg.obj);
                    break;
                case REMOVE_MESSAGE_LISTENER:
                    messageListeners.remove((LicenseValidationListener) msg.obj);
                    break;
                case ADD_MESSAGE_LISTENER:
                    messageListeners.add((LicenseValidationListener)msg.obj);
                    break;
                case ADD_FRAME_LISTENER: {
                    performAddition((ScanListener)msg.obj);
                } break;
                case DELETE_FRAME_LISTENER: {
                    performDeletion((ScanListener)msg.obj);
                } break;
                case SET_ZOOM: {
                    setZoom((Float)msg.obj);
                } break;
                case SET_EXPOSURE_COMPENSATION_INDEX: {
                    setExposureBias((Integer)msg.obj);
                } break;
                case SET_TORCH_MODE: {
                    setTorch((Boolean)msg.obj);
                } break;
                case ADD_LISTENER:
                    lateResultHandlers.add((FrameProcessListener)msg.obj);
                    break;
                case REMOVE_LISTENER:
                    lateResultHandlers.remove((FrameProcessListener)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the index straight to the camera without range checks.
     */
    private void setExposureBias(int newValue)
    {
        camera.setExposureCompensation(newValue);
    }

    /**
     * null names are ignored. The name is passed to the native recognition context.
     */
    private void setDeviceName(String name)
    {
        if(name != null)
        {
            Native.sc_recognition_context_set_device_name(recognitionContext.getHandle(), name);
        }
    }

    private void reportOrientation(int orientation)
    {
        Native.sc_recognition_context_report_device_orientation(recognitionContext.getHandle(), orientation);
    }

    private void setListener(ItemEvents listener)
    {
        eventListener = listener;
    }

    private void  applyCameraSettings(engine.ScanSettings settings){
        camera.applySettings(settings);
    }

    private void cancelFocus()
    {
        camera.cancelFocus();
    }
    /**
     * true whenever the settings map holds a "lensPosition" entry, whatever its value.
     */
    private boolean hasLensPosition()
    {
        Object position = currentSettings.getSettingsMap().get("lensPosition");
        return position != null;
    }
    private void scheduleNextFrame()
    {
        handler.sendEmptyMessage(DISCARD_FRAME);
    }

    /**
     * Removes every queued frame message before a command is posted, so stale frames are not
     * handled after it.
     */
    private void cancelScanMessages()
    {
        handler.removeMessages(PROCESS_FRAME_DATA);
    }

    /**
     * Must be the first call. initEngine runs on the engine thread, and the refresh message queued
     * after it follows the setup.
     */
    public void start2(ScanParams params)
    {
        cancelScanMessages();
        handler.sendMessage(handler.obtainMessage(SEND_MESSAGES, params));
        scheduleNextFrame();
    }

    /**
     * Pauses scanning and runs func right after the pause, on the engine thread.
     */
    public void post(Runnable func)
    {
        cancelScanMessages();
        handler.sendMessage(handler.obtainMessage(RUN_A_COMMAND, COMMAND_PAUSE,0, func));
        scheduleNextFrame();
    }
    public void addMessageListener(LicenseValidationListener listener)
    {
        handler.sendMessage(handler.obtainMessage(ADD_MESSAGE_LISTENER, listener));
    }

    public void addParameterListener(ParameterListener listener)
    {
        handler.sendMessage(handler.obtainMessage(ADD_PARAMETER_LISTENER, listener));
    }

    public void addOverlayListener(OverlayListener listener)
    {
        handler.sendMessage(handler.obtainMessage(ADD_OVERLAY_LISTENER, listener));
    }

    public void removeMessageListener(LicenseValidationListener listener)
    {
        handler.sendMessage(handler.obtainMessage(REMOVE_MESSAGE_LISTENER, listener));
    }

    public void removeParameterListener(ParameterListener listener)
    {
        handler.sendMessage(handler.obtainMessage(REMOVE_PARAMETER_LISTENER, listener));
    }

    public void removeOverlayListener(OverlayListener listener)
    {
        handler.sendMessage(handler.obtainMessage(REMOVE_OVERLAY_LISTENER, listener));
    }

    private void performAddition(ScanListener listener)
    {
        frameListeners.add(listener);
    }

    private void performDeletion(ScanListener listener)
    {
        frameListeners.remove(listener);
    }

    public void addFrameListener(ScanListener listener)
    {
        handler.sendMessage(handler.obtainMessage(ADD_FRAME_LISTENER, listener));
    }

    public void removeFrameListener(ScanListener listener)
    {
        handler.sendMessage(handler.obtainMessage(DELETE_FRAME_LISTENER, listener));
    }

    public void addLateResultHandler(FrameProcessListener func)
    {
        handler.sendMessage(handler.obtainMessage(ADD_LISTENER, func));
    }

    public void removeLateResultHandler(FrameProcessListener func)
    {
        handler.sendMessage(handler.obtainMessage(REMOVE_LISTENER, func));
    }

    /**
     * The facing check runs on the caller's thread, so scanOptions must already be set. An
     * unsupported mode returns false and posts nothing.
     */
    public boolean setOverlayMode(int mode)
    {
        if(!scanOptions.isFacingSupported(mode))
        {
            return false;
        }
        cancelScanMessages();
        handler.sendMessage(handler.obtainMessage(CHANGE_MODE, mode));
        scheduleNextFrame();
        return true;
    }

    /**
     * Runs on the caller's thread. An equal point is ignored; otherwise the centre is stored in
     * currentSettings and the preview transform is rebuilt.
     */
    public void setPreviewOffset(PointF point)
    {
        if( point.equals(currentSettings.getPointOfInterest()) )
            return;
        currentSettings.setCenterPosition(point.x, point.y);
        applyPreviewTransform(currentSettings);
    }

    private void resetContext()
    {
        recognitionContext.startNewFrameSequence();
    }

    /**
     * The action is posted before the settings, so it is already in deferredTasks when
     * applyNewSettings calls finishFrameUpdate, and it runs right after the new settings reach the
     * scanner.
     */
    public void setSettings(ScanConfig params, Runnable action)
    {
        if(action != null)
        {
            handler.sendMessage(handler.obtainMessage(EXECUTE_DEFERRED_TASKS, action));
        }
        handler.sendMessage(handler.obtainMessage(APPLY_NEW_SETTINGS, params));
    }

    /**
     * Posts updateRotation with the given context on the engine thread. The stored contextRef is
     * not changed.
     */
    public void setContext( Context context ) {
        Message msgContext = handler.obtainMessage(UPDATE_DEVICE_ORIENTATION, context);
        handler.sendMessage(msgContext);
    }

    /**
     * Blocks the caller until the engine thread has waited out any overlay-held frame and closed
     * the camera; action then runs on the caller's thread. It must not be called on the engine
     * thread, because the handler could then never reach the barrier.
     */
    public void runSynchronized(Runnable action)
    {
        CyclicBarrier barrier = new CyclicBarrier(2);
        handler.sendMessage(handler.obtainMessage(DISCARD_PROCESSING_RESULT, barrier));
        try
        {
            barrier.await();
        }
        catch (Exception e){};
        
        if(action != null)
        {
            action.run();
        }
    }

    public void sendCameraConfig(CameraConfig config)
    {
        Message msg = handler.obtainMessage(CAMERA_STATE_UPDATE, config);
        handler.sendMessage(msg);
    }

    /**
     * Returns null before a recognition context exists; otherwise it returns the native hide-logo
     * feature flag.
     */
    public Boolean getLogoVisibility()
    {
        if(recognitionContext == null)
        {
            return null;
        }
        return Native.sc_recognition_context_has_feature(recognitionContext.getHandle(), Native.SC_SDK_FEATURE_HIDE_LOGO_get()) != 0;
    }

    public void setEventListener(ItemEvents listener)
    {
        handler.sendMessage(handler.obtainMessage(UPDATE_LISTENER, listener));
    }

    /**
     * Posts COMMAND_STOP when enable is false and COMMAND_RESET when it is true. No torch call is
     * made here.
     */
    public void setTorchAndRun(boolean enable, Runnable func)
    {
        cancelScanMessages();
        if(!enable)
        {
            handler.sendMessage(handler.obtainMessage(RUN_A_COMMAND, COMMAND_STOP, 0, func));
        }
        else
        {
            handler.sendMessage(handler.obtainMessage(RUN_A_COMMAND, COMMAND_RESET, 0, func));
        }
        scheduleNextFrame();
    }

    /**
     * Runs on the caller's thread. The value is always stored, even before a controller exists,
     * and applyFocusSettings applies it again to each new controller. Values other than 1 and 2
     * leave the range unchanged.
     */
    public void setFocusMode( int mode )
    {
        this.focusMode = mode;

        if ( this.focusController == null )
        {
            // the mode is applied once the focus controller is created
            return;
        }
        else
        {
            if (mode == 2)
            {
                this.focusController.setFocusRange(FocusOptions.rangeFar, FocusOptions.rangeFull);
            }
            if (mode == 1)
            {
                this.focusController.setFocusRange(FocusOptions.rangeNear, FocusOptions.rangeFull);
            }
        }


    }

    /**
     * Posted at the front of the queue, so the focus point is applied before any frames already
     * waiting.
     */
    public void setFocusPointFront(PointF p)
    {
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(SET_PREVIEW_OFFSET, p));
    }

    public void setZoomLevel(float level)
    {
        handler.sendMessage(handler.obtainMessage(SET_ZOOM, level));
    }

    /**
     * Returns 0 before the camera exists.
     */
    public float getZoom()
    {
        return camera == null ? 0 : camera.getZoom();
    }

    /**
     * 1 for the front camera and 0 otherwise. The camera must already exist.
     */
    public int isFrontCamera()
    {
        return camera.getFacing() == Camera2.Facing.FRONT ? 1 : 0;
    }

    public int getCameraState()
    {
        return camera == null ? 0 : camera.getState();
    }

    /**
     * Posts the change so that setTorch runs on the engine thread.
     */
    public void setFlashMode( boolean enabled ) {
        Message msg = handler.obtainMessage(SET_TORCH_MODE, enabled);
        handler.sendMessage(msg);
    }
    /**
     * "initial_focus_required" of 0 or more decides initial manual focus directly (1 is true, any
     * other value false); a negative value defers to the profile's model match. The engine focus
     * mode prefers auto, then manual, then fixed, according to the camera's bitmask.
     * "focus_trigger_interval" is scaled by 0.001, so 500 gives 0.5, against a default of 1.0. A
     * fixed controller is used when the state machine is disabled or a lens position is set.
     */
    public void applyFocusSettings( ScanConfig params)
    {
        FocusOptions options = new FocusOptions();
        options.setFocusAtPoint(true);

        int initialFocusRequired = params.getSetting("initial_focus_required");
        if (initialFocusRequired >= 0)
        {
            options.setRequiresInitialManualFocus(initialFocusRequired == 1);
        }
        else
        {
            options.setRequiresInitialManualFocus(scanOptions.isModelMatched());
        }

        int supportedModes = camera.getSupportedFocusModes();

        ScannerSettings engineParams = params.getEngine();

        if ((Native.SC_CAMERA_FOCUS_MODE_AUTO_get() & supportedModes) != 0) {
            engineParams.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_AUTO_get());
        } else if ((Native.SC_CAMERA_FOCUS_MODE_MANUAL_get() & supportedModes) != 0) {
            engineParams.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_MANUAL_get());
        } else {
            engineParams.setFocusMode(Native.SC_CAMERA_FOCUS_MODE_FIXED_get());
        }
        pendingFrameUpdate = true;

        options.setSupportedFocusModes(supportedModes);

        if (params.getSetting("focus_trigger_interval") > 0) {
            options.setAutoFocusInterval(params.getSetting("focus_trigger_interval") * 0.001f);
        } else {
            options.setAutoFocusInterval(1.f);
        }

        camera.setQualityAssessment(params.isQualityEnabled());



        boolean isFixed = params.getSettingsMap().get("lensPosition") != null;

        if ( params.getSetting("focusStateMachineEnabled") == 0 || isFixed )
        {
            focusController = new FixedFocusStateMachine(options);
            if ( isFixed )
            {
                // forward manually dialed lens position to the camera
                float focus = 0f;
                try
                {
                    // The lens position may be stored as a Float or an Integer. An Integer fails
                    // this cast and is read through intValue instead.
                    focus = (float)params.getSettingsMap().get("lensPosition");
                }
                catch ( ClassCastException e )
                {
                    focus = ((Integer)params.getSettingsMap().get("lensPosition")).intValue();
                }
                CameraRequest request = CameraRequest.forLensPosition(focus, true);
                camera.submitRequest(request);
            }
        }
        else
        {
            focusController = new FocusStateMachine(options);
            focusController.setManualFocusPoint( params.getPointOfInterest().x,
                    params.getPointOfInterest().y);
        }

        // apply the focus mode again to the correct controller instance
        setFocusMode( focusMode );
    }

    /**
     * Updates focus for every finished frame, then stamps the rotation and resets the tracker's
     * checked marks before notifying. Errors are reported before the listeners while the settings
     * are uninitialized, and after them otherwise. The frame is released and awaitingResult
     * cleared only after every listener has run, so DISCARD_PROCESSING_RESULT waits for the whole
     * frame.
     */
    public void finishProcessing(ModelPair modelPair, Frame.FrameInfo frameInfo, RecognitionException exception)
    {
        CameraRequest request = focusController.update(camera.hasAutoFocus() && !scanOptions.shouldLockFocus());
        camera.submitRequest(request);

        /* take care of notifying listeners about the recognition results */
        modelPair.second.setRotation(lastRotation);
        frameSink.markAllUnchecked();
        if ( highlightingEnabled )
        {
            frameSink.getCurrentEntry();
        }

        if (!currentSettings.isInitialized())
        {
            reportError(exception);
        }

        notifyFrameListeners();

        runResultHandlers(modelPair.first, modelPair.second);


        if(currentSettings.isInitialized())
        {
            reportError(exception);
        }

        modelPair.first.release();
        awaitingResult = false;


        frameSink.onItemSelected(null);
    }

    /**
     * IF_AVAILABLE lets known device locations reach the recognition context; NO stops
     * updateLocationIfStale from fetching any.
     */
    public enum LocationMode
    {
        IF_AVAILABLE,
        NO;
    }
}
