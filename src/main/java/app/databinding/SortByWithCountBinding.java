/*
 * Gives typed access to the sort-by row that also shows a count: a count text, a sort image and
 * text, and their LinearLayout container, inside a root ConstraintLayout. The root is exposed both
 * by getRoot and as sortByLayout. inflate creates the tree and hands it to bind, which resolves
 * the four children by id or throws, naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class SortByWithCountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView offersCount;

  @NonNull
  public final ImageView sortByImage;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final LinearLayout sortContainer;

  /**
   * Same object as rootView; it is never looked up, so it cannot be reported as missing.
   */
  @NonNull
  public final ConstraintLayout sortByLayout;

  private SortByWithCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView offersCount, @NonNull ImageView sortByImage, @NonNull TextView sortByText,
      @NonNull LinearLayout sortContainer, @NonNull ConstraintLayout sortByLayout) {
    this.rootView = rootView;
    this.offersCount = offersCount;
    this.sortByImage = sortByImage;
    this.sortByText = sortByText;
    this.sortContainer = sortContainer;
    this.sortByLayout = sortByLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByWithCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. When attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.swiftly_offers_item_offers_sort_by_with_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortByWithCountBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // The four lookups run in field order and stop at the first null. For example, if
    // swiftly_offers_count and the sort image are found but swiftly_offers_item_sort_by_text is
    // not, id holds R.id.swiftly_offers_item_sort_by_text and swiftly_offers_sort_container is
    // never searched. The image and text are found from rootView, so they need not be inside the
    // sort container.
    missingId: {
      id = R.id.swiftly_offers_count;
      TextView offersCount = ViewBindings.findChildViewById(rootView, id);
      if (offersCount == null) {
        break missingId;
      }

      id = R.id.swiftly_offers_item_sort_by_image;
      ImageView sortByImage = ViewBindings.findChildViewById(rootView, id);
      if (sortByImage == null) {
        break missingId;
      }

      id = R.id.swiftly_offers_item_sort_by_text;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.swiftly_offers_sort_container;
      LinearLayout sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only runs
      // after all four children are found.
      ConstraintLayout sortByLayout = (ConstraintLayout) rootView;

      // sortByLayout and rootView receive the same reference.
      return new SortByWithCountBinding((ConstraintLayout) rootView, offersCount, sortByImage,
          sortByText, sortContainer, sortByLayout);
    }
    // The message names the failing id by its full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
