/*
 * Holds only the FrameLayout root of the product details placeholder; inflate creates it with no
 * parent, so the XML's layout_ attributes on that root are not applied as layout params.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sysnify.com.luckyrelationshop.R;

/**
 * The product details screen's loading row (product_detail_placeholder): a spinner while the product loads.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private HeaderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast throws if the layout's root is not a FrameLayout.
        return new HeaderBinding((FrameLayout) inflater.inflate(R.layout.product_detail_placeholder, null, false));
    }
}
