/*
 * Binds an inflated layout with a ConstraintLayout root to typed references for one button, one
 * image and two text views. inflate builds the view tree and hands it to bind. bind looks up each
 * required child and either returns a binding holding all of them or throws, naming the first one
 * missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;

public final class ActionCardBinding {
    private final ConstraintLayout rootView;

    public final Button actionButton;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView subtitleText;

    private ActionCardBinding(ConstraintLayout root, Button actionButton, ImageView logoImage,
                              TextView titleText, TextView subtitleText) {
        this.rootView = root;
        this.actionButton = actionButton;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Looks up children in the fixed order button, logo, title, subtitle, and id is reassigned
     * before each lookup. So when one lookup comes back null, the id still held is that missing
     * view's. A root of another type fails the cast with ClassCastException.
     */
    public static ActionCardBinding bind(View view) {
        int id = ResourceIds.actionButton;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ResourceIds.logoImage;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (logo != null) {
                id = ResourceIds.actionTitleText;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = ResourceIds.actionSubtitleText;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitle != null) {
                        return new ActionCardBinding((ConstraintLayout) view, button, logo, title, subtitle);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActionCardBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated detached, so container only supplies layout parameters; the view is added by
        // hand when attachToParent is true, which then needs a non-null container.
        View view = inflater.inflate(LayoutIds.actionCard, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
