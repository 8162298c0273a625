/*
 * Wraps one inflated product_detail layout whose root is a SwipeRefreshLayout, with typed
 * references to that root and the RecyclerView inside it. inflate creates the views, then the
 * private constructor looks up the list once, so callers use fields instead of repeated lookups.
 */
package databinding;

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
 * Typed views of the product details screen (product_detail): the pull-to-refresh around the list of its rows.
 */
public final class ProductDetailBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    private ProductDetailBinding(@NonNull SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // The refresh control is the layout's root itself, so swipeRefresh and getRoot() return
        // the same object.
        this.swipeRefresh = rootView;
        this.recyclerView = rootView.findViewById(R.id.product_detail_recycler_view);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires product_detail's top element to be a SwipeRefreshLayout; any other
        // root throws ClassCastException here.
        return new ProductDetailBinding((SwipeRefreshLayout) root);
    }
}
