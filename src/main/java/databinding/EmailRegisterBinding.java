/*
 * Binds the e-mail sign-up screen: inflate creates the ScrollView tree and bind resolves five
 * required children, failing fast on the first one missing. The constructor stores them and points
 * initialFocus at the same object as the input container, so those two fields are one view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the sign-up e-mail screen (fragment_register_email); the e-mail field takes the first focus. */
public final class EmailRegisterBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final TextInputLayout swiftlyIdentityRegisterEmailInputContainer;
    @NonNull public final TextInputEditText swiftlyIdentityRegisterEmailInput;
    @NonNull public final Button swiftlyIdentityRegisterEmailContinueButton;
    @NonNull public final ProgressBar swiftlyIdentityRegisterEmailLoadingSpinner;
    @NonNull public final TextView swiftlyIdentityRegisterEmailLoginCtaText;
    @NonNull public final View initialFocus;

    private EmailRegisterBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout inputContainer,
            @NonNull TextInputEditText input, @NonNull Button continueButton, @NonNull ProgressBar loadingSpinner,
            @NonNull TextView loginCtaText) {
        this.rootView = rootView;
        this.swiftlyIdentityRegisterEmailInputContainer = inputContainer;
        this.swiftlyIdentityRegisterEmailInput = input;
        this.swiftlyIdentityRegisterEmailContinueButton = continueButton;
        this.swiftlyIdentityRegisterEmailLoadingSpinner = loadingSpinner;
        this.swiftlyIdentityRegisterEmailLoginCtaText = loginCtaText;
        this.initialFocus = inputContainer;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching waits for the check below, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_register_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmailRegisterBinding bind(@NonNull View rootView) {
        // The order of ids fixes each view's index: views[0] must be the input container and
        // views[4] the login CTA text, matching the casts in the constructor call below.
        int[] ids = {R.id.swiftly_identity_register_email_input_container, R.id.swiftly_identity_register_email_input,
                R.id.swiftly_identity_register_email_continue_button, R.id.swiftly_identity_register_email_loading_spinner,
                R.id.swiftly_identity_register_email_login_cta_text};
        View[] views = new View[ids.length];
        // The loop stops at the first missing id. If the continue button is absent, i runs 0 and 1
        // fine, then at i = 2 throws NullPointerException naming that button's resource, and the
        // spinner and login text are never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the view under that id has another type, as does
        // a root that is not a ScrollView.
        return new EmailRegisterBinding((ScrollView) rootView, (TextInputLayout) views[0],
                (TextInputEditText) views[1], (Button) views[2], (ProgressBar) views[3], (TextView) views[4]);
    }
}
