/*
 * Wraps the inflated sponsored landing layout, whose root is itself the SwipeRefreshLayout. It
 * exposes that root alongside the RecyclerView found inside it.
 */
package offers.productdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the sponsored landing page (sponsored_landing): the pull-to-refresh around the page's list.
 */
public final class SponsoredLandingBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView spacedRecyclerView;

    private SponsoredLandingBinding(@NonNull SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // The refresh layout is the root, so swipeRefresh and getRoot return the same view.
        this.swipeRefresh = rootView;
        this.spacedRecyclerView = rootView.findViewById(R.id.slp_recycler_view);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SponsoredLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the root view itself is returned, then adds
        // it by hand when asked. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.sponsored_landing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a SwipeRefreshLayout; any other root
        // throws ClassCastException.
        return new SponsoredLandingBinding((SwipeRefreshLayout) root);
    }
}
