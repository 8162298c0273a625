/*
 * Inflates offer_root, a ScrollView whose included content is bound through OfferContentBinding.
 */
package app.offer.decoration.databinding;

import android.view.LayoutInflater;
import android.widget.ScrollView;

import sysnify.com.luckyrelationshop.R;

/** Binding for offer_root: the offer details' scrolling content. */
public final class OfferRootBinding {
  private final ScrollView rootView;
  public final ScrollView offerDetailsScrollView;
  public final OfferContentBinding layoutOfferDetailsRoot;

  private OfferRootBinding(ScrollView rootView) {
    this.rootView = rootView;
    // The root is itself the scroll view, so both fields hold the same object.
    offerDetailsScrollView = rootView;
    layoutOfferDetailsRoot = OfferContentBinding.bind(rootView.findViewById(R.id.layoutOfferDetailsRoot));
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static OfferRootBinding inflate(LayoutInflater inflater) {
    // This inflates with no parent, so the root's XML layout params are dropped and the caller
    // must add it to a container.
    return new OfferRootBinding((ScrollView) inflater.inflate(R.layout.offer_root, null, false));
  }
}
