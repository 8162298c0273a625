/*
 * Binds a FrameLayout-rooted tree with one required button to typed fields. inflate builds and
 * optionally attaches the tree, then bind looks up the button and throws naming its id if it is
 * absent. No getRoot is provided; the root is reachable through container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import sysnify.com.luckyrelationshop.R;

public final class RegistrationContinueBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button continueButton;

    /**
     * Same object as the private root; it is set by casting the root, not by an id lookup.
     */
    @NonNull
    public final FrameLayout container;

    private RegistrationContinueBinding(@NonNull FrameLayout rootView,
            @NonNull Button continueButton, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.container = container;
    }

    @NonNull
    public static RegistrationContinueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, because addView is called on it on
        // the next step.
        View root = inflater.inflate(R.layout.layout_registration_continue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationContinueBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.registration_continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Needs no null check: the root arrived non-null, and the cast throws
            // ClassCastException if it is not a FrameLayout.
            FrameLayout container = (FrameLayout) rootView;

            return new RegistrationContinueBinding((FrameLayout) rootView, continueButton,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
