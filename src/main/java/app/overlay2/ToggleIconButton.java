/*
 * A ButtonView with on and off states whose accessibility description follows the current state.
 * Each description setter stores its text and applies it at once only while a matching state is
 * shown; setState then picks the off text for "off" or "off_pressed" and the on text for any other
 * state name. The rect setters flip a flag that records which rect was set last.
 */
package app.overlay2;

import android.annotation.SuppressLint;

import geometry.IntRect;
import app.platform.ButtonView;

/**
 * Base class for buttons with on/off states.
 */
@SuppressLint("ViewConstructor")
public class ToggleIconButton extends ButtonView {

    private String offDescription;
    private String onDescription;

    protected ToggleIconButton() {
        super(null, null, 0);
    }

    public void setContentDescriptionWhenOff(String contentDescription) {
        offDescription = contentDescription;
        // In any other state the text is only stored, and setState applies it later.
        if (getState().equals("off") || getState().equals("off_pressed")) {
            setContentDescription(contentDescription);
        }
    }

    /**
     * Applied at once only in "on" or "on_pressed".
     */
    public void setContentDescriptionWhenOn(String contentDescription) {
        onDescription = contentDescription;
        if (getState().equals("on") || getState().equals("on_pressed")) {
            setContentDescription(contentDescription);
        }
    }

    private boolean useRelativeRect;
    private IntRect relativeRect;

    @Override
    public void setRect(IntRect rect) {
        super.setRect(rect);
        useRelativeRect = false;
    }

    public void setRelativeRect(IntRect rect2) {
        this.relativeRect = rect2;
        useRelativeRect = true;
    }

    @Override
    public void setState(String str) {
        super.setState(str);
        // Any state other than the two off names, including names the button never registered,
        // gets the on text, which may still be null if no on text has been set.
        if (getState().equals("off") || getState().equals("off_pressed")) {
            setContentDescription(offDescription);
        } else {
            setContentDescription(onDescription);
        }
    }

}
