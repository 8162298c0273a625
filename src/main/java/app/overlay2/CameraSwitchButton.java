/*
 * Shows a camera-swap icon as a ButtonView, keeps its accessibility description in step with the
 * camera facing, and positions itself inside a RelativeLayout. The constructor stores the
 * alignment and visibility flags, then initialize registers "normal" and "pressed" icon states,
 * sets up both layout rects and sets up the two descriptions. Visibility comes from an
 * availability code combined with two constructor flags. updateLayout turns whichever rect is
 * active into layout params, so it has to be called again after a rect setter or a size change.
 */
package app.overlay2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import geometry.IntRect;
import app.platform.ButtonView;
import display.DisplayRotation;
import util.ResourceUtil;

/**
 * A button for switching camera.
 */
@SuppressLint("ViewConstructor")
public class CameraSwitchButton extends ButtonView {

    /**
     * Indicate camera facing. 0 means back-facing, 1 means front-facing.
     */
    public int cameraFacing = 0;

    /**
     * When set, the button is pinned top-left and uses rotation 270 in the superclass; otherwise
     * it is pinned top-right with rotation 0.
     */
    private final boolean leftAligned;
    /**
     * Matters only when the availability code is 1.
     */
    private final boolean visibleOnFront;
    /**
     * When false, the button stays GONE whatever the availability code is.
     */
    private final boolean showWhenEnabled;

    private String descriptionWhenBack;

    private String descriptionWhenFront;

    /**
     * Read only by updateVisibility: 2 shows the button, 1 shows it only if visibleOnFront, and
     * any other value hides it; both shown cases also need showWhenEnabled.
     */
    private int visibilityState = 0;

    public CameraSwitchButton(Context context, boolean leftAligned, boolean visibleOnFront, boolean showWhenEnabled) {
        // This rect is replaced by initialize straight after.
        super(context, new IntRect(0.05f, 0.01f, 40, 40), leftAligned ? 270 : 0);
        this.leftAligned = leftAligned;
        this.visibleOnFront = visibleOnFront;
        this.showWhenEnabled = showWhenEnabled;
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setBackgroundColor(0x00000000);
        initialize(context);
    }

    private void updateVisibility() {
        if (visibilityState == 2 && showWhenEnabled) {
            this.setVisibility(VISIBLE);
        } else if (visibilityState == 1 && showWhenEnabled) {
            this.setVisibility(visibleOnFront ? VISIBLE : GONE);
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Selects which rect updateLayout reads; the most recent call to setRect or setRelativeRect
     * decides it.
     */
    private boolean useRelativeRect = false;
    private IntRect relativeRect;

    /**
     * Positions the button either relative to the given size or by the rect in dp.
     */
    public void updateLayout(int width, int height) {
        IntRect currentRect;
        int x;
        int y;
        if (useRelativeRect) {
            currentRect = relativeRect;
            // Relative x scales the width and relative y scales the height: for a width of 1080, x
            // 0.05 gives a 54 px margin.
            x = (int)(width * currentRect.x);
            y = (int)(height * currentRect.y);
        } else {
            currentRect = rect;
            // The dp offsets are cut to int before conversion, so a fractional dp offset loses its
            // fraction.
            x = DisplayRotation.dpToPx(getContext(), (int) currentRect.x);
            y = DisplayRotation.dpToPx(getContext(), (int) currentRect.y);
        }
        int z = DisplayRotation.dpToPx(getContext(), currentRect.height);
        // Keeps the rect's aspect ratio at the pixel height z; a 40 by 40 rect gives a width equal
        // to z.
        int width2 = (int) ((float) currentRect.width / currentRect.height * z);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width2, z);
        if (leftAligned) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Left-aligned layout swaps the axes: y becomes the left margin and x the top margin.
            layoutParams.leftMargin = y;
            layoutParams.topMargin = x;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = y;
            layoutParams.rightMargin = x;
        }
        setPadding(0, 0, 0, 0);
        setLayoutParams(layoutParams);
    }

    public void initialize(Context context) {
        addState("normal", ResourceUtil.getResourceId(context, "camera_swap_icon", "raw"));
        addState("pressed", ResourceUtil.getResourceId(context, "camera_swap_icon_pressed", "raw"));

        // The relative rect is set first and setRect second, so the fixed 15 dp offsets are active
        // until setRelativeRect is called again.
        setRelativeRect(new IntRect(0.05f, 0.01f, 40, 40));
        setRect(new IntRect(15, 15, 40, 40));

        setState("normal");
        // cameraFacing is still 0 here, so the back-facing text is applied at once and the front
        // text is only stored.
        setContentDescriptionWhenBack("Camera Switch (Currently back-facing)");
        setContentDescriptionWhenFront("Camera Switch (Currently front-facing)");
    }

    public void setCameraFacingDirection(int facingDirection) {
        cameraFacing = facingDirection;
        // Any nonzero value selects the front text, while setContentDescriptionWhenFront applies
        // its text at once only for a value of exactly 1.
        if (cameraFacing == 0) {
            this.setContentDescription(descriptionWhenBack);
        } else {
            this.setContentDescription(descriptionWhenFront);
        }
    }

    public void setContentDescriptionWhenBack(String contentDescription) {
        descriptionWhenBack = contentDescription;
        if (cameraFacing == 0) {
            this.setContentDescription(contentDescription);
        }
    }

    public void setContentDescriptionWhenFront(String contentDescription) {
        descriptionWhenFront = contentDescription;
        if (cameraFacing == 1) {
            this.setContentDescription(contentDescription);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled button shows the "pressed" icon.
        if (enabled) {
            this.setState("normal");
        } else {
            this.setState("pressed");
        }
    }

    @Override
    public void setRect(IntRect intRect) {
        // Switches updateLayout back to the dp rect held by the superclass.
        super.setRect(intRect);
        useRelativeRect = false;
    }

    public void setRelativeRect(IntRect rect2) {
        this.relativeRect = rect2;
        useRelativeRect = true;
    }

    public void setVisibilityIfAvailable(int availability) {
        this.visibilityState = availability;
        // Visibility is reapplied at once; the layout is left unchanged.
        updateVisibility();
    }

    public int getVisibilityIfAvailable() {
        return this.visibilityState;
    }
}
