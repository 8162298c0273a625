/*
 * Binds an already inflated offer_content view tree to typed fields, one per view of the card,
 * description and terms. bind casts the given root to LinearLayout, and the constructor looks up
 * each view by id once, so the fields stay fixed for the binding's life.
 */
package app.offer.decoration.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sysnify.com.luckyrelationshop.R;

/** Binding for offer_content: an offer's card, description and terms. */
public final class OfferContentBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns the same LinearLayout that
   * was passed to bind.
   */
  private final LinearLayout rootView;
  public final View offerDetailsCard;
  public final ImageView offerDetailsImage;
  public final TextView offerDetailsDecoration;
  public final TextView offerDetailsValue;
  public final TextView offerDetailsBrand;
  public final TextView offerDetailsExpiration;
  public final TextView offerDetailsRedeemed;
  public final ImageView offersShare;
  public final TextView offerDetailsDescription;
  public final TextView offerDetailsSeeAllCta;
  public final Button offerDetailsScanItemButton;
  public final TextView offerDetailsTerms;

  private OfferContentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null for an id that is missing from the layout, which leaves that field
    // null.
    offerDetailsCard = rootView.findViewById(R.id.offerDetailsCard);
    offerDetailsImage = rootView.findViewById(R.id.offerDetailsImage);
    offerDetailsDecoration = rootView.findViewById(R.id.offerDetailsDecoration);
    offerDetailsValue = rootView.findViewById(R.id.offerDetailsValue);
    offerDetailsBrand = rootView.findViewById(R.id.offerDetailsBrand);
    offerDetailsExpiration = rootView.findViewById(R.id.offerDetailsExpiration);
    offerDetailsRedeemed = rootView.findViewById(R.id.offerDetailsRedeemed);
    offersShare = rootView.findViewById(R.id.offersShare);
    offerDetailsDescription = rootView.findViewById(R.id.offerDetailsDescription);
    offerDetailsSeeAllCta = rootView.findViewById(R.id.offerDetailsSeeAllCta);
    offerDetailsScanItemButton = rootView.findViewById(R.id.offerDetailsScanItemButton);
    offerDetailsTerms = rootView.findViewById(R.id.offerDetailsTerms);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OfferContentBinding bind(View rootView) {
    // The cast throws ClassCastException unless the root is a LinearLayout. bind does not inflate
    // anything itself.
    return new OfferContentBinding((LinearLayout) rootView);
  }
}
