/*
 * Shows a torch on/off icon as a ButtonView with four states and keeps its enabled state, icon and
 * accessibility description in step with a torch availability code. setTorchAvailability and
 * setVisibleIfTorchAvailable both rerun updateVisibility, which hides the button or shows it and
 * reapplies the code through applyTorchState. setState also swaps the description to the off or on
 * text. updateLayout places the button in a RelativeLayout from the active rect, as in the camera
 * switch button, but anchored to the left edge.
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
 * A button to control camera's torch state.
 */
@SuppressLint("ViewConstructor")
public class TorchButton extends ButtonView {

    private final boolean leftAligned;
    /**
     * 0 hides the button, 1 shows it enabled and off, 2 shows it enabled and on, and any other
     * value shows it disabled and off.
     */
    private int torchAvailability = 0;
    /**
     * When false, the button stays GONE for every availability code.
     */
    private boolean visibleWhenAvailable = true;

    private String offDescription;
    private String onDescription;

    public TorchButton(Context context, boolean leftAligned) {
        super(context, new IntRect(15, 15, 40, 40), leftAligned ? 270 : 0);
        this.leftAligned = leftAligned;
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setBackgroundColor(0x00000000);
        initialize(context);
    }

    private void updateVisibility() {
        if (torchAvailability != 0 && visibleWhenAvailable) {
            this.setVisibility(VISIBLE);
            // Reapplying the code here means a manual turnOn is put back to "off" the next time
            // availability 1 is refreshed.
            applyTorchState(torchAvailability);
        } else {
            this.setVisibility(GONE);
        }
    }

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
            // Same scaling as the camera switch button: x from the width, y from the height.
            x = (int)(width * currentRect.x);
            y = (int)(height * currentRect.y);
        } else {
            currentRect = rect;
            x = DisplayRotation.dpToPx(getContext(), (int) currentRect.x);
            y = DisplayRotation.dpToPx(getContext(), (int) currentRect.y);
        }
        int z = DisplayRotation.dpToPx(getContext(), currentRect.height);
        int width2 = (int) ((float) currentRect.width / currentRect.height * z);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width2, z);
        // Both branches anchor to the parent's left edge; left-aligned sits at the bottom with the
        // axes swapped, the other at the top.
        if (leftAligned) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = y;
            layoutParams.bottomMargin = x;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = y;
            layoutParams.leftMargin = x;
        }
        setPadding(0, 0, 0, 0);
        setLayoutParams(layoutParams);
    }

    public void initialize(Context context) {
        addState("off", ResourceUtil.getResourceId(context, "flashlight_turn_on_icon", "raw"));
        addState("off_pressed", ResourceUtil.getResourceId(context, "flashlight_turn_on_icon_pressed", "raw"));
        addState("on", ResourceUtil.getResourceId(context, "flashlight_turn_off_icon", "raw"));
        addState("on_pressed", ResourceUtil.getResourceId(context, "flashlight_turn_off_icon_pressed", "raw"));

        // setRect runs last, so the fixed dp rect is active until setRelativeRect is called.
        setRelativeRect(new IntRect(0.05f, 0.01f, 40, 40));
        setRect(new IntRect(15, 15, 40, 40));

        // No description exists yet at this point; the off setter below applies its text because
        // the state is already "off".
        setState("off");
        setContentDescriptionWhenOff("Torch Switch (Currently Off)");
        setContentDescriptionWhenOn("Torch Switch (Currently On)");
    }

    String stateForTorch(int state) {
        // Only 2 maps to "on"; 0, 1 and any other value map to "off".
        if (state != 2) {
            return "off";
        }
        return "on";
    }

    public void applyTorchState(int state) {
        boolean isAvailable = state == 1 || state == 2;
        String newState = stateForTorch(state);
        // Writes only on a change; a pressed state such as "off_pressed" counts as different from
        // "off", so it is reset.
        if (this.isEnabled() != isAvailable || !getState().equals(newState)) {
            setEnabled(isAvailable);
            setState(newState);
        }
    }

    /**
     * Applied at once only in "off" or "off_pressed"; otherwise stored for setState.
     */
    public void setContentDescriptionWhenOff(String contentDescription) {
        offDescription = contentDescription;
        if (getState().equals("off") || getState().equals("off_pressed")) {
            this.setContentDescription(contentDescription);
        }
    }

    public void setContentDescriptionWhenOn(String contentDescription) {
        onDescription = contentDescription;
        if (getState().equals("on") || getState().equals("on_pressed")) {
            this.setContentDescription(contentDescription);
        }
    }

    @Override
    public void setRect(IntRect intRect) {
        super.setRect(intRect);
        useRelativeRect = false;
    }

    public void setRelativeRect(IntRect rect2) {
        this.relativeRect = rect2;
        useRelativeRect = true;
    }

    @Override
    public void setState(String str) {
        super.setState(str);
        if (getState().equals("off") || getState().equals("off_pressed")) {
            this.setContentDescription(offDescription);
        } else {
            this.setContentDescription(onDescription);
        }
    }

    /**
     * Visibility, enabled state and icon are all refreshed at once.
     */
    public void setTorchAvailability(int availability) {
        this.torchAvailability = availability;
        updateVisibility();
    }

    public void setVisibleIfTorchAvailable(boolean visible) {
        this.visibleWhenAvailable = visible;
        updateVisibility();
    }

    /**
     * Changes only the icon and description; enabled state and availability are kept, and the next
     * refresh can override this.
     */
    public void turnOff() {
        setState("off");
    }

    public void turnOn() {
        setState("on");
    }
}
