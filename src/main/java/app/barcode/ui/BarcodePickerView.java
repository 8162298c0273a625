/*
 * Draws a scanning viewfinder and result overlays over the camera preview and hosts the torch and
 * camera-switch buttons. Engine and camera callbacks, which may arrive on other threads, are
 * turned into messages for MessageHandler, which applies them on the looper of the thread that
 * built the view. The handler keeps frame size, rotation and mirroring current and rebuilds
 * landscapeToView from them through updateTransform. onDraw draws the overlays through that
 * matrix, so overlay shapes are given in camera-frame pixels. Touches are mapped back through
 * viewToLandscape for tap-to-focus and are then passed to PinchZoomListener.
 */
package app.barcode.ui;

import app.view.ParameterListener;
import app.view.ScanConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.overlay2.CameraSwitchButton;
import app.overlay2.ToggleIconButton;
import app.overlay2.TorchButton;
import camera.control.Camera2;
import camera.control.CameraCallback;
import display.DisplayRotation;
import engine.AbstractViewfinder;
import engine.EngineThread;
import engine.ItemTracker;
import geometry.GeometryUtils;
import geometry.IntRect;
import listener.ValueListener;
import app.overlay.LayerOverlay;
import app.overlay.OverlayBase;
import app.overlay.PostingOverlay;
import app.overlay.QuadOverlay;
import app.camera.profiles.CameraProfile;
import recognition.Barcode;
import viewfinder.CompactViewfinder;
import viewfinder.DefaultViewfinder;
import viewfinder.ViewfinderOverlay;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class BarcodePickerView extends AbstractViewfinder implements CameraCallback {

    /**
     * Keys for stateColors; the RECOGNIZED entry, when present, becomes the primary overlay's
     * color in setGuiStyle.
     */
    public enum ResultState {
        DEFAULT,
        RECOGNIZED,
    };

    /**
     * Message sent immediately to update the view with a frame result.
     */
    private static final int MSG_UPDATE_VIEW = 0;

    /**
     * Message sent with a delay to switch the UI state from highlighted to normal.
     */
    private static final int MSG_UPDATE_OVERLAY = 1;

    /**
     * Message sent by the engine with the list of scan results to display.
     */
    private static final int MSG_UPDATE_RESULT = 2;

    /**
     * Message sent by the engine when the camera preview is successfully opened.
     */
    private static final int MSG_CAMERA_OPENED = 3;

    /**
     * Message sent by the engine when the camera preview is closed.
     */
    private static final int MSG_CAMERA_CLOSED = 4;

    /**
     * Message that only redraws the view.
     */
    private static final int MSG_ENABLED_CHANGED = 6;

    /**
     * Message sent when the scanning active status changes.
     */
    private static final int MSG_SCANNING_ACTIVE_CHANGED = 7;

    /**
     * Message sent when the screen rotation changes.
     */
    private static final int MSG_ROTATION_CHANGED = 8;

    /**
     * Message sent when the OCR state changes.
     */
    private static final int 	MSG_ROTATION_OCR_STATE = 9;

    /**
     * Message to play the scan feedback.
     */
    private static final int MSG_PLAY_FEEDBACK = 10;

    /**
     * Message sent when the torch availability changes.
     */
    private static final int MSG_TORCH_AVAILABILITY_CHANGED = 11;

    /**
     * Message to recompute the landscape-to-view transform.
     */
    private static final int MSG_UPDATE_TRANSFORM = 12;

    /**
     * Engine that supplies camera state, focus, flash, zoom and result-handler registration;
     * setGuiStyle attaches and detaches overlays here.
     */
    private final EngineThread controller;

    /**
     * MessageHandler that holds the view weakly; every cross-thread update below is posted through
     * it.
     */
    private final Handler handler;

    private final TorchButton torchButton;

    private final CameraSwitchButton cameraSwitchButton;

    /**
     * Set to null in the constructor; the OCR state message only updates it when it is non-null.
     */
    private ToggleIconButton ocrButton;

    /**
     * Holds the constructor's compact flag; it is passed to each viewfinder that setGuiStyle
     * creates.
     */
    private final boolean expanded;

    /**
     * Style code from 0 to 4 as handled in setGuiStyle. It starts at 0, so a first setGuiStyle(0)
     * returns early and keeps the constructor's overlays.
     */
    private int guiStyle;

    /**
     * When false, handleFrameResult still plays feedback but leaves the overlays untouched. Only
     * setGuiStyle changes it, and style 2 is the only style that sets it to false.
     */
    private boolean scanningActive = true;

    private final ScanFeedback feedback;

    private final PinchZoomListener pinchZoom;

    private boolean secondaryOverlayEnabled = false;

    /**
     * Passed to each new viewfinder; its RECOGNIZED entry colors the primary overlay.
     */
    private final Map<ResultState, Integer> stateColors;

    /**
     * Style map handed to the LayerOverlay that style 3 creates.
     */
    private final Map<Integer, Integer> colorMap;

    /**
     * Null means no torch change is waiting; applyPendingTorch consumes it on a later frame
     * update.
     */
    private Boolean pendingTorch = null;

    /**
     * Torch state shown by the viewfinder; reapplied whenever the viewfinder is replaced or
     * refreshed.
     */
    private boolean torchOn = true;

    protected OverlayBase primaryOverlay;

    private OverlayBase secondaryOverlay;

    private ViewfinderOverlay viewfinder;

    /**
     * Normalized part of the preview shown in the view; a height below 1 changes the vertical
     * shift in updateTransform.
     */
    private RectF previewSection = new RectF(0, 0, 1, 1);

    /**
     * Padding in view pixels on each side, so updateTransform subtracts it twice from each
     * dimension.
     */
    private int previewOffsetY = 0;

    private int previewOffsetX = 0;

    /**
     * True while the engine reports the front camera (isFrontCamera() == 1); it adds a horizontal
     * flip to landscapeToView.
     */
    private boolean mirrored = false;

    private boolean mirrorVertically = false;

    private boolean disableTrackingAnimations = false;

    /**
     * Maps camera-frame pixels to view pixels; identity until a non-zero frame size is known.
     */
    protected final Matrix landscapeToView = new Matrix();

    /**
     * Maps view pixels to normalized 0..1 frame coordinates for tap-to-focus.
     */
    private final Matrix viewToLandscape = new Matrix();

    /**
     * Frame width and height from the last MSG_UPDATE_VIEW; 0 until the first frame, which keeps
     * the transforms at identity.
     */
    private int frameWidth = 0;

    private int frameHeight = 0;

    /**
     * -1 means the engine has not reported a rotation yet.
     */
    private int screenRotation = -1;

    /**
     * Reapplied to the switch button on every layout pass.
     */
    private int cameraSwitchVisibility = View.VISIBLE;

    /**
     * Last laid-out size; the buttons are only re-laid out when this changes.
     */
    private int lastWidth = 0;

    private int lastHeight = 0;

    private boolean autoFocusOnTap = true;

    private String missingCameraPermissionInfoText = "The Barcode Picker was unable to access the device's camera.\n\n"
            + "Go to the App's Settings check that it has permission to use the camera.";

    /**
     * Kept in a field so the same instance can be added when the camera opens and removed when it
     * closes.
     */
    private ValueListener<Integer> torchAvailabilityListener = new TorchAvailabilityListener(this);

    /**
     * The handler is created before engine.addCameraCallback so that a callback arriving right
     * after registration already has somewhere to post. The buttons are first laid out at the
     * unlaid-out size of 0 by 0; onLayout lays them out again once a real size exists.
     */
    public BarcodePickerView(Context context, EngineThread engine, CameraProfile profile, boolean compact, ScanConfig config) {

        super(context);
        this.previewSection = readPreviewSection(config);
        this.mirrorVertically = (config.getSetting("mirror_preview_vertically") > 0);
        this.disableTrackingAnimations = readDisableTrackingAnimations(config);

        handler = new MessageHandler(this);

        controller = engine;
        expanded = compact;

        stateColors = new HashMap<ResultState, Integer>();
        colorMap = new HashMap<Integer, Integer>();

        primaryOverlay = new QuadOverlay(context);
        secondaryOverlay = new QuadOverlay(context);
        viewfinder = new DefaultViewfinder(context, compact, 0);

        primaryOverlay.setVisible(false);
        secondaryOverlay.setVisible(false);

        engine.addCameraCallback(this);

        //Instantiate button for torch
        torchButton = new TorchButton(context, compact);
        torchButton.setOnClickListener(new TorchClickListener());
        torchButton.updateLayout(this.getWidth(), this.getHeight());
        this.addView(torchButton);

        //Instantiate button for camera switch
        cameraSwitchButton = new CameraSwitchButton(context, expanded, profile.hasLargeScreenFlag(), profile.hasBackCamera() && profile.hasFrontCamera());
        cameraSwitchButton.setOnClickListener(new CameraSwitchClickListener());
        cameraSwitchButton.updateLayout(this.getWidth(), this.getHeight());
        this.addView(cameraSwitchButton);

        ParameterListener ocrListener = new ParameterListener() {

            @Override
            public void onParameterChanged(
                    int type,
                    int value
            ) {

                // Only parameter type 2 is forwarded; its value travels as arg1 of the message.
                if (type != 2) {

                    return;
                }

                Log.i("ScanditSDK", String.format("send message OCR state: %d", value));
                handler.sendMessage(handler.obtainMessage(MSG_ROTATION_OCR_STATE, value, 0));
            }
        };
        ocrButton = null;

        // A ViewGroup skips onDraw by default, and without this call the viewfinder and overlays
        // would never be drawn.
        setWillNotDraw(false);

        feedback = new ScanFeedback(context);
        pinchZoom = new PinchZoomListener(context, engine);
    }

    /**
     * Apply current status of the torch - enabled or disabled.
     */
    private void applyPendingTorch() {

        // Both a pending value and a non-null logo visibility are required; while the visibility
        // is null, the request stays pending for the next frame. When the logo is not visible,
        // torchOn becomes true whatever was requested. For example, pending false with visibility
        // false gives true, and pending false with visibility true gives false.
        if (this.pendingTorch != null && this.controller != null) {

            Boolean logoVisible = this.controller.getLogoVisibility();

            if (logoVisible != null) {

                torchOn = logoVisible ? this.pendingTorch : true;
                viewfinder.setTorchOn(torchOn);
                pendingTorch = null;
            }
        }
    }

    /**
     * Falls back to the full unit rect when the key is absent. A stored value that is not a RectF
     * throws ClassCastException at the cast.
     */
    private RectF readPreviewSection(
            ScanConfig config
    ) {

        if (!config.getSettingsMap().containsKey("preview_section")) {

            return new RectF(0, 0, 1, 1);
        }

        return (RectF) config.getSettingsMap().get("preview_section");
    }

    /**
     * Refresh the layout of the overlays with the current state.
     */
    private void refreshOverlays() {

        primaryOverlay.setVisible(false);
        viewfinder.setIndicatorVisible((this.scanningActive) && this.guiStyle != 4);
        viewfinder.setTorchOn(torchOn);
        this.invalidate();
    }

    /**
     * An absent key gives false; a key that is present with a null value fails when it is unboxed.
     */
    private boolean readDisableTrackingAnimations(
            ScanConfig config
    ) {
        Map<String, Object> settings = config.getSettingsMap();
        return settings.containsKey("disable_tracking_animations") && (Boolean) settings.get("disable_tracking_animations");
    }

    /**
     * Force a new measure/layout measure pass.
     */
    private void remeasure() {

        this.measure(View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
    }

    /**
     * Shows a long toast only for the must-go-online feature or a test license, checked in that
     * order; otherwise it shows nothing.
     */
    private static void showLicenseNote(
            BarcodePickerView view
    ) {

        EngineThread controller = view.controller;
        String message;

        if (controller == null) {
            return;
        }

        if (controller.hasMustGoOnlineFeature()) {

            message = "Note: The scanner needs an Internet connection to continue working. Please re-connect your device to the Internet as soon as possible.";
        } else if (view.controller.isTestLicense()) {

            message = "Note: Scandit Test License will not work if device is offline.";
        } else {
            return;
        }

        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the frame-to-view matrix step by step. For example, with a 1280x720 frame, rotation
     * 90, a 1080x1920 view, no offsets, no mirroring and a full section, the frame corner (1280,0)
     * normalizes to (1,0). Rotating by 90 around (0.5,0.5) takes it to (1,1), and scaling takes it
     * to (1080,1920), the view's bottom-right.
     */
    private void updateTransform(
            int rotation,
            int viewWidth,
            int viewHeight,
            int landscapeWidth,
            int landscapeHeight
    ) {

        // Resetting first means a zero frame size leaves both matrices at identity instead of
        // dividing by zero.
        landscapeToView.reset();
        viewToLandscape.reset();

        if (landscapeWidth == 0 || landscapeHeight == 0)
            return;

        float paddedWidth = (float) (viewWidth - 2 * previewOffsetX);
        float paddedHeight = (float) (viewHeight - 2 * previewOffsetY);

        // post* operations are applied to points in the order in which they are specified.

        // Normalize frame coordinates to the unit square
        landscapeToView.postScale(1 / (float) landscapeWidth, 1 / (float) landscapeHeight);

        if (mirrored) {
            // Flip horizontally around the center
            landscapeToView.postScale(-1, 1, 0.5f, 0.5f);
        }

        // Rotate around the center
        landscapeToView.postRotate((float) rotation, 0.5f, 0.5f);

        // Scale to view size (w/o offset)
        landscapeToView.postScale(paddedWidth, paddedHeight);

        // With a section height below 1, the vertical shift moves the section's top to the view's
        // top and previewOffsetY is not used. For example, top 0.25 with a padded height of 1920
        // shifts by -480.
        float previewVerticalScale = previewSection.height() < 1 ? previewSection.height() : 1;

        if (previewVerticalScale < 1) {

            // Shift so that the top of the preview section lies at the top of the view
            Log.i("CASE_SCAN_OVERLAY", "Scan overlay transformation, mPreviewSection = " + previewSection);
            landscapeToView.postTranslate((float) previewOffsetX, -previewSection.top * paddedHeight);
        } else {
            // Translate by (previewOffsets)
            landscapeToView.postTranslate((float) previewOffsetX, (float) previewOffsetY);
        }

        // Together these two steps map y to viewHeight - y, flipping the already positioned
        // overlay within the view.
        if (mirrorVertically) {
            landscapeToView.postScale(1, -1);
            landscapeToView.postTranslate(0, viewHeight);
        }

        // Undoes the offset, the size scale and the rotation in reverse order, giving normalized
        // coordinates; mirroring and the section shift are not applied here.
        viewToLandscape.postTranslate(-previewOffsetX, -previewOffsetY);
        viewToLandscape.postScale(1 / paddedWidth, 1 / paddedHeight);
        viewToLandscape.postRotate((float) (360 - rotation), 0.5f, 0.5f);
    }

    /**
     * Registers the bitmaps for the torch button's normal and pressed off states.
     */
    public void setTorchOffImages(Bitmap torchOff, Bitmap torchOffPressed) {

        this.torchButton.setImage("off", torchOff);
        this.torchButton.setImage("off_pressed", torchOffPressed);
    }

    public void setTorchOnImages(Bitmap torchOn, Bitmap torchOnPressed) {

        this.torchButton.setImage("on", torchOn);
        this.torchButton.setImage("on_pressed", torchOnPressed);
    }

    /**
     * Resizes the secondary scan rect with GeometryUtils.resize; setScanAreaRect passes the high
     * corner values here.
     */
    public void moveViewfinderStart(
            float mx,
            float my
    ) {

        RectF r = GeometryUtils.resize(this.viewfinder.getSecondaryScanRect(), mx, my);
        this.viewfinder.setSecondaryScanRect(r);
    }

    /**
     * Resizes the main scan rect; setScanAreaRect passes the low corner values here.
     */
    public void moveViewfinderEnd(
            float mx,
            float my
    ) {

        RectF r = GeometryUtils.resize(this.viewfinder.getScanRect(), mx, my);
        this.viewfinder.setScanRect(r);
    }

    /**
     * Feedback is chosen before the scanningActive check, so it plays even while scanning is
     * paused. Scan feedback needs no tracked codes and a recognized first result; tracking
     * feedback needs tracked codes and the busy flag.
     */
    protected void handleFrameResult(
            FrameResult result
    ) {

        if (!result.hasTrackedCodes && result.firstResult != null && result.firstResult.isRecognized()) {

            this.feedback.playScanFeedback();
        } else if (result.hasTrackedCodes && result.isBusy) {

            this.feedback.playTrackingFeedback();
        }

        if (!this.scanningActive) {

            return;
        }

        // Styles 1 and 3 set their overlays the same way on every frame; other styles change them
        // only on a recognition.
        if (this.guiStyle == 1) {

            this.viewfinder.setIndicatorVisible(true);
            this.primaryOverlay.setVisible(false);
        } else if (this.guiStyle == 3) {

            this.viewfinder.setIndicatorVisible(false);
            this.primaryOverlay.setVisible(true);
        } else if (result.firstResult != null && result.firstResult.isRecognized()) {

            this.viewfinder.setIndicatorVisible(false);
            // The viewfinder shows the torch only in style 4.
            this.viewfinder.setTorchOn(torchOn && this.guiStyle == 4);

            // Two specific device models skip drawing the recognized code's shape.
            if (!(Build.MODEL.equals("Glass 2 (OEM)")) && !Build.MODEL.equals("S1000")) {

                this.primaryOverlay.setVisible(true);
                this.primaryOverlay.setShape(result.firstResult.getLocation());
            }

            // Dropping the pending refresh before posting a new one restarts the one-second timer.
            // A steady stream of recognitions therefore keeps the highlight until one second after
            // the last of them.
            this.handler.removeMessages(MSG_UPDATE_OVERLAY);
            this.handler.sendEmptyMessageDelayed(MSG_UPDATE_OVERLAY, 1000);
        }

        this.invalidate();
    }

    @Override
    public void onNotice(
            String message
    ) {
    }

    /**
     * The parameter named handler is the Camera2, and this.handler is the field. The frame width
     * and height travel as arg1 and arg2.
     */
    @Override
    public void onCameraOpened(
            Camera2 handler,
            Camera2.Facing callback,
            int width,
            int height
    ) {

        this.handler.sendMessage(this.handler.obtainMessage(MSG_CAMERA_OPENED, width, height));
        handler.addTorchListener(this.torchAvailabilityListener);
    }

    /**
     * The parameter named engine is the Camera2 whose torch listener is removed.
     */
    @Override
    public void onCameraClosed(
            Camera2 engine
    ) {

        this.handler.sendEmptyMessage(MSG_CAMERA_CLOSED);
        engine.removeTorchListener(this.torchAvailabilityListener);
    }

    public Matrix getLandscapeToViewTransform() {

        return landscapeToView;
    }

    /**
     * Gives the torch button the new rect and then forces a layout pass so it is placed at once.
     */
    @Override
    public void setViewport(
            int left,
            int top,
            int right,
            int bottom
    ) {

        this.torchButton.setRect(new IntRect(left, top, right, bottom));
        this.torchButton.updateLayout(this.getWidth(), this.getHeight());

        this.remeasure();
    }

    @Override
    public void setScanAreaRect(
            float lx,
            float ly,
            float hx,
            float hy
    ) {

        this.moveViewfinderEnd(lx, ly);
        this.moveViewfinderStart(hx, hy);
    }

    /**
     * Messages from one thread are delivered in posting order, so a rotation change is applied
     * before the MSG_UPDATE_VIEW posted after it. The handler reads getRangeStart and getRangeEnd
     * as frame width and height, and getLimit as rotation.
     */
    @Override
    public void showResult(
            ItemTracker result
    ) {

        List<Barcode> unselected = result.takeUnselected();

        if (!unselected.isEmpty()) {

            this.handler.sendMessage(this.handler.obtainMessage(MSG_UPDATE_RESULT, unselected));
        }

        result.getCurrentEntry();

        if (result.getLimit() != this.screenRotation) {

            this.handler.sendMessage(this.handler.obtainMessage(MSG_ROTATION_CHANGED, result.getLimit(), 0));
        }

        // isStoreAvailable becomes the tracked flag and checkChanged becomes the busy flag that
        // handleFrameResult reads.
        FrameResult frameResult = new FrameResult(unselected, result.isStoreAvailable(), result.checkChanged());

        this.handler.sendMessage(this.handler.obtainMessage(MSG_UPDATE_VIEW, result.getRangeStart(), result.getRangeEnd(), frameResult));
    }

    /**
     * Only stores the offsets; they take effect at the next transform rebuild, from a size, frame,
     * rotation or settings change.
     */
    @Override
    public void setViewSize(
            int offsetX,
            int offsetY
    ) {

        this.previewOffsetX = offsetX;
        this.previewOffsetY = offsetY;
    }

    /**
     * The rebuild is posted, so it runs on the handler's looper after both fields are updated.
     */
    @Override
    public void setSettings(
            ScanConfig params
    ) {

        this.mirrorVertically = params.getSetting("mirror_preview_vertically") > 0;
        this.previewSection = readPreviewSection(params);

        this.handler.sendMessage(this.handler.obtainMessage(MSG_UPDATE_TRANSFORM));
    }

    /**
     * The viewfinder is drawn in view coordinates. The overlays are drawn inside save and restore
     * with landscapeToView applied, so their frame-pixel shapes land on the preview and the matrix
     * does not affect later drawing.
     */
    @Override
    protected void onDraw(
            Canvas canvas
    ) {

        this.viewfinder.draw(canvas);

        /* Additionally transform canvas for overlays according to the preview section. */
        canvas.save();
        canvas.concat(landscapeToView);
        this.primaryOverlay.draw(canvas);
        this.secondaryOverlay.draw(canvas);
        canvas.restore();
    }

    /**
     * Switch visibility is reapplied on every pass. The button layouts are recomputed only when
     * the view size differs from the last one.
     */
    @Override
    protected void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom
    ) {

        super.onLayout(changed, left, top, right, bottom);
        this.cameraSwitchButton.setVisibilityIfAvailable(this.cameraSwitchVisibility);

        if (lastHeight != this.getHeight() || lastWidth != this.getWidth()) {

            lastWidth = this.getWidth();
            lastHeight = this.getHeight();
            this.torchButton.updateLayout(this.getWidth(), this.getHeight());
            this.cameraSwitchButton.updateLayout(this.getWidth(), this.getHeight());
        }
    }

    /**
     * Uses screenRotation as reported by the engine, or the display's rotation until a report
     * arrives.
     */
    @Override
    protected void onSizeChanged(
            int w,
            int h,
            int oldw,
            int oldh
    ) {

        super.onSizeChanged(w, h, oldw, oldh);
        this.viewfinder.setSize(w, h);

        // Uses screenRotation, which the engine reports, and falls back to the display's current
        // rotation until the engine has reported one.
        int rotation = this.screenRotation != -1 ? this.screenRotation : DisplayRotation.getRotation(this.getContext());

        this.updateTransform(rotation, w, h, frameWidth, frameHeight);
        this.invalidate();
    }

    /**
     * Called from onTouchEvent after a tap-to-focus so that click handling and accessibility see
     * the tap.
     */
    @Override
    public boolean performClick() {
        super.performClick();

        return true;
    }

    /**
     * A tap is an ACTION_UP within 100 ms of its down event. Its point is mapped into normalized
     * frame space first; for example, the center (540,960) of a 1080x1920 view becomes (0.5,0.5).
     * Every event is consumed.
     */
    @Override
    public boolean onTouchEvent(
            MotionEvent event
    ) {

        float eventLocation[] = {
                event.getX(),
                event.getY()
        };

        this.viewToLandscape.mapPoints(eventLocation);

        if (this.autoFocusOnTap
                && event.getAction() == MotionEvent.ACTION_UP
                && event.getEventTime() - event.getDownTime() < 100) {

            this.controller.setFocusPointFront(new PointF(eventLocation[0], eventLocation[1]));

            this.performClick();
        }

        // Pinch handling still receives the event when a tap has just triggered a focus.
        this.pinchZoom.onTouch(event);
        return true;
    }

    /**
     * One specific device model forces the switch to be visible.
     */
    @Override
    public void setCameraSwitchVisibility(
            int visibility
    ) {

        // The camera switch is always shown on this device model.
        if (Build.MODEL.equals("GT-P1000")) {

            visibility = View.VISIBLE;
        }

        this.cameraSwitchVisibility = visibility;
        this.cameraSwitchButton.setVisibilityIfAvailable(visibility);

        // Re-measuring places the button at once under its new visibility.
        this.remeasure();
        this.invalidate();
    }

    /**
     * Setting the current style again is a no-op. Otherwise any pending overlay refresh is
     * cancelled, and LayerOverlays are unregistered from the engine before they can be replaced,
     * so they stop receiving results. Each new viewfinder receives the previous one.
     */
    @Override
    public void setGuiStyle(
            int style
    ) {

        if (this.guiStyle == style) {
            return;
        }

        this.handler.removeMessages(MSG_UPDATE_OVERLAY);

        if (this.primaryOverlay instanceof LayerOverlay) {
            this.controller.removeResultHandler((LayerOverlay) this.primaryOverlay);
        }
        if (this.secondaryOverlay instanceof LayerOverlay) {
            this.controller.removeResultHandler((LayerOverlay) this.secondaryOverlay);
        }

        this.guiStyle = style;

        // Styles 1, 2 and 4 keep the existing overlays, style 0 replaces both with QuadOverlays,
        // and style 3 installs result-driven overlays. An unknown code updates guiStyle but keeps
        // the current viewfinder.
        if (style == 1) {

            this.viewfinder = new CompactViewfinder(this.getContext(), expanded, this.viewfinder, style);
            this.viewfinder.setIndicatorVisible(true);
            scanningActive = true;
        } else if (style == 0) {

            this.viewfinder = new DefaultViewfinder(this.getContext(), expanded, this.viewfinder, style);
            this.primaryOverlay = new QuadOverlay(this.getContext());
            this.secondaryOverlay = new QuadOverlay(this.getContext());
            this.viewfinder.setIndicatorVisible(true);
            scanningActive = true;
        } else if (style == 2) {

            this.viewfinder = new DefaultViewfinder(this.getContext(), expanded, this.viewfinder, style);
            scanningActive = false;
            this.viewfinder.setIndicatorVisible(false);
        } else if (style == 3) {

            this.viewfinder = new DefaultViewfinder(this.getContext(), expanded, this.viewfinder, style);
            // Both style 3 overlays are registered as late result handlers so they receive results
            // from the engine; the next style change unregisters them.
            LayerOverlay decodedLayerOverlay = new LayerOverlay(this.getContext(), this, this.disableTrackingAnimations);
            decodedLayerOverlay.putStyles(this.colorMap);
            this.controller.addLateResultHandler(decodedLayerOverlay);
            this.primaryOverlay = decodedLayerOverlay;

            PostingOverlay postingOverlay = new PostingOverlay(this.getContext(), this, this.disableTrackingAnimations);
            this.controller.addLateResultHandler(postingOverlay);
            this.secondaryOverlay = postingOverlay;

            this.viewfinder.setIndicatorVisible(false);
            scanningActive = true;
        } else if (style == 4) {

            this.viewfinder = new DefaultViewfinder(this.getContext(), expanded, this.viewfinder, style);
            scanningActive = true;
            this.viewfinder.setIndicatorVisible(false);
        }

        // These steps run for every style so that a new viewfinder gets the current size, torch
        // state and colors.
        this.viewfinder.setSize(this.getWidth(), this.getHeight());
        this.viewfinder.setTorchOn(torchOn);
        this.viewfinder.setStateColors(this.stateColors);

        if (this.stateColors.containsKey(ResultState.RECOGNIZED)) {
            this.primaryOverlay.setColor(this.stateColors.get(ResultState.RECOGNIZED));
        }
        // The primary overlay becomes visible for every style; the secondary one becomes visible
        // only when secondaryOverlayEnabled is set.
        this.primaryOverlay.setVisible(true);
        this.secondaryOverlay.setVisible(this.secondaryOverlayEnabled);

        this.invalidate();
    }

    @Override
    public void setScanningActive(
            boolean resume
    ) {

        // Calls off the main thread are re-posted, and the handler calls this method again with
        // the boxed flag.
        if (Looper.myLooper() == Looper.getMainLooper()) {

            this.viewfinder.setScanningActive(resume);
            this.primaryOverlay.setEnabled(resume);
            this.secondaryOverlay.setEnabled(true);
            this.invalidate();
        } else {

            this.handler.sendMessage(this.handler.obtainMessage(MSG_SCANNING_ACTIVE_CHANGED, Boolean.valueOf(resume)));
        }
    }

    /**
     * Shows the torch button only if the torch is available, then lays out again.
     */
    @Override
    public void setTorchEnabled(
            boolean enabled
    ) {

        this.torchButton.setVisibleIfTorchAvailable(enabled);
        this.remeasure();
    }

    /**
     * The single image is used for both the normal and the pressed state.
     */
    @Override
    public void setTorchOffImage(
            Bitmap bitmap
    ) {

        Log.w("ScanditSDK", "The function 'setTorchOffImage(Bitmap)' is deprecated. Use setTorchOffImage(Bitmap,Bitmap) instead.");
        this.setTorchOffImages(bitmap, bitmap);
    }

    @Override
    public void setTorchOnImage(
            Bitmap bitmap
    ) {

        Log.w("ScanditSDK", "The function 'setTorchOnImage(Bitmap)' is deprecated. Use setTorchOnImage(Bitmap,Bitmap) instead.");
        this.setTorchOnImages(bitmap, bitmap);
    }

    /**
     * Both scan rects are re-centered on the same point.
     */
    @Override
    public void setViewfinderCenter(
            PointF center
    ) {

        this.viewfinder.setScanRect(GeometryUtils.centerAt(this.viewfinder.getScanRect(), center));
        this.viewfinder.setSecondaryScanRect(GeometryUtils.centerAt(this.viewfinder.getSecondaryScanRect(), center));
        this.invalidate();
    }

    public void setViewfinderCornerRadius(
            int radius
    ) {

        this.viewfinder.setCornerRadius(radius);
        this.invalidate();
    }

    /**
     * Only takes effect while the primary overlay is a QuadOverlay; style 3's LayerOverlay ignores
     * it.
     */
    public void setViewfinderDecodedLineWidth(
            int width
    ) {

        if (this.primaryOverlay instanceof QuadOverlay) {

            ((QuadOverlay) this.primaryOverlay).setStrokeWidth(width);
            this.invalidate();
        }
    }

    public void setViewfinderLineWidth(
            int width
    ) {

        this.viewfinder.setLineWidth(width);
        this.invalidate();
    }

    @Override
    public String getMissingCameraPermissionInfoText() {

        return this.missingCameraPermissionInfoText;
    }

    @Override
    public void setAutoFocusOnTapEnabled(
            boolean enabled
    ) {

        this.autoFocusOnTap = enabled;
    }

    @Override
    public void setBeepEnabled(
            boolean enabled
    ) {

        this.feedback.setBeepEnabled(enabled);
    }

    @Override
    public void setCameraSwitchBackContentDescription(
            String description
    ) {

        this.cameraSwitchButton.setContentDescriptionWhenBack(description);
    }

    @Override
    public void setCameraSwitchFrontContentDescription(
            String description
    ) {

        this.cameraSwitchButton.setContentDescriptionWhenFront(description);
    }

    public void setFailedScanSoundResource(
            int id
    ) {

        this.feedback.setFailedScanSoundResource(this.getContext(), id);
    }

    @Override
    public void setMissingCameraPermissionInfoText(
            String missingCameraPermissionInfoText
    ) {

        this.missingCameraPermissionInfoText = missingCameraPermissionInfoText;
    }

    @Override
    public void setPinchToZoomEnabled(
            boolean enabled
    ) {

        this.pinchZoom.setEnabled(enabled);
    }

    @Override
    public void setScanSoundResource(
            int id
    ) {

        this.feedback.setScanSoundResource(this.getContext(), id);
    }

    @Override
    public void setTextRecognitionSwitchVisible(
            boolean visible
    ) {
    }

    @Override
    public void setTorchOffContentDescription(
            String description
    ) {

        this.torchButton.setContentDescriptionWhenOff(description);
    }

    @Override
    public void setTorchOnContentDescription(
            String description
    ) {

        this.torchButton.setContentDescriptionWhenOn(description);
    }

    @Override
    public void setVibrateEnabled(
            boolean enabled
    ) {

        this.feedback.setVibrateEnabled(enabled);
    }

    /**
     * Static and holding the view weakly, so a camera that keeps the listener does not keep the
     * view alive. Old and new values are posted as arg1 and arg2; a null oldValue would fail in
     * intValue.
     */
    private static class TorchAvailabilityListener implements ValueListener<Integer> {

        private WeakReference<BarcodePickerView> view;

        TorchAvailabilityListener(
                BarcodePickerView view
        ) {

            this.view = new WeakReference<BarcodePickerView>(view);
        }

        @Override
        public void onValueChanged(
                Integer oldValue,
                Integer newValue
        ) {

            BarcodePickerView pickerView = this.view.get();
            if (pickerView == null) {

                return;
            }

            pickerView.handler.sendMessage(pickerView.handler.obtainMessage(BarcodePickerView.MSG_TORCH_AVAILABILITY_CHANGED, oldValue.intValue(), newValue.intValue()));
        }

    }

    /**
     * Camera state 1 turns the torch on and state 2 turns it off; any other state leaves it
     * unchanged.
     */
    private final class TorchClickListener implements View.OnClickListener {

        @Override
        public void onClick(
                View v
        ) {

            int cameraState = BarcodePickerView.this.controller.getCameraState();

            if (cameraState == 1) {

                BarcodePickerView.this.torchButton.turnOn();
                BarcodePickerView.this.controller.setFlashMode(true);
            } else if (cameraState == 2) {

                BarcodePickerView.this.torchButton.turnOff();
                BarcodePickerView.this.controller.setFlashMode(false);
            }
        }
    }

    /**
     * Both branches disable the button until MSG_CAMERA_OPENED enables it again. Overlay mode 0 is
     * requested while the front camera is active, and 1 otherwise.
     */
    private final class CameraSwitchClickListener implements View.OnClickListener {

        @Override
        public void onClick(
                View v
        ) {

            if (BarcodePickerView.this.controller.isFrontCamera() == 1) {

                BarcodePickerView.this.cameraSwitchButton.setEnabled(false);
                BarcodePickerView.this.controller.setOverlayMode(0);
            } else {

                BarcodePickerView.this.cameraSwitchButton.setEnabled(false);
                BarcodePickerView.this.controller.setOverlayMode(1);
            }
        }
    }

    /**
     * Carries one frame's data to the main looper; firstResult is null when no unselected barcode
     * was reported.
     */
    class FrameResult {

        private Barcode firstResult;
        private boolean hasTrackedCodes;
        private boolean isBusy;

        FrameResult(
                List<Barcode> unselected,
                boolean tracked,
                boolean busy
        ) {

            firstResult = unselected.isEmpty() ? null : unselected.get(0);
            hasTrackedCodes = tracked;
            this.isBusy = busy;
        }
    }

    /**
     * Holds the view weakly, so messages that arrive after the view is collected are dropped.
     */
    private static final class MessageHandler extends Handler {

        WeakReference<BarcodePickerView> view;

        MessageHandler(BarcodePickerView view) {

            this.view = new WeakReference<BarcodePickerView>(view);
        }

        @Override
        public void handleMessage(
                Message msg
        ) {

            BarcodePickerView view = this.view.get();
            if (view == null) {

                return;
            }

            switch (msg.what) {

                case MSG_UPDATE_VIEW:

                    // The transform is rebuilt only when the frame size changes; an unreported
                    // rotation is passed on as -1.
                    if (msg.arg1 != view.frameWidth || msg.arg2 != view.frameHeight) {

                        view.frameWidth = msg.arg1;
                        view.frameHeight = msg.arg2;
                        view.updateTransform(view.screenRotation, view.getWidth(), view.getHeight(), view.frameWidth, view.frameHeight);
                    }

                    // The pending torch is applied before the frame result so that
                    // handleFrameResult uses the updated torchOn.
                    view.applyPendingTorch();
                    view.handleFrameResult((FrameResult) msg.obj);
                    break;
                case MSG_CAMERA_OPENED:

                    showLicenseNote(view);
                    view.cameraSwitchButton.setEnabled(true);
                    view.cameraSwitchButton.setCameraFacingDirection(view.controller.isFrontCamera());

                    // Mirroring is recomputed with the opened camera's size from arg1 and arg2.
                    // That size is not stored in frameWidth and frameHeight, so the first frame
                    // update rebuilds the transform again.
                    boolean isMirrored = view.controller.isFrontCamera() == 1;

                    if (isMirrored != view.mirrored) {

                        view.mirrored = isMirrored;
                        view.updateTransform(view.screenRotation, view.getWidth(), view.getHeight(), msg.arg1, msg.arg2);
                    }

                    // Feedback resources are loaded on each camera open and released on close.
                    view.feedback.load(view.getContext());
                    view.invalidate();
                    break;
                case MSG_CAMERA_CLOSED:

                    view.invalidate();
                    view.feedback.release();
                    break;
                case MSG_UPDATE_OVERLAY:

                    view.refreshOverlays();
                    break;
                case MSG_ENABLED_CHANGED:

                    view.invalidate();
                    break;
                case MSG_SCANNING_ACTIVE_CHANGED:

                    view.setScanningActive((Boolean) msg.obj);
                    break;
                case MSG_ROTATION_CHANGED:

                    view.screenRotation = msg.arg1;
                    view.updateTransform(view.screenRotation, view.getWidth(), view.getHeight(), view.frameWidth, view.frameHeight);
                    break;
                case MSG_ROTATION_OCR_STATE:

                    Log.i("ScanditSDK", String.format("UPDATE_OCR_STATE: %d", msg.arg1));
                    if (view.ocrButton != null) {

                        // An arg1 of 1 sets the button to "on"; any other value sets it to "off".
                        view.ocrButton.setState(msg.arg1 == 1 ? "on" : "off");
                    }
                    break;
                case MSG_PLAY_FEEDBACK:

                    view.feedback.playScanFeedback();
                    break;
                case MSG_TORCH_AVAILABILITY_CHANGED:

                    // Only the new availability in arg2 is used; re-measuring applies any change
                    // in button visibility.
                    view.torchButton.setTorchAvailability(msg.arg2);
                    view.remeasure();
                    break;
                case MSG_UPDATE_TRANSFORM:

                    view.updateTransform(view.screenRotation, view.getWidth(), view.getHeight(), view.frameWidth, view.frameHeight);
                    break;
            }
        }
    }
}
