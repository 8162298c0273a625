/*
 * Binds the sign-in screen: inflate builds the ScrollView tree and bind resolves twelve required
 * children by id before any binding exists, so a caller either gets every field filled or an
 * exception. The constructor only stores what bind found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the sign-in layout (fragment_login). */
public final class LoginBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final TextInputEditText emailInput;
    @NonNull public final TextInputLayout passwordLayout;
    @NonNull public final TextInputEditText passwordInput;
    @NonNull public final TextView errorText;
    @NonNull public final Button loginButton;
    /**
     * biometricLayout is typed as plain View, so any view kind under its id is accepted.
     */
    @NonNull public final View biometricLayout;
    @NonNull public final TextView termsText;
    @NonNull public final TextView signupText;
    @NonNull public final TextView skipText;
    /**
     * statusView and loadingState are both MotionLayouts, and bind casts them as such.
     */
    @NonNull public final MotionLayout statusView;
    @NonNull public final MotionLayout loadingState;

    private LoginBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout emailLayout,
            @NonNull TextInputEditText emailInput, @NonNull TextInputLayout passwordLayout,
            @NonNull TextInputEditText passwordInput, @NonNull TextView errorText,
            @NonNull Button loginButton, @NonNull View biometricLayout, @NonNull TextView termsText,
            @NonNull TextView signupText, @NonNull TextView skipText, @NonNull MotionLayout statusView,
            @NonNull MotionLayout loadingState) {
        this.rootView = rootView;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
        this.loginButton = loginButton;
        this.biometricLayout = biometricLayout;
        this.termsText = termsText;
        this.signupText = signupText;
        this.skipText = skipText;
        this.statusView = statusView;
        this.loadingState = loadingState;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation uses the parent for layout params only; attaching is a separate step below,
        // which with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Positions in this array are the indexes the constructor call reads: 0 to 3 the e-mail
        // and password layouts and inputs, 4 error text, 5 button, 6 biometric layout, 7 to 9
        // terms, sign-up and skip texts, 10 status view, 11 loading state.
        int[] ids = {R.id.login_email_layout, R.id.login_email_input, R.id.login_password_layout,
                R.id.login_password_input, R.id.login_error_text, R.id.login_button,
                R.id.login_biometric_layout, R.id.login_terms_text, R.id.login_signup_text,
                R.id.login_skip_text, R.id.login_status_view, R.id.login_loading_state};
        View[] views = new View[ids.length];
        // The first missing id ends the loop: if login_status_view is absent, indexes 0 to 9
        // resolve and i = 10 throws NullPointerException with that resource name, so
        // login_loading_state is never searched.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // views[6] goes in uncast; every other element, and the root as ScrollView, is cast and
        // throws ClassCastException on a type mismatch.
        return new LoginBinding((ScrollView) rootView, (TextInputLayout) views[0],
                (TextInputEditText) views[1], (TextInputLayout) views[2], (TextInputEditText) views[3],
                (TextView) views[4], (Button) views[5], views[6], (TextView) views[7],
                (TextView) views[8], (TextView) views[9], (MotionLayout) views[10],
                (MotionLayout) views[11]);
    }
}
