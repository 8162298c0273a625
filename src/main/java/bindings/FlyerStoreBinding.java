/*
 * Binds a layout with a ConstraintLayout root to its SwiftlySwipeRefreshLayout, a RecyclerView and
 * a StoreAddressView. bind resolves the three children in that order, stops at the first missing
 * one and throws with its resource name. inflate creates the tree, adds it to the container only
 * on request, and then binds it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resids.LayoutIds;
import app.resids.ResourceIds;
import com.caltano.feature.flyers.ui.fenrolor.rx.android.StoreAddressView;
import com.caltano.framework.ui.android.SwiftlySwipeRefreshLayout;

public final class FlyerStoreBinding {
    private final ConstraintLayout rootView;

    public final SwiftlySwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    public final StoreAddressView storeAddressView;

    private FlyerStoreBinding(ConstraintLayout rootView, SwiftlySwipeRefreshLayout refreshLayout,
                              RecyclerView recyclerView, StoreAddressView storeAddressView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.storeAddressView = storeAddressView;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so a missing refresh layout skips
     * the other two lookups. The casts assume each id resolves to the declared view type.
     */
    public static FlyerStoreBinding bind(View view) {
        int id = ResourceIds.refreshLayout;
        SwiftlySwipeRefreshLayout refreshLayout = (SwiftlySwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
        if (refreshLayout != null) {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ResourceIds.storeAddressView;
                StoreAddressView storeAddressView = (StoreAddressView) ViewBindings.findChildViewById(view, id);
                if (storeAddressView != null) {
                    return new FlyerStoreBinding((ConstraintLayout) view, refreshLayout, recyclerView, storeAddressView);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FlyerStoreBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Passing false and adding afterwards means bind always gets the inflated view rather than
        // the container, while layout parameters still come from container.
        View view = inflater.inflate(LayoutIds.flyerStore, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }
}
