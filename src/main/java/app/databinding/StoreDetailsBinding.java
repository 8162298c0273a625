/*
 * Gives typed access to the store details layout, a root ConstraintLayout with eleven children.
 * They include the address and title text, the hours container, the department and phone
 * containers, a card used as the directions control, a map container frame, the store logo and
 * text, a barrier and a background view. inflate creates the tree and hands it to bind. bind
 * resolves each child by id in a fixed order and throws, naming the first id it cannot find. Every
 * field of a returned holder is therefore non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.caltano.tsmc.storedirectory.DepartmentContainerLayout;
import com.caltano.tsmc.storedirectory.PhoneContainerLayout;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class StoreDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout allHoursContainer;

  /**
   * Declared as DepartmentContainerLayout, so the view under store_detail_departments_container
   * must be that type, not just any ViewGroup.
   */
  @NonNull
  public final DepartmentContainerLayout departmentsContainer;

  /**
   * Held as a MaterialCardView rather than a Button; the layout's card under this id serves as the
   * directions control.
   */
  @NonNull
  public final MaterialCardView directionsButton;

  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final ImageView myStoreLogo;

  @NonNull
  public final TextView myStoreText;

  @NonNull
  public final PhoneContainerLayout phoneContainer;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Barrier bound from the id store_detail_title_vertical_limit; it has no
   * drawing of its own and only positions other views.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final View topSectionBackground;

  private StoreDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout allHoursContainer,
      @NonNull DepartmentContainerLayout departmentsContainer,
      @NonNull MaterialCardView directionsButton, @NonNull FrameLayout mapFragmentContainer,
      @NonNull ImageView myStoreLogo, @NonNull TextView myStoreText,
      @NonNull PhoneContainerLayout phoneContainer, @NonNull TextView title,
      @NonNull Barrier titleBarrier, @NonNull View topSectionBackground) {
    this.rootView = rootView;
    this.address = address;
    this.allHoursContainer = allHoursContainer;
    this.departmentsContainer = departmentsContainer;
    this.directionsButton = directionsButton;
    this.mapFragmentContainer = mapFragmentContainer;
    this.myStoreLogo = myStoreLogo;
    this.myStoreText = myStoreText;
    this.phoneContainer = phoneContainer;
    this.title = title;
    this.titleBarrier = titleBarrier;
    this.topSectionBackground = topSectionBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters. The optional attach is
    // then done by hand and throws if parent is null.
    View root = inflater.inflate(R.layout.tsmc_store_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailsBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Eleven lookups run in field order and stop at the first null. For example, if the address,
    // hours container and departments container are found but store_detail_map_directions_button
    // is not, id holds that id, and the remaining seven views are never searched. Reordering these
    // blocks changes which id is reported when several are missing.
    missingId: {
      id = R.id.store_detail_address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.store_detail_all_hours_container;
      LinearLayout allHoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (allHoursContainer == null) {
        break missingId;
      }

      id = R.id.store_detail_departments_container;
      // findChildViewById is generic, so assigning to DepartmentContainerLayout casts implicitly.
      // A view of another type under this id throws ClassCastException here, not the missing-view
      // exception.
      DepartmentContainerLayout departmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (departmentsContainer == null) {
        break missingId;
      }

      id = R.id.store_detail_map_directions_button;
      MaterialCardView directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.store_detail_map_fragment_container;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.store_detail_my_store_logo;
      ImageView myStoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (myStoreLogo == null) {
        break missingId;
      }

      id = R.id.store_detail_my_store_text;
      TextView myStoreText = ViewBindings.findChildViewById(rootView, id);
      if (myStoreText == null) {
        break missingId;
      }

      id = R.id.store_detail_phone_container;
      // The same implicit cast applies: the view under store_detail_phone_container must be a
      // PhoneContainerLayout.
      PhoneContainerLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.store_detail_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.store_detail_title_vertical_limit;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.store_detail_top_section_background;
      View topSectionBackground = ViewBindings.findChildViewById(rootView, id);
      if (topSectionBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only runs
      // once all eleven children are found.
      return new StoreDetailsBinding((ConstraintLayout) rootView, address, allHoursContainer,
          departmentsContainer, directionsButton, mapFragmentContainer, myStoreLogo, myStoreText,
          phoneContainer, title, titleBarrier, topSectionBackground);
    }
    // For the directions example above, the message ends with the full name of
    // store_detail_map_directions_button in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
