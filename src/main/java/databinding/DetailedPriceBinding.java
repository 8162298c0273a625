package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of a product's price banner (detailed_price): the banner's image and text, three prefix/value
 * pairs and the terms, in a layout whose states are the banner's (empty or full).
 */
public final class DetailedPriceBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;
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
    }

    @NonNull
    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailedPriceBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.detailed_price, null, false);
        return new DetailedPriceBinding((MotionLayout) root);
    }
}
