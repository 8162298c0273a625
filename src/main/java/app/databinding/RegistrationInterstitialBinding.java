/*
 * Binds a SwipeRefreshLayout-rooted tree to typed fields for an inner ConstraintLayout, two
 * buttons, an image, a barrier and two text views. inflate builds the tree, optionally attaches it
 * and calls bind; bind may also be used on an existing tree. bind checks seven ids in order and
 * throws with the first missing one's resource name, so every field is non-null once constructed.
 * The refreshLayout field is the root itself, so getRoot and refreshLayout return the same object.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import sysnify.com.luckyrelationshop.R;

public final class RegistrationInterstitialBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final Button bottomButton;

    @NonNull
    public final ImageView image;

    /**
     * Aliases rootView, so refresh listeners set through either reference act on one view.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * A Barrier is a ConstraintLayout helper that draws nothing itself, yet bind still requires it
     * like any other view.
     */
    @NonNull
    public final Barrier subtitleButtonBarrier;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button topButton;

    /**
     * Private; bind passes the root twice, once as rootView and once as refreshLayout.
     */
    private RegistrationInterstitialBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ConstraintLayout content, @NonNull Button bottomButton,
            @NonNull ImageView image, @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull Barrier subtitleButtonBarrier, @NonNull TextView subtitleText,
            @NonNull TextView titleText, @NonNull Button topButton) {
        this.rootView = rootView;
        this.content = content;
        this.bottomButton = bottomButton;
        this.image = image;
        this.refreshLayout = refreshLayout;
        this.subtitleButtonBarrier = subtitleButtonBarrier;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.topButton = topButton;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationInterstitialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_registration_interstitial, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationInterstitialBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // A break from any check below skips the return and goes to the throw.
        missingId: {
            id = R.id.registration_interstitial_content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tsmc_registration_interstitial_bottom_button;
            Button bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = R.id.tsmc_registration_interstitial_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Taken by casting the root, since findChildViewById searches only the root's
            // descendants; this step leaves id unchanged, so later failures still report their own
            // names.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.tsmc_registration_interstitial_subtitle_button_barrier;
            Barrier subtitleButtonBarrier = ViewBindings.findChildViewById(rootView, id);
            if (subtitleButtonBarrier == null) {
                break missingId;
            }

            id = R.id.tsmc_registration_interstitial_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tsmc_registration_interstitial_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tsmc_registration_interstitial_top_button;
            Button topButton = ViewBindings.findChildViewById(rootView, id);
            if (topButton == null) {
                break missingId;
            }

            // The root is known to be a SwipeRefreshLayout here, because the earlier cast would
            // already have thrown ClassCastException otherwise.
            return new RegistrationInterstitialBinding((SwipeRefreshLayout) rootView, content,
                    bottomButton, image, refreshLayout, subtitleButtonBarrier, subtitleText,
                    titleText, topButton);
        }
        // Example: if only the top button is absent, all earlier checks pass and id holds the top
        // button's id when control reaches here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
