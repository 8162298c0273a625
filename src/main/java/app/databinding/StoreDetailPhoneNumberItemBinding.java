/*
 * Gives typed access to a phone-number item whose root is a MaterialCardView. That card holds a
 * ConstraintLayout with a department text, an icon, a number text and a guideline. inflate creates
 * the tree and hands it to bind. bind casts the root first, then resolves the five children by id,
 * throwing at the first one it cannot find. The root card is reachable both through getRoot and as
 * phoneNumberCard.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class StoreDetailPhoneNumberItemBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView; bind takes it from the root and does no lookup for it.
   */
  @NonNull
  public final MaterialCardView phoneNumberCard;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView department;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView number;

  @NonNull
  public final Guideline endVerticalGuideline;

  private StoreDetailPhoneNumberItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView phoneNumberCard, @NonNull ConstraintLayout cardContent,
      @NonNull TextView department, @NonNull ImageView icon, @NonNull TextView number,
      @NonNull Guideline endVerticalGuideline) {
    this.rootView = rootView;
    this.phoneNumberCard = phoneNumberCard;
    this.cardContent = cardContent;
    this.department = department;
    this.icon = icon;
    this.number = number;
    this.endVerticalGuideline = endVerticalGuideline;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailPhoneNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tsmc_store_detail_phone_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailPhoneNumberItemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup. A root that is not a MaterialCardView therefore throws
    // ClassCastException before any missing-view check.
    MaterialCardView phoneNumberCard = (MaterialCardView) rootView;

    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run from the card content down to the guideline and stop at the first null. For
    // example, with store_detail_phone_number_card_icon absent, department is found, id is left at
    // the icon id, and the number and guideline are never searched.
    missingId: {
      id = R.id.store_detail_phone_number_card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.store_detail_phone_number_card_department;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.store_detail_phone_number_card_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.store_detail_phone_number_card_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.store_detail_phone_number_image_end_vert;
      Guideline endVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endVerticalGuideline == null) {
        break missingId;
      }

      // The first two arguments are the same card, once through a second cast and once through the
      // phoneNumberCard variable.
      return new StoreDetailPhoneNumberItemBinding((MaterialCardView) rootView, phoneNumberCard,
          cardContent, department, icon, number, endVerticalGuideline);
    }
    // Resolves the id left by the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
