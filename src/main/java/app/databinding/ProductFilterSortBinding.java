/*
 * Wraps a ConstraintLayout-rooted view tree in an object whose final fields point at seven of its
 * descendants. inflate builds the tree, optionally attaches it, and delegates to bind; bind can
 * also be used on a tree inflated elsewhere. Lookups run in a fixed order, and the first absent id
 * aborts with a NullPointerException naming it, so a returned binding never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.caltano.feature.products.ui.android.FilterProductView;

import sysnify.com.luckyrelationshop.R;

public final class ProductFilterSortBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clearButton;

    @NonNull
    public final ImageView exitButton;

    /**
     * A nested ConstraintLayout found by id, separate from the root held in rootView.
     */
    @NonNull
    public final ConstraintLayout headerWrapper;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button seeResultsButton;

    @NonNull
    public final FilterProductView filterView;

    /**
     * Typed as plain View, so any view class may carry this id in the layout.
     */
    @NonNull
    public final View titleDivider;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private ProductFilterSortBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clearButton,
            @NonNull ImageView exitButton, @NonNull ConstraintLayout headerWrapper,
            @NonNull TextView titleText, @NonNull Button seeResultsButton,
            @NonNull FilterProductView filterView, @NonNull View titleDivider) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.exitButton = exitButton;
        this.headerWrapper = headerWrapper;
        this.titleText = titleText;
        this.seeResultsButton = seeResultsButton;
        this.filterView = filterView;
        this.titleDivider = titleDivider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductFilterSortBinding inflate(@NonNull LayoutInflater inflater) {
        // One-argument form with a null parent and no attachment, so the caller adds getRoot() to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductFilterSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_product_filter_sort, parent, false);
        // Requires a non-null parent when true, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductFilterSortBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be reported by name.
        int id;
        // Each null check below jumps past the return to the shared throw.
        missingId: {
            id = R.id.bottomSheetClear;
            TextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.bottomSheetExit;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.bottomSheetHeaderWrapper;
            ConstraintLayout headerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (headerWrapper == null) {
                break missingId;
            }

            id = R.id.bottomSheetTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.filterSortSeeResults;
            Button seeResultsButton = ViewBindings.findChildViewById(rootView, id);
            if (seeResultsButton == null) {
                break missingId;
            }

            id = R.id.filterView;
            // If a view with this id exists but is of another class, the typed assignment throws
            // ClassCastException instead of yielding null.
            FilterProductView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = R.id.sortLayoutTitleDivider;
            View titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ProductFilterSortBinding((ConstraintLayout) rootView, clearButton, exitButton,
                    headerWrapper, titleText, seeResultsButton, filterView, titleDivider);
        }
        // Example: if the clear and exit views are both absent, the first check already breaks
        // out, so only the clear view's id is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
