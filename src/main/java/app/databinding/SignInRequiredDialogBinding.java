/*
 * Binds a ConstraintLayout-rooted tree with an image, a text view and two buttons to typed final
 * fields. Either inflate overload builds the tree and hands it to bind, or bind is applied to an
 * existing tree. Four ids are resolved in order, and the first missing one ends the search with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import sysnify.com.luckyrelationshop.R;

public final class SignInRequiredDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An ImageView rather than a Button; this class attaches no click handling to it or to any
     * other view.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView messageText;

    /**
     * The two buttons share a type and are told apart only by id.
     */
    @NonNull
    public final Button signInButton;

    @NonNull
    public final Button signUpButton;

    private SignInRequiredDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull TextView messageText,
            @NonNull Button signInButton, @NonNull Button signUpButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.signInButton = signInButton;
        this.signUpButton = signUpButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignInRequiredDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with a null parent and no attachment; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInRequiredDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_signin_or_signup_required, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignInRequiredDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // A break from any check jumps to the throw below, skipping construction.
        missingId: {
            id = R.id.tsmc_sign_in_sign_up_required_dialog_close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tsmc_sign_in_sign_up_required_dialog_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tsmc_sign_in_sign_up_required_dialog_sign_in_button;
            Button signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.tsmc_sign_in_sign_up_required_dialog_sign_up_button;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SignInRequiredDialogBinding((ConstraintLayout) rootView, closeButton, messageText, signInButton, signUpButton);
        }
        // Example: if both buttons are missing, the sign-in lookup fails first, so its id is the
        // one named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
