/*
 * Binds the product description layout once and keeps direct references to its five child views,
 * so callers skip repeated lookups. inflate creates the layout; bind wraps an existing view, whose
 * root must be a LinearLayout.
 */
package app.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the product description section (product_description): its title, text and line, and the
 * product's notices with their line.
 */
public final class ProductDescriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView swiftlyProductsDetailsTitle;
    @NonNull
    public final TextView swiftlyProductsDetailsSub;
    @NonNull
    public final View swiftlyProductsDetailsBorder;
    @NonNull
    public final TextView swiftlyProductsNotices;
    @NonNull
    public final View swiftlyProductsNoticesBorder;

    /**
     * Each lookup searches the root's view tree; an id that is absent from the layout yields null
     * here.
     */
    private ProductDescriptionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.swiftlyProductsDetailsTitle = rootView.findViewById(R.id.swiftly_products_details_title);
        this.swiftlyProductsDetailsSub = rootView.findViewById(R.id.swiftly_products_details_sub);
        this.swiftlyProductsDetailsBorder = rootView.findViewById(R.id.swiftly_products_details_border);
        this.swiftlyProductsNotices = rootView.findViewById(R.id.swiftly_products_notices);
        this.swiftlyProductsNoticesBorder = rootView.findViewById(R.id.swiftly_products_notices_border);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
        // container itself, and no layout params from a parent are applied.
        return bind(inflater.inflate(R.layout.product_description, null, false));
    }

    @NonNull
    public static ProductDescriptionBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the given view is not a LinearLayout.
        return new ProductDescriptionBinding((LinearLayout) rootView);
    }
}
