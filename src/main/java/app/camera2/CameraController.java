package app.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import camera.control.Camera2;
import capture.IdentityDataSource;
import od.PreviewSizeSelector;

/**
 * Camera2 based API to control the camera.
 * <p>
 * All operations are dispatched to a private HandlerThread. Attributes are only accessed from within
 * this thread. Methods declared in this class are implemented synchronously if they are called from
 * the camera thread. Outside calls are dispatched to the HandlerThread.
 *
 * @exclude
 */
@TargetApi(21)
public class CameraController extends CameraStateMachine {
    private CameraListener listener;
    private CameraManager cameraManager = null;
    private CameraDevice cameraDevice = null;
    private CameraCharacteristics characteristics = null;
    private CameraCaptureSession captureSession;
    private ImageReader activeReader;
    private Surface activePreviewSurface;
    private CaptureRequest.Builder requestBuilder;
    private IdentityDataSource previewView;
    private ResultCallback captureCallback;
    private Context context;
    private Camera2.Facing lensFacing;
    private final HandlerThread cameraThread;
    private final Handler cameraHandler;

    private PreviewSizeSelector resolutionSelector = null;
    private PreviewSizeSelector.ConfiguredResult selectedSize = null;
    private ArrayList<RequestConfigurer> pendingActions = new ArrayList<RequestConfigurer>();
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

    /**
     * Failures are reported to the listener with code 2, and then the camera is forced to stop, so
     * every caller can return right after this.
     */
    private void reportError(String message) {
        Log.e("ScanditSDK", message);
        listener.onError(2, message);
        forceStop();
    }

