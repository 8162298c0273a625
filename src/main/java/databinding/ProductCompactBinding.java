package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of a compact product card (product_compact, merged into com.caltano.feature.products.ui.android.ProductCompactView).
 */
public final class ProductCompactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView productsDecorator;
    @NonNull
    public final ImageView productsImage;
    @NonNull
    public final TextView productsBrand;
    @NonNull
    public final TextView productsName;
    @NonNull
    public final FrameLayout productsPriceContainer;

    private ProductCompactBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.productsDecorator = rootView.findViewById(R.id.products_decorator);
        this.productsImage = rootView.findViewById(R.id.products_image);
        this.productsBrand = rootView.findViewById(R.id.products_brand);
        this.productsName = rootView.findViewById(R.id.products_name);
        this.productsPriceContainer = rootView.findViewById(R.id.products_price_container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_compact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ProductCompactBinding((LinearLayout) root);
    }
}
