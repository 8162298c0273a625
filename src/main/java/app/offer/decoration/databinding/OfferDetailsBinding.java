/*
 * Inflates offer_details and binds its refresh layout, content container, clip button container
 * and clip button to fields. inflate attaches the root by hand after inflating.
 */
package app.offer.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import sysnify.com.luckyrelationshop.R;

/** Binding for offer_details: the offer details screen's refreshable container above its clip button. */
public final class OfferDetailsBinding {
  private final LinearLayout rootView;
  public final SwipeRefreshLayout offerDetailsSwipeRefresh;
  public final FrameLayout offerDetailsContainer;
  public final FrameLayout offerDetailsClipButtonContainer;
  public final Button offerDetailsClipButton;

  private OfferDetailsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    offerDetailsSwipeRefresh = rootView.findViewById(R.id.offerDetailsSwipeRefresh);
    offerDetailsContainer = rootView.findViewById(R.id.offerDetailsContainer);
    offerDetailsClipButtonContainer = rootView.findViewById(R.id.offerDetailsClipButtonContainer);
    offerDetailsClipButton = rootView.findViewById(R.id.offerDetailsClipButton);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OfferDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply the root's layout
    // params. The root is added to the parent afterwards only when asked.
    View root = inflater.inflate(R.layout.offer_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a LinearLayout, or this cast throws.
    return new OfferDetailsBinding((LinearLayout) root);
  }
}
