/*
 * Binds a layout that is nothing but a RecyclerView: the root and swiftlyProductFilterRecycler are
 * the same object, so an adapter or layout manager set through either field acts on one view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;

/** Typed views of the layout filter_product. */
public final class FilterProductBinding {
    @NonNull private final RecyclerView rootView;
    @NonNull public final RecyclerView swiftlyProductFilterRecycler;

    private FilterProductBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
        this.swiftlyProductFilterRecycler = rootView;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FilterProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached against parent gives the recycler the parent's layout params;
        // attaching happens only when asked.
        View root = inflater.inflate(R.layout.filter_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilterProductBinding bind(@NonNull View rootView) {
        // A root that is not a RecyclerView makes this cast throw ClassCastException.
        return new FilterProductBinding((RecyclerView) rootView);
    }
}