    /**
     * Requests the camera to become inactive.
     * <p>
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     */
    private void resetOnCameraThread() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        // Desired state 2 is the same value onClosed sets as the current state once the device is
        // shut down.
        setDesiredState(2);
    }

    /**
     * Matches acquired images with capture results by their sensor timestamp.
     */
    private final class ImageFrameMatcher {
        /**
         * Keeps the request next to its result, although only the result is read when matching.
         */
        private class QueuedResult {
            private CaptureRequest request;
            private TotalCaptureResult result;

            public QueuedResult(CaptureRequest request, TotalCaptureResult result) {
                this.request = request;
                this.result = result;
            }
        }

        private final Queue<Image> pendingImages = new LinkedList<Image>();
        private final Queue<QueuedResult> pendingResults = new LinkedList<QueuedResult>();

        /**
         * Both queues are expected in ascending sensor-timestamp order. The older head is
         * discarded until the heads agree. For example, with image 100 and result 90, the result
         * is dropped; if the next result is 100, the pair is matched. Discarded images are closed
         * so the reader can reuse their buffers.
         */
        private void matchFrames() {
            while (!pendingImages.isEmpty() && !pendingResults.isEmpty()) {
                long imageTimestamp = pendingImages.peek().getTimestamp();
                long resultTimestamp = pendingResults.peek().result.get(CaptureResult.SENSOR_TIMESTAMP);

                if (imageTimestamp < resultTimestamp) {
                    pendingImages.poll().close();
                } else if (imageTimestamp > resultTimestamp) {
                    pendingResults.remove();
                } else {
                    QueuedResult matchedResult = pendingResults.poll();
                    // The matched image is handed over without being closed here, so the listener
                    // has to close it.
                    listener.onFrameMatched(pendingImages.poll(), matchedResult.result);
                }
            }
        }

        /**
         * At most one image waits at a time. Older unmatched images are closed first, because the
         * reader holds only two buffers and would otherwise stop delivering frames.
         */
        void addImage(Image image) {
            while (!pendingImages.isEmpty()) {
                pendingImages.poll().close();
            }
            pendingImages.add(image);
            matchFrames();
        }

        void addResult(CaptureRequest request, TotalCaptureResult result) {
            pendingResults.add(new QueuedResult(request, result));
            matchFrames();
        }
    }

    /**
     * Listener for captured images. Acquires the latest available image and hands it to the frame
     * matcher.
     */
    private final class ImageListener implements ImageReader.OnImageAvailableListener {
        private ImageFrameMatcher frameMatcher;
        private int droppedFrames = 0;

        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image;
            try {
                // acquireLatestImage throws IllegalStateException when all of the reader's buffers
                // are already acquired and not yet closed.
                image = reader.acquireLatestImage();
            } catch (IllegalStateException e) {
                if (droppedFrames == 0) {
                    Log.w("ScanditSDK", "No buffer available for next image.");
                }
                // The counter wraps at 30, so the warning is logged on the 1st, 31st, 61st and
                // later failures instead of on every frame.
                droppedFrames = (droppedFrames + 1) % 30;
                return;
            }

            // Null means no new image was queued since the last call.
            if (image == null) {
                return;
            }

            frameMatcher.addImage(image);
        }

        public void setFrameMatcher(ImageFrameMatcher frameMatcher) {
            this.frameMatcher = frameMatcher;
        }
    }

    /**
     * Listener for completed captures. This forwards capture results to the frame matcher.
     */
    private final class ResultCallback extends CameraCaptureSession.CaptureCallback {
        private final ImageFrameMatcher frameMatcher;

        ResultCallback(ImageFrameMatcher frameMatcher) {
            this.frameMatcher = frameMatcher;
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Single captures from captureOnce and triggerAutoFocus use this callback too, so
            // their results also reach the matcher.
            frameMatcher.addResult(request, result);
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, final long timestamp, long frameNumber) {
            listener.onFrameStarted(request, timestamp);
        }
    }

    /**
     * According to the Camera Manager API, onOpened in DeviceStateCallback is called when the camera
     * device has started opened. This is the state where the camera device can be setup i.e. the
     * capture request is defined and the capture session can be created.
     * @exclude
     */
    private final class DeviceStateCallback extends CameraDevice.StateCallback {
        public DeviceStateCallback(String cameraId) {
            // the camera id is not used
        }

        /** {@inheritDoc} */
        @Override
        public void onOpened(CameraDevice camera) {
            // onOpened and attachPreview both try to create the session, and only the second of
            // them finds both the device and the preview present.
            cameraDevice = camera;
            createCaptureSession();
        }

        /** {@inheritDoc} */
        @Override
        public void onClosed(CameraDevice camera) {
            // Callbacks arrive on cameraHandler because it was passed to openCamera, so this check
            // holds unless the handler changes.
            if (Thread.currentThread().getId() != cameraThread.getId()) {
                throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
            }
            // The device is fully closed only here, not in onStop, which only requests the close.
            setCurrentState(2);
        }

        /** {@inheritDoc} */
        @Override
        public void onDisconnected(CameraDevice camera) {
            // A disconnect stops the camera without reporting an error to the listener.
            if (cameraDevice == null) {
                camera.close();
            }
            forceStop();
        }

        /** {@inheritDoc} */
        @Override
        public void onError(CameraDevice camera, int error) {
            if (cameraDevice == null) {
                camera.close();
            }
            reportError(errorMessage(error));
        }
    }

    /**
     * Defines the <code>CameraCaptureSession</code> used for the camera.
     *
     * @exclude
     */
    private final class SessionStateCallback extends CameraCaptureSession.StateCallback {
        final PreviewSizeSelector.ConfiguredResult size;
        final ImageReader reader;

        /**
         * Each session gets a new matcher and replaces captureCallback. Results from this session
         * are then paired only with images from this session's reader.
         */
        SessionStateCallback(ImageReader reader, ImageListener callback, PreviewSizeSelector.ConfiguredResult selectedSize) {
            this.size = selectedSize;
            this.reader = reader;

            // Container used for matching images and capture results.
            final ImageFrameMatcher frameMatcher = new ImageFrameMatcher();
            callback.setFrameMatcher(frameMatcher);
            captureCallback = new ResultCallback(frameMatcher);
        }

        /** {@inheritDoc} */
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // onStop clears cameraDevice, so a session that finishes configuring after a stop is
            // ignored.
            if (cameraDevice == null) {
                return;
            }
            captureSession = session;

            listener.onSessionConfigured();

            try {
                // The repeating request must start before the state becomes 1 and before
                // flushPending runs, because queued work calls startRepeating, and that needs
                // captureSession to be set.
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, cameraHandler);
            } catch (Exception ex) {
                reportError("the camera failed to give access");
                return;
            }

            listener.onPreviewSizeChosen(size);

            // isPreviewing checks for this value, and createCaptureSession will not rebuild the
            // session while it is set.
            setCurrentState(1);

            listener.onStatusChanged(0, "");

            flushPending();
        }

        /** {@inheritDoc} */
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            reportError("session configuration failed");
        }
    }

    /**
     * The numbers match the CameraDevice.StateCallback ERROR_* codes, from camera in use (1) to
     * camera service (5). Any other code, including 0, gives "unknown error".
     */
    private String errorMessage(int error) {
        switch (error) {
            default:
            case 0:
                return "unknown error";
            case 5:
                return "camera service encountered a fatal error";
            case 4:
                return "fatal camera error";
            case 3:
                return "camera is disabled";
            case 2:
                return "max number of used cameras reached";
            case 1:
                return "camera already in use";
        }
    }

    boolean isPreviewing() {
        return getCurrentState() == 1;
    }

    /**
     * Chooses the capture size. All available YUV output sizes are retrieved and passed to the
     * resolution selector, which picks one of them. If there is no streaming output configuration
     * map or YUV output is not supported, the camera is reported as unsupported.
     * <p>
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     *
     * @return The selected resolution, or the unsupported resolution if the camera is unsupported.
     */
    private PreviewSizeSelector.ConfiguredResult chooseCaptureSize() {
        // The stream map can be null, and this path relies on characteristics having been loaded
        // by openDevice.
        final StreamConfigurationMap streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        if (streamMap == null || !supportsYuvOutput(streamMap)) {
            Log.e("ScanditSDK", "Could not compute best capture resolution. Unsupported camera.");
            listener.onError(2, "Unsupported camera.");
            return PreviewSizeSelector.UNSUPPORTED;
        }

        final List<PreviewSizeSelector.ConfiguredResult> r = new ArrayList<PreviewSizeSelector.ConfiguredResult>();
        for (final Size s : streamMap.getOutputSizes(ImageFormat.YUV_420_888)) {
            r.add(new PreviewSizeSelector.ConfiguredResult(s.getWidth(), s.getHeight()));
        }

        return resolutionSelector.chooseBestSize(context, r);
    }

    private boolean supportsYuvOutput(StreamConfigurationMap map) {
        final int[] formats = map.getOutputFormats();

        for (int format : formats) {
            if (format == ImageFormat.YUV_420_888) {
                return true;
            }
        }

        return false;
    }

    private void openDevice(DeviceStateCallback callback, String cameraId) {
        try {
            // The open callbacks are posted to the camera thread, which is running this method. So
            // onOpened, and with it chooseCaptureSize, runs only after characteristics has been
            // assigned below.
            cameraManager.openCamera(cameraId, callback, cameraHandler);
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException | SecurityException ex) {
            reportError("the camera failed to give access");
        }
    }

    /**
     * Returns the id of the camera to be opened. If no camera matches find first available camera on
     * device
     *
     * @param manager  to query information about available cameras
     * @param callback with CameraCallback.BACK or .FRONT
     * @return id of selected camera. Null if no camera is available
     * @throws CameraAccessException if unable to connect to camera service
     */
    private String findCameraId(CameraManager manager, Camera2.Facing callback) throws CameraAccessException {
        // The first camera with the requested facing wins. Otherwise the first listed id is used,
        // even one without LENS_FACING. An empty list gives null.
        final String[] cameraIds = manager.getCameraIdList();
        for (final String id : cameraIds) {
            final CameraCharacteristics characteristic = manager.getCameraCharacteristics(id);
            final Integer facing = characteristic.get(CameraCharacteristics.LENS_FACING);

            if (facing == null) {
                continue;
            }

            // Select back or front-facing camera
            if (facing == CameraCharacteristics.LENS_FACING_BACK && callback == Camera2.Facing.BACK || facing == CameraCharacteristics.LENS_FACING_FRONT && callback == Camera2.Facing.FRONT) {
                return id;
            }
        }

        // The requested callback could not be found, returning first available camera
        return cameraIds.length > 0 ? cameraIds[0] : null;
    }

    interface RequestConfigurer {
        void apply(CaptureRequest.Builder request);
    }

    public CameraController(CameraListener listener) {
        this.listener = listener;
        cameraThread = new HandlerThread("CameraHandler");
        cameraThread.start();
        // The handler is bound to the new thread's looper, so everything posted to it runs on that
        // thread in order.
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    void setResolutionSelector(PreviewSizeSelector resolutionSelector) {
        this.resolutionSelector = resolutionSelector;
    }

    Handler getHandler() {
        return cameraHandler;
    }

    /**
     * The view is stored on the camera thread, so previewView is only written from there.
     */
    public void attachPreview(final IdentityDataSource view) {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                previewView = view;
                createCaptureSession();
            }
        });
    }

    /**
     * Stores the camera to use and the context and requests the camera to become active.
     *
     * @param callback specify front or back facing camera
     */
    public void requestStart(final Camera2.Facing callback, final Context context) {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                startOnCameraThread(callback, context);
            }
        });
    }

    /**
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     */
    private void flushPending() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        // Deferred tasks run before the queued request configurers.
        for (Runnable runnable : pendingTasks) {
            runnable.run();
        }
        pendingTasks.clear();

        for (RequestConfigurer pendingAction : pendingActions) {
            // The first configurer that cannot start repeating stops the loop, and the clear below
            // also discards the configurers after it.
            if (!startRepeating(pendingAction))
                break;
        }
        pendingActions.clear();
    }

    /**
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     */
    private void startOnCameraThread(Camera2.Facing callback, Context context) {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        // The context is kept for onStart, which needs it to get the camera service, and onStop
        // clears it again. Each restart therefore needs a new requestStart.
        this.context = context;
        lensFacing = callback;
        setDesiredState(1);
    }

    /**
     * Attempts to create the capture session (if all requirements are met).
     * <p>
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     */
    private void createCaptureSession() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        if (previewView == null || cameraDevice == null) {
            return;
        }

        // An existing previewing session is kept, so repeated calls from onOpened and
        // attachPreview do not recreate it.
        if (isPreviewing()) {
            return;
        }

        // Cleared so that startRepeating, captureOnce and isSessionOpen do not use the old session
        // until onConfigured supplies the new one.
        captureSession = null;

        final List<Surface> outputSurfaces = new ArrayList<>();

        final TextureView textureView = previewView.getTextureView();
        // Without a texture view or surface texture, nothing is created and the method returns
        // quietly. A later call has to retry.
        if (textureView == null) {
            return;
        }

        final SurfaceTexture texture = textureView.getSurfaceTexture();
        if (texture == null) {
            return;
        }

        selectedSize = chooseCaptureSize();

        // Two buffers: one can wait in the frame matcher while the next is acquired.
        final ImageReader reader = ImageReader.newInstance(selectedSize.width, selectedSize.height, ImageFormat.YUV_420_888, 2);
        // The preview buffer gets the same size as the reader, so the preview and the analyzed
        // images have matching dimensions.
        texture.setDefaultBufferSize(selectedSize.width, selectedSize.height);

        final Surface previewSurface = new Surface(texture);
        final Surface readerSurface = reader.getSurface();
        activeReader = reader;
        activePreviewSurface = previewSurface;
        outputSurfaces.add(readerSurface);
        outputSurfaces.add(previewSurface);

        final ImageListener imageListener = new ImageListener();
        reader.setOnImageAvailableListener(imageListener, cameraHandler);
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Both surfaces are targets of the repeating request, so each frame goes to the reader
            // and to the preview.
            requestBuilder.addTarget(readerSurface);
            requestBuilder.addTarget(previewSurface);

            final CameraCaptureSession.StateCallback sessionCallback = new SessionStateCallback(reader, imageListener, selectedSize);
            cameraDevice.createCaptureSession(outputSurfaces, sessionCallback, cameraHandler);
        } catch (CameraAccessException | UnsupportedOperationException | IllegalArgumentException | SecurityException ex) {
            reportError("the camera failed to give access");
        }
    }

    /**
     * Apply new request setup and start repeating with this request.
     */
    void updateRequest(RequestConfigurer configurer) {
        configureRequestWithChain(configurer, null);
    }

    /**
     * Off the camera thread, or before a builder exists, the work is posted. Inside the post the
     * builder is checked again because it may exist by then. If it still does not, only configurer
     * is queued for flushPending, and next is not.
     */
    private void configureRequestWithChain(final RequestConfigurer configurer, final RequestConfigurer next) {
        // Using the request builder if possible, otherwise queueing request for later. This also
        // makes sure some extra processing like changing configuration of the repeating capture is
        // done on the camera thread.
        if (Thread.currentThread().getId() != cameraThread.getId() || requestBuilder == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (requestBuilder == null) {
                        pendingActions.add(configurer);
                    } else {
                        configurer.apply(requestBuilder);
                        startRepeating(next);
                    }
                }
            });
        } else {
            configurer.apply(requestBuilder);
            startRepeating(next);
        }
    }

    /**
     * Starts repeating capture with current builder (and optionally applies provided configuration).
     * <p>
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     *
     * @return True if capture started. False if it could not be started.
     */
    private boolean startRepeating(RequestConfigurer configurer) {
        if (captureSession == null || cameraDevice == null || requestBuilder == null) {
            return false;
        }

        try {
            if (configurer != null) {
                configurer.apply(requestBuilder);
            }
            final CaptureRequest request = requestBuilder.build();
            captureSession.setRepeatingRequest(request, captureCallback, cameraHandler);
            return true;
        } catch (CameraAccessException ex) {
            reportError("the camera failed to give access");
        } catch (SecurityException ex) {
            reportError("the camera failed to give access");
        } catch (IllegalStateException ex) {
            reportError("the camera failed to give access");
        } catch (UnsupportedOperationException ex) {
            reportError("the camera failed to give access");
        }

        return false;
    }

    /**
     * Updates the transform of the preview view.
     *
     * @param previewSize device display orientation
     */
    void updateTransform(final int previewSize) {
        // Ensure that the preview view has been set, and that we are previewing.
        if (previewView == null || !isPreviewing()) {
            return;
        }

        final TextureView textureView = previewView.getTextureView();
        if (textureView == null) {
            return;
        }

        final Matrix matrix = PreviewTransform.computePreviewMatrix(textureView, previewSize, context, this);

        previewView.setTransform(matrix);
    }

    /**
     * Results go through captureCallback, so this frame also passes through the matcher. Nothing
     * is captured while no session exists.
     */
    void captureOnce(CaptureRequest request) {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        if (captureSession == null) {
            return;
        }

        try {
            captureSession.capture(request, captureCallback, cameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalStateException | UnsupportedOperationException ex) {
            reportError("the camera failed to give access");
        }
    }

    public boolean isSessionOpen() {
        return captureSession != null;
    }

    /**
     * 0 is returned when characteristics are not loaded yet or the key is missing.
     */
    int getSensorOrientation() {
        final CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics == null) {
            return 0;
        }

        final Integer value = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        return value != null ? value : 0;
    }

    boolean isFrontFacing() {
        final CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics == null) {
            return false;
        }

        final Integer value = characteristics.get(CameraCharacteristics.LENS_FACING);
        return value != null && value == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * Sets capture request parameter with state checks
     * <p>
     * THIS CAN ONLY BE CALLED FROM CAMERA THREAD.
     *
     * @param key   to set parameter of
     * @param value of parameter
     */
    <T> void setParameter(CaptureRequest.Key<T> key, T value) {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        if (requestBuilder == null) {
            return;
        }

        requestBuilder.set(key, value);
    }

    void post(Runnable r) {
        cameraHandler.post(r);
    }

    CameraCharacteristics getCharacteristics() {
        return characteristics;
    }

    /** Whether the open camera can focus: a fixed-focus lens reports no minimum focus distance. */
    boolean isFocusSupported() {
        CameraCharacteristics characteristics = getCharacteristics();
        if (characteristics == null) return false;
        Float distance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        return distance != null && distance > 0;
    }

    PreviewSizeSelector.ConfiguredResult getSelectedSize() {
        return selectedSize;
    }

    CaptureRequest.Builder getRequestBuilder() {
        return requestBuilder;
    }

    /**
     * No null check is made here, so the configurer gets null if no builder exists yet.
     */
    void applyToRequest(final RequestConfigurer configurer) {
        if (Thread.currentThread().getId() == cameraThread.getId()) {
            configurer.apply(requestBuilder);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    configurer.apply(requestBuilder);
                }
            });
        }
    }

    /**
     * Tasks wait until the next onConfigured. onStart and onStop drop any still queued.
     */
    void addPendingTask(Runnable task) {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        pendingTasks.add(task);
    }

    void triggerAutoFocus() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        if (captureSession == null || cameraDevice == null || requestBuilder == null) {
            return;
        }

        try {
            // START goes only into this single capture. A repeating request carrying it would
            // restart the autofocus scan on every frame.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

            final CaptureRequest captureRequest = requestBuilder.build();
            // Reset the trigger to idle for subsequent requests.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            captureSession.capture(captureRequest, captureCallback, cameraHandler);
        } catch (CameraAccessException | IllegalStateException ex) {
            reportError("the camera failed to give access");
        }
    }

    @Override
    protected void onStart() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }

        // signal that we are starting the camera
        setCurrentState(3);

        // make sure pending calls are cleared from any previous use
        pendingActions.clear();
        pendingTasks.clear();

        // context must have been set by requestStart. Otherwise this call throws outside the try.
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            final String cameraId = findCameraId(cameraManager, lensFacing);
            if (cameraId == null) {
                // This exception is caught by the handler below and reported as "No camera
                // available.".
                throw new Exception("no camera available");
            }

            Log.i("ScanditSDK", "open camera");
            openDevice(new DeviceStateCallback(cameraId), cameraId);
        } catch (Exception ex) {
            reportError("No camera available.");
        }
    }

    @Override
    protected void onStop() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        // A device that was never opened will not call onClosed, so the closed state is set here
        // directly.
        if (cameraDevice == null) {
            setCurrentState(2);
            return;
        }

        setCurrentState(4);
        Log.i("ScanditSDK", "close camera");
        if (captureSession != null) {
            try {
                // In-flight captures are discarded. Failures are ignored because the session may
                // already be closed.
                captureSession.abortCaptures();
            } catch (CameraAccessException | IllegalStateException ignored) {}
            captureSession = null;
        }

        try {
            cameraDevice.close();
        } catch (Exception ex) {
            // If close throws, onClosed may never arrive, so state 2 is set here instead.
            setCurrentState(2);
        }

        if (activeReader != null) {
            activeReader.close();
            activeReader = null;
        }
        if (activePreviewSurface != null) {
            activePreviewSurface.release();
            activePreviewSurface = null;
        }

        pendingActions.clear();
        pendingTasks.clear();
        cameraDevice = null;
        requestBuilder = null;
        selectedSize = null;
        // The preview is detached, so after a restart attachPreview must run again before a
        // session can be created.
        previewView = null;
        captureSession = null;
        context = null;
        listener.onCameraClosed();
        Log.d("ScanditSDK", "camera completely closed");
    }

    void resumeRepeating() {
        if (Thread.currentThread().getId() != cameraThread.getId()) {
            throw new RuntimeException("Make sure you call this method only on the camera's looper thread.");
        }
        startRepeating(null);
    }

    public void resetAsync() {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                resetOnCameraThread();
            }
        });
    }
}
