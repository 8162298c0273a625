/*
 * Gives typed access to the sort options layout: a close image, five radio buttons, the radio
 * group, a submit button, a title and a divider. inflate creates the tree, with or without a
 * parent, and bind resolves each child by id. The root ConstraintLayout is exposed twice, through
 * getRoot and through the container field. bind throws at the first child it cannot find, naming
 * that id, so a holder that exists always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class OfferSortOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RadioButton ascendingExpirationRadio;

  @NonNull
  public final RadioButton descendingCreationDateRadio;

  @NonNull
  public final RadioButton descendingPopularityRadio;

  @NonNull
  public final RadioButton descendingRankRadio;

  @NonNull
  public final RadioButton descendingValueRadio;

  @NonNull
  public final RadioGroup sortRadioGroup;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View titleDivider;

  /**
   * Same object as rootView, taken from the root itself rather than looked up, so it can never
   * cause the missing-id path.
   */
  @NonNull
  public final ConstraintLayout container;

  private OfferSortOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull RadioButton ascendingExpirationRadio,
      @NonNull RadioButton descendingCreationDateRadio,
      @NonNull RadioButton descendingPopularityRadio, @NonNull RadioButton descendingRankRadio,
      @NonNull RadioButton descendingValueRadio, @NonNull RadioGroup sortRadioGroup,
      @NonNull Button submitButton, @NonNull TextView titleText, @NonNull View titleDivider,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ascendingExpirationRadio = ascendingExpirationRadio;
    this.descendingCreationDateRadio = descendingCreationDateRadio;
    this.descendingPopularityRadio = descendingPopularityRadio;
    this.descendingRankRadio = descendingRankRadio;
    this.descendingValueRadio = descendingValueRadio;
    this.sortRadioGroup = sortRadioGroup;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.titleDivider = titleDivider;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferSortOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The overload without a parent gives the root no layout parameters from a parent and never
    // attaches it; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferSortOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, if any, only supplies layout parameters. The
    // optional attach is then done by hand, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.tsmc_layout_offer_sort_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferSortOptionsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Ten lookups run in field order and stop at the first null. For example, if the close button
    // and all five radio buttons resolve but sortLayoutRadioGroup does not, id is left at
    // R.id.sortLayoutRadioGroup, and the submit button, title and divider are never searched. The
    // radio buttons are looked up from rootView directly, not through the group, so they only need
    // to be somewhere in the tree.
    missingId: {
      id = R.id.sortLayoutCloseButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioButtonAscendingExpiration;
      RadioButton ascendingExpirationRadio = ViewBindings.findChildViewById(rootView, id);
      if (ascendingExpirationRadio == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioButtonDescendingCreationDate;
      RadioButton descendingCreationDateRadio = ViewBindings.findChildViewById(rootView, id);
      if (descendingCreationDateRadio == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioButtonDescendingPopularity;
      RadioButton descendingPopularityRadio = ViewBindings.findChildViewById(rootView, id);
      if (descendingPopularityRadio == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioButtonDescendingRank;
      RadioButton descendingRankRadio = ViewBindings.findChildViewById(rootView, id);
      if (descendingRankRadio == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioButtonDescendingValue;
      RadioButton descendingValueRadio = ViewBindings.findChildViewById(rootView, id);
      if (descendingValueRadio == null) {
        break missingId;
      }

      id = R.id.sortLayoutRadioGroup;
      RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.sortLayoutSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.sortLayoutTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sortLayoutTitleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. Because
      // it comes after every lookup, a wrong root type only surfaces once all ten children are
      // found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The first and last arguments are the same ConstraintLayout, so rootView and container
      // always refer to one view.
      return new OfferSortOptionsBinding((ConstraintLayout) rootView, closeButton,
          ascendingExpirationRadio, descendingCreationDateRadio, descendingPopularityRadio,
          descendingRankRadio, descendingValueRadio, sortRadioGroup, submitButton, titleText,
          titleDivider, container);
    }
    // For the radio group example above, the message ends with the full name of
    // sortLayoutRadioGroup in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
