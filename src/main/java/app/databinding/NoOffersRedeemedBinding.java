/*
 * Gives typed access to the button and two text views of the
 * swiftly_offers_no_offers_redeemed_expanded layout, whose root is a LinearLayout. inflate creates
 * the tree and hands it to bind. bind resolves each child by id or throws, naming the first
 * missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class NoOffersRedeemedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clipCouponsButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  private NoOffersRedeemedBinding(@NonNull LinearLayout rootView, @NonNull Button clipCouponsButton,
      @NonNull TextView headerText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.clipCouponsButton = clipCouponsButton;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoOffersRedeemedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the root is attached by hand below. An
    // attachToParent of true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.swiftly_offers_no_offers_redeemed_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoOffersRedeemedBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // The three lookups run in order and stop at the first null. For example, if
    // noOffersClipCouponsButton resolves but noOffersHeaderText does not, the exception names
    // noOffersHeaderText and subtitleText is never looked up.
    missingId: {
      id = R.id.noOffersClipCouponsButton;
      Button clipCouponsButton = ViewBindings.findChildViewById(rootView, id);
      if (clipCouponsButton == null) {
        break missingId;
      }

      id = R.id.noOffersHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.noOffersSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a LinearLayout, even when
      // all three children were found.
      return new NoOffersRedeemedBinding((LinearLayout) rootView, clipCouponsButton, headerText,
          subtitleText);
    }
    // The message carries the full resource name of the id left in id, not its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
