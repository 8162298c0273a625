/*
 * Gives the product card typed access to its image pager, tabs and text parts: inflate builds the
 * LinearLayout tree, attaching it on request, and the constructor resolves all 13 child views by
 * id, once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import sysnify.com.luckyrelationshop.R;

/**
 * Typed views of the product card (product_carousel): the images' pager with its page tabs, the decorator, name,
 * brand, price container, share button, the details and the notices with their lines.
 */
public final class ProductCarouselBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final MotionLayout productsImagesMotionLayout;
    /**
     * The pager and the tab layout are resolved separately; this binding does not connect the tabs
     * to the pager's pages.
     */
    @NonNull
    public final ViewPager2 productsCarouselViewPager2;
    @NonNull
    public final TabLayout productsCarouselTabLayout;
    @NonNull
    public final TextView productsProductDecorator;
    @NonNull
    public final TextView productsProductName;
    @NonNull
    public final TextView productsProductBrand;
    /**
     * productsPriceContainer is typed as ViewGroup, so any container kind works under
     * products_price_container, an id name that ProductCompactBinding reads as a FrameLayout.
     */
    @NonNull
    public final ViewGroup productsPriceContainer;
    /**
     * The share view and both borders are plain Views; no widget type is required of them.
     */
    @NonNull
    public final View productsProductShare;
    @NonNull
    public final View productsDetailsBorder;
    @NonNull
    public final TextView productsDetailsTitle;
    @NonNull
    public final TextView productsDetailsSub;
    @NonNull
    public final View productsNoticesBorder;
    @NonNull
    public final TextView productsNotices;

    /**
     * Every assignment casts the generic findViewById result to the field's type, so a layout
     * whose view under some id has another class throws ClassCastException while the binding is
     * being built.
     */
    private ProductCarouselBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.productsImagesMotionLayout = rootView.findViewById(R.id.products_images_motion_layout);
        this.productsCarouselViewPager2 = rootView.findViewById(R.id.products_carousel_view_pager2);
        this.productsCarouselTabLayout = rootView.findViewById(R.id.products_carousel_tab_layout);
        this.productsProductDecorator = rootView.findViewById(R.id.products_product_decorator);
        this.productsProductName = rootView.findViewById(R.id.products_product_name);
        this.productsProductBrand = rootView.findViewById(R.id.products_product_brand);
        this.productsPriceContainer = rootView.findViewById(R.id.products_price_container);
        this.productsProductShare = rootView.findViewById(R.id.products_product_share);
        this.productsDetailsBorder = rootView.findViewById(R.id.products_details_border);
        this.productsDetailsTitle = rootView.findViewById(R.id.products_details_title);
        this.productsDetailsSub = rootView.findViewById(R.id.products_details_sub);
        this.productsNoticesBorder = rootView.findViewById(R.id.products_notices_border);
        this.productsNotices = rootView.findViewById(R.id.products_notices);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // attaching it; with attachToParent true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.product_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a LinearLayout or this cast throws.
        return new ProductCarouselBinding((LinearLayout) root);
    }
}
