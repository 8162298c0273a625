/*
 * Inflates the product search's empty-state layout and resolves its icon, caption and
 * recommendation text inside the constructor; with the constructor private, inflate is the only
 * way to obtain this binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the product search's empty state (empty_recommendation): its icon, caption and recommendation.
 */
public final class EmptyRecommendationBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView swiftlyProductsSearchEmptyIcon;

    @NonNull
    public final TextView swiftlyProductsSearchEmptyCaption;

    @NonNull
    public final TextView swiftlyProductsSearchEmptyRecommendation;

    /**
     * Lookups run over the whole tree below the LinearLayout root; each generic result is cast to
     * its field's type on assignment.
     */
    private EmptyRecommendationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.swiftlyProductsSearchEmptyIcon = rootView.findViewById(R.id.swiftly_products_search_empty_icon);
        this.swiftlyProductsSearchEmptyCaption = rootView.findViewById(R.id.swiftly_products_search_empty_caption);
        this.swiftlyProductsSearchEmptyRecommendation = rootView.findViewById(R.id.swiftly_products_search_empty_recommendation);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyRecommendationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent lends only layout params; addView attaches when attachToParent is true, which
        // needs a non-null parent. The root must be a LinearLayout or the cast at construction
        // throws.
        View root = inflater.inflate(R.layout.empty_recommendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new EmptyRecommendationBinding((LinearLayout) root);
    }
}
