/*
 * Holds direct references to the compact price layout's views so callers can skip repeated
 * lookups. inflate creates the layout, and the constructor finds each child by id under the
 * MotionLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of a product's compact price (compact_fenla_lor, app.fenlalor.CompactFenlaLor): the banner's image
 * and text, the price label, the promotion price, the date range and the no-price text, in a layout whose states
 * are the price scenarios'.
 */
public final class CompactFenlaLorBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;
    @NonNull
    public final ImageView compactFeatureBanner;
    @NonNull
    public final TextView compactBannerText;
    @NonNull
    public final TextView compactPriceLabel;
    @NonNull
    public final TextView compactPromoPrice;
    @NonNull
    public final TextView compactDateRange;
    @NonNull
    public final TextView compactNoPriceText;

    /**
     * Each child is looked up once, by id, under the root.
     */
    private CompactFenlaLorBinding(@NonNull MotionLayout rootView) {
        this.rootView = rootView;
        this.compactFeatureBanner = rootView.findViewById(R.id.compact_feature_banner);
        this.compactBannerText = rootView.findViewById(R.id.compact_banner_text);
        this.compactPriceLabel = rootView.findViewById(R.id.compact_price_label);
        this.compactPromoPrice = rootView.findViewById(R.id.compact_promo_price);
        this.compactDateRange = rootView.findViewById(R.id.compact_date_range);
        this.compactNoPriceText = rootView.findViewById(R.id.compact_no_price_text);
    }

    @NonNull
    @Override
    public MotionLayout getRoot() {
        // Callers add this view to their own container.
        return rootView;
    }

    @NonNull
    public static CompactFenlaLorBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller adds getRoot
        // itself. The cast needs the layout's root to be a MotionLayout, else a ClassCastException
        // is thrown.
        View root = inflater.inflate(R.layout.compact_fenla_lor, null, false);
        return new CompactFenlaLorBinding((MotionLayout) root);
    }
}
