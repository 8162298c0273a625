/*
 * Binds the welcome screen: inflate builds the LinearLayout tree and bind resolves the container,
 * register button, login CTA text and skip text, refusing to build a binding if any of the four is
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the welcome (initial route) layout (fragment_identity_initial_route). */
public final class IdentityInitialRouteBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final FrameLayout container;
    @NonNull public final Button identityInitialRouteRegisterButton;
    @NonNull public final TextView identityInitialRouteLoginCtaText;
    @NonNull public final TextView identityInitialRouteSkipText;

    private IdentityInitialRouteBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
            @NonNull Button registerButton, @NonNull TextView loginCtaText, @NonNull TextView skipText) {
        this.rootView = rootView;
        this.container = container;
        this.identityInitialRouteRegisterButton = registerButton;
        this.identityInitialRouteLoginCtaText = loginCtaText;
        this.identityInitialRouteSkipText = skipText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IdentityInitialRouteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; attaching happens below when requested, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_identity_initial_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdentityInitialRouteBinding bind(@NonNull View rootView) {
        // Index order here is the constructor's argument order: 0 container, 1 register button, 2
        // login CTA text, 3 skip text; reordering one list without the other mismatches the casts.
        int[] ids = {R.id.identity_initial_route_container, R.id.identity_initial_route_register_button,
                R.id.identity_initial_route_login_cta_text, R.id.identity_initial_route_skip_text};
        View[] views = new View[ids.length];
        // Lookups stop at the first absent id: with the skip text missing, indexes 0 to 2 succeed
        // and i = 3 throws NullPointerException naming that id's resource.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A view of the wrong class under any id, or a root other than a LinearLayout, throws
        // ClassCastException here.
        return new IdentityInitialRouteBinding((LinearLayout) rootView, (FrameLayout) views[0],
                (Button) views[1], (TextView) views[2], (TextView) views[3]);
    }
}
