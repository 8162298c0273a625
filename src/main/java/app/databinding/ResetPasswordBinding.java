/*
 * Binds a ConstraintLayout-rooted form tree, with a scroll view, three text-input pairs, a button,
 * a spinner, several text views, a linear container and a password validator layout, to typed
 * fields. inflate builds the tree, optionally attaches it and passes it to bind; bind is also
 * usable on a tree inflated elsewhere. bind resolves fifteen ids in a fixed order and throws a
 * NullPointerException with the first missing id's resource name, so a constructed binding has no
 * null field. Only a three-argument inflate is offered, so callers must pass a parent and a flag
 * explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caltano.feature.identity.ui.android.SwiftlyIdentityPasswordValidatorLayout;

import sysnify.com.luckyrelationshop.R;

public final class ResetPasswordBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id as a descendant, so it is a separate view from the root layout.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Each edit text is paired with its own TextInputLayout field; the two are found
     * independently, so either can be the one reported missing.
     */
    @NonNull
    public final TextInputEditText codeInput;

    @NonNull
    public final TextInputLayout codeInputContainer;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final CircularProgressIndicator loadingSpinner;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextInputEditText newPasswordInput;

    @NonNull
    public final TextInputLayout newPasswordInputContainer;

    @NonNull
    public final TextInputEditText reentryInput;

    @NonNull
    public final TextInputLayout reentryInputContainer;

    /**
     * Typed as LinearLayoutCompat; a view of another class under this id makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat resendCodeContainer;

    @NonNull
    public final TextView resendPrompt;

    @NonNull
    public final TextView resendText;

    @NonNull
    public final TextView titleText;

    /**
     * Holds a custom layout class; bind checks only that a view with this id and type exists, not
     * what it contains.
     */
    @NonNull
    public final SwiftlyIdentityPasswordValidatorLayout passwordValidations;

    /**
     * Several parameters share a type (three edit texts, three input layouts, four text views), so
     * swapping two in the call from bind still compiles but wires fields to the wrong views.
     */
    private ResetPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScrollView scrollView, @NonNull TextInputEditText codeInput,
            @NonNull TextInputLayout codeInputContainer, @NonNull Button continueButton,
            @NonNull CircularProgressIndicator loadingSpinner, @NonNull TextView messageText,
            @NonNull TextInputEditText newPasswordInput,
            @NonNull TextInputLayout newPasswordInputContainer,
            @NonNull TextInputEditText reentryInput,
            @NonNull TextInputLayout reentryInputContainer,
            @NonNull LinearLayoutCompat resendCodeContainer, @NonNull TextView resendPrompt,
            @NonNull TextView resendText, @NonNull TextView titleText,
            @NonNull SwiftlyIdentityPasswordValidatorLayout passwordValidations) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.codeInput = codeInput;
        this.codeInputContainer = codeInputContainer;
        this.continueButton = continueButton;
        this.loadingSpinner = loadingSpinner;
        this.messageText = messageText;
        this.newPasswordInput = newPasswordInput;
        this.newPasswordInputContainer = newPasswordInputContainer;
        this.reentryInput = reentryInput;
        this.reentryInputContainer = reentryInputContainer;
        this.resendCodeContainer = resendCodeContainer;
        this.resendPrompt = resendPrompt;
        this.resendText = resendText;
        this.titleText = titleText;
        this.passwordValidations = passwordValidations;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater resolve the root's layout
        // params from it; attachment is left to the next step.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetPasswordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Every check below breaks to the shared throw; reaching the return means all fifteen
        // views were found.
        missingId: {
            id = R.id.reset_password_scrolling_content;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_code_input;
            TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_code_input_container;
            TextInputLayout codeInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (codeInputContainer == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_loading_spinner;
            CircularProgressIndicator loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_new_password_input;
            // The code field and both password fields share the TextInputEditText type, so only
            // the id tells them apart here.
            TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordInput == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_new_password_input_container;
            TextInputLayout newPasswordInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordInputContainer == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_reentry_input;
            TextInputEditText reentryInput = ViewBindings.findChildViewById(rootView, id);
            if (reentryInput == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_reentry_input_container;
            TextInputLayout reentryInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (reentryInputContainer == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_resend_code_container;
            LinearLayoutCompat resendCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (resendCodeContainer == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_resend_prompt;
            TextView resendPrompt = ViewBindings.findChildViewById(rootView, id);
            if (resendPrompt == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_resend_text;
            TextView resendText = ViewBindings.findChildViewById(rootView, id);
            if (resendText == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.swiftly_reset_password_validations;
            // The last lookup; a failure here is reported only after the fourteen earlier ids have
            // all been found.
            SwiftlyIdentityPasswordValidatorLayout passwordValidations = ViewBindings.findChildViewById(rootView, id);
            if (passwordValidations == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and runs only after every lookup has
            // succeeded.
            return new ResetPasswordBinding((ConstraintLayout) rootView, scrollView, codeInput, codeInputContainer, continueButton, loadingSpinner, messageText, newPasswordInput, newPasswordInputContainer, reentryInput, reentryInputContainer, resendCodeContainer, resendPrompt, resendText, titleText, passwordValidations);
        }
        // Example: with the reentry container missing, id equals that container's id from its own
        // assignment, so the thrown message names it rather than the preceding reentry input.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
