package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of a compact product card's price banner (compact_price_banner): its two states, empty and default.
 */
public final class CompactPriceBannerBinding implements ViewBinding {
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
    public final TextView disclaimer;

    private CompactPriceBannerBinding(@NonNull MotionLayout rootView) {
        this.rootView = rootView;
        this.bannerImage = rootView.findViewById(R.id.compact_price_banner_image);
        this.bannerText = rootView.findViewById(R.id.compact_price_banner_text);
        this.prefix1 = rootView.findViewById(R.id.compact_price_prefix1);
        this.value1 = rootView.findViewById(R.id.compact_price_value1);
        this.prefix2 = rootView.findViewById(R.id.compact_price_prefix2);
        this.value2 = rootView.findViewById(R.id.compact_price_value2);
        this.disclaimer = rootView.findViewById(R.id.compact_price_disclaimer);
    }

    @NonNull
    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CompactPriceBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return new CompactPriceBannerBinding((MotionLayout) inflater.inflate(R.layout.compact_price_banner, null, false));
    }
}
