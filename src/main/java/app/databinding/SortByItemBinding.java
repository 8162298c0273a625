/*
 * Gives typed access to the sort-by item layout: a guideline, an image and a text view inside a
 * root ConstraintLayout. The root is also exposed as container. inflate creates the tree and hands
 * it to bind, which resolves each child by id or throws, naming the first missing one.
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

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class SortByItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  /**
   * Same object as rootView; bind takes it from the root and does no lookup for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView sortByImage;

  @NonNull
  public final TextView sortByText;

  private SortByItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline centerGuideline,
      @NonNull ConstraintLayout container, @NonNull ImageView sortByImage,
      @NonNull TextView sortByText) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.container = container;
    this.sortByImage = sortByImage;
    this.sortByText = sortByText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.swiftly_offers_item_offers_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortByItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run in order: centerGuideline, then itemSortByImage, then itemSortByText. Each
    // lookup stops at the first null. For example, a layout lacking itemSortByImage leaves id at
    // R.id.itemSortByImage and never searches for the text view.
    missingId: {
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // The cast sits between lookups but leaves id unchanged. A wrong root type therefore throws
      // ClassCastException, not the missing-view exception, once the guideline is found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.itemSortByImage;
      ImageView sortByImage = ViewBindings.findChildViewById(rootView, id);
      if (sortByImage == null) {
        break missingId;
      }

      id = R.id.itemSortByText;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      return new SortByItemBinding((ConstraintLayout) rootView, centerGuideline, container,
          sortByImage, sortByText);
    }
    // Builds the exception message from the full resource name of whichever id stopped the
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
