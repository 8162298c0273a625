/*
 * Binds an already-inflated panel whose root must be a ConstraintLayout, collecting nine child
 * views by ID in a fixed order. It has no inflate; IncludedContainerBinding.bind calls it with the
 * panel view it finds, so every lookup here is made against that panel view. The first lookup that
 * returns null stops the chain, and the resulting NullPointerException names that ID.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewutil.ViewBinder;
import viewres.ViewIds;

public final class DetailPanelBinding {
  private final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final LinearLayout contentLayout;

  public final View divider;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Button primaryButton;

  public final TextView priceText;

  public final Button secondaryButton;

  public final View footerDivider;

  private DetailPanelBinding(ConstraintLayout rootView, ImageView iconImage,
                             LinearLayout contentLayout, View divider,
                             TextView titleText, TextView subtitleText,
                             Button primaryButton, TextView priceText,
                             Button secondaryButton, View footerDivider) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.priceText = priceText;
    this.secondaryButton = secondaryButton;
    this.footerDivider = footerDivider;
  }

  public static DetailPanelBinding bind(View rootView) {
    // Set before each lookup so that, on leaving the labeled block, it names the view not found.
    // For example, if the title text is absent, the icon, content layout and divider are found
    // first, and the message reports the title text ID.
    int id;
    missingId: {
      id = ViewIds.detailIcon;
      ImageView iconImage = ViewBinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.detailContentLayout;
      LinearLayout contentLayout = ViewBinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.detailDivider;
      View divider = ViewBinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.detailTitleText;
      TextView titleText = ViewBinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleText;
      TextView subtitleText = ViewBinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailPrimaryButton;
      Button primaryButton = ViewBinder.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailPriceText;
      TextView priceText = ViewBinder.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.detailSecondaryButton;
      Button secondaryButton = ViewBinder.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailFooterDivider;
      View footerDivider = ViewBinder.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The root cast runs only after all nine views are found, so a missing child is reported
      // before a root of the wrong type can raise ClassCastException.
      return new DetailPanelBinding((ConstraintLayout) rootView, iconImage, contentLayout, divider,
          titleText, subtitleText, primaryButton, priceText, secondaryButton, footerDivider);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which is appended to
    // the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
