/*
 * Holds typed references to the products_fragment layout: its SwipeRefreshLayout root and the
 * RecyclerView with id recycler_view inside it. inflate builds the views, and the constructor
 * resolves the list once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the merchandised category screen (products_fragment, app.ads4.MerchandizedCategoryFragment). */
public final class ProductsFragmentBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    private ProductsFragmentBinding(@NonNull SwipeRefreshLayout rootView) {
        this.rootView = rootView;
        // The refresh wrapper is the root view, so both fields point at the same instance.
        this.swipeRefreshLayout = rootView;
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Casting right after inflation requires the layout's top element to be a
        // SwipeRefreshLayout.
        SwipeRefreshLayout root = (SwipeRefreshLayout) inflater.inflate(R.layout.products_fragment, parent, false);
        // With a null parent the attach request is ignored instead of failing, and the root is
        // returned unattached.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ProductsFragmentBinding(root);
    }
}
