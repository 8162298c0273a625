/*
 * Gives a price view typed access to every part of the detailed price layout, found by id once
 * when the binding is built. inflate creates the tree with no parent and the constructor resolves
 * all 21 child views; nothing is looked up again later, so the fields stay tied to this one tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.caltano.feature.products.ui.android.ProductCompactViewCollection;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of a product's price banner (detailed_price): the banner's image and text, three prefix/value
 * pairs and the terms, in a layout whose states are the banner's (empty or full); then the price rows that
 * DetailedPriceViewFactory fills (its banner, label, prices, dates, action, and the mix-and-match heading and list).
 */
public final class DetailedPriceBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;
    /**
     * CompactPriceBannerBinding resolves the same id names for the banner image, banner text and
     * the first two prefix/value pairs; the third pair and terms have no counterpart there.
     */
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final TextView bannerText;
    @NonNull
    public final TextView prefix1;
    @NonNull
    public final TextView value1;
    @NonNull
    public final TextView prefix2;
    @NonNull
    public final TextView value2;
    @NonNull
    public final TextView prefix3;
    @NonNull
    public final TextView value3;
    @NonNull
    public final TextView terms;
    @NonNull
    public final ImageView featureBanner;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView listPrice;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView styledPriceText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView actionText;
    /**
     * The two dorlaVel views are typed as plain View, so any view kind under those ids is
     * accepted.
     */
    @NonNull
    public final View dorlaVelBorder;
    @NonNull
    public final View dorlaVelBackground;
    @NonNull
    public final TextView mixTitle;
    @NonNull
    public final TextView mixSubtitle;
    /**
     * dorlaVelList is the one field of a feature-library view type, ProductCompactViewCollection;
     * its id must resolve to that class or a subclass for the assignment to succeed.
     */
    @NonNull
    public final ProductCompactViewCollection dorlaVelList;

    /**
     * Each generic findViewById result is cast to its field's type as it is assigned, so a type
     * mismatch in the layout throws ClassCastException during construction and no partly built
     * binding escapes.
     */
    private DetailedPriceBinding(@NonNull MotionLayout rootView) {
        this.rootView = rootView;
        this.bannerImage = rootView.findViewById(R.id.banner_image);
        this.bannerText = rootView.findViewById(R.id.banner_text);
        this.prefix1 = rootView.findViewById(R.id.prefix1);
        this.value1 = rootView.findViewById(R.id.value1);
        this.prefix2 = rootView.findViewById(R.id.prefix2);
        this.value2 = rootView.findViewById(R.id.value2);
        this.prefix3 = rootView.findViewById(R.id.prefix3);
        this.value3 = rootView.findViewById(R.id.value3);
        this.terms = rootView.findViewById(R.id.terms);
        this.featureBanner = rootView.findViewById(R.id.feature_banner);
        this.label = rootView.findViewById(R.id.label);
        this.listPrice = rootView.findViewById(R.id.list_price);
        this.priceText = rootView.findViewById(R.id.price_text);
        this.styledPriceText = rootView.findViewById(R.id.styled_price_text);
        this.dateText = rootView.findViewById(R.id.date_text);
        this.actionText = rootView.findViewById(R.id.action_text);
        this.dorlaVelBorder = rootView.findViewById(R.id.dorla_vel_border);
        this.dorlaVelBackground = rootView.findViewById(R.id.dorla_vel_background);
        this.mixTitle = rootView.findViewById(R.id.mix_title);
        this.mixSubtitle = rootView.findViewById(R.id.mix_subtitle);
        this.dorlaVelList = rootView.findViewById(R.id.dorla_vel_list);
    }

    @NonNull
    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailedPriceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's own layout_ attributes are not turned into layout
        // params; the root must be a MotionLayout for the cast below.
        View root = inflater.inflate(R.layout.detailed_price, null, false);
        return new DetailedPriceBinding((MotionLayout) root);
    }
}
