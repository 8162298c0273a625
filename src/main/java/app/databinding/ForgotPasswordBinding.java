/*
 * Binds the views of one inflated tree to typed, final fields so callers can reach them without
 * repeated lookups. Callers either call inflate, which builds the tree and hands it to bind, or
 * call bind directly on a tree they already hold. bind looks up seven descendants in a fixed order
 * and throws a NullPointerException naming the first id it cannot find, so a constructed instance
 * has every field set. Only the three-argument inflate exists, so callers must always pass a
 * parent and a flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sysnify.com.luckyrelationshop.R;

public final class ForgotPasswordBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailInputContainer;

    @NonNull
    public final CircularProgressIndicator loadingSpinner;

    @NonNull
    public final TextView signUpCtaText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Private so instances come only from bind, which has already found every argument in the
     * tree.
     */
    private ForgotPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button continueButton, @NonNull TextInputEditText emailInput,
            @NonNull TextInputLayout emailInputContainer,
            @NonNull CircularProgressIndicator loadingSpinner, @NonNull TextView signUpCtaText,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.emailInput = emailInput;
        this.emailInputContainer = emailInputContainer;
        this.loadingSpinner = loadingSpinner;
        this.signUpCtaText = signUpCtaText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use the parent's layout params
        // while leaving attachment to the next step.
        View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; with false, parent may be null and the root stays detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForgotPasswordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Any failed lookup breaks out of this block to the throw below; reaching the return means
        // all seven views were found.
        missingId: {
            id = R.id.swiftly_forgot_password_continue_button;
            // findChildViewById searches the root's descendants and returns null when none carries
            // the id, which is why each result is null-checked instead of caught.
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_email_input;
            TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_email_input_container;
            TextInputLayout emailInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailInputContainer == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_loading_spinner;
            CircularProgressIndicator loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_sign_up_cta_text;
            TextView signUpCtaText = ViewBindings.findChildViewById(rootView, id);
            if (signUpCtaText == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.swiftly_forgot_password_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new ForgotPasswordBinding((ConstraintLayout) rootView, continueButton, emailInput, emailInputContainer, loadingSpinner, signUpCtaText, subtitleText, titleText);
        }
        // Example: if only the email input is absent, id still holds its value from the second
        // lookup, so the message names that id in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
