/*
 * Wraps the ad feed layout so callers get its pull-to-refresh root and the ad feed view as typed
 * fields. inflate builds the view tree and hands it to bind, which looks up the one required child
 * and builds the binding; the root doubles as feedSwipeRefreshLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.caltano.framework.ads.ui.android.CompositeAdView;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the ad feed layout (ads_list): the pull-to-refresh around the feed of ads.
 */
public final class AdListBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final CompositeAdView adFeedView;

    @NonNull
    public final SwipeRefreshLayout feedSwipeRefreshLayout;

    private AdListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull CompositeAdView adFeedView) {
        this.rootView = rootView;
        this.adFeedView = adFeedView;
        this.feedSwipeRefreshLayout = rootView;
    }

    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets the inflater give the root the
        // parent's layout params without attaching it; attaching happens below, and with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.ads_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdListBinding bind(@NonNull View rootView) {
        CompositeAdView adFeedView = ViewBindings.findChildViewById(rootView, R.id.adFeedView);
        // A missing adFeedView fails here, at bind time, with a NullPointerException naming the
        // id's resource name rather than a later failure on first use.
        if (adFeedView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.adFeedView));
        }
        // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
        return new AdListBinding((SwipeRefreshLayout) rootView, adFeedView);
    }
}
