/*
 * Inflates or binds the store directory screen. Its ConstraintLayout root yields twenty-three
 * child views, looked up by ID in a fixed order, and is also stored a second time as emptyText.
 * Each field has the type its lookup is assigned to: itemList is a TextView, detailsLayout a
 * RecyclerView and phoneText a LinearLayout. The first lookup that yields null aborts binding with
 * a NullPointerException naming that ID, so no partly bound object is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.caltano.feature.storedirectory.ui.android.SwiftlyStoreDirectoryHoursLayout;
import com.caltano.framework.ui.android.SwiftlySwipeRefreshLayout;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class StoreDirectoryBinding {
  private final ConstraintLayout rootView;

  public final Button primaryButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView addressText;

  public final LinearLayout phoneText;

  public final LinearLayout hoursLayout;

  public final RecyclerView detailsLayout;

  public final TextView itemList;

  /**
   * Not looked up: bind stores the root view itself here, so it is the same object that getRoot()
   * returns.
   */
  public final ConstraintLayout emptyText;

  public final ImageView iconImage;

  public final TextView infoText;

  /**
   * The lookup's result is cast to this custom type on assignment, so a view of another class
   * under this ID throws ClassCastException rather than being reported as missing.
   */
  public final SwiftlyStoreDirectoryHoursLayout hoursView;

  public final View divider;

  public final ImageView closeIcon;

  public final TextView headerText;

  public final TextView footerText;

  public final TextView bannerText;

  public final ConstraintLayout contentLayout;

  public final androidx.core.widget.NestedScrollView scrollView;

  public final Button secondaryButton;

  public final ConstraintLayout footerLayout;

  public final TextView statusText;

  /**
   * Found by ID as a child of the root, unlike StoreTabsBinding, where the refresh layout is the
   * root itself.
   */
  public final SwiftlySwipeRefreshLayout refreshLayout;

  public final ConstraintLayout mainLayout;

  /**
   * Only bind calls this private constructor, and only after every looked-up view has been checked
   * non-null.
   */
  private StoreDirectoryBinding(ConstraintLayout rootView, Button primaryButton,
                                TextView titleText, TextView subtitleText,
                                TextView addressText, LinearLayout phoneText,
                                LinearLayout hoursLayout, RecyclerView detailsLayout,
                                TextView itemList, ConstraintLayout emptyText,
                                ImageView iconImage, TextView infoText,
                                SwiftlyStoreDirectoryHoursLayout hoursView, View divider,
                                ImageView closeIcon, TextView headerText,
                                TextView footerText, TextView bannerText,
                                ConstraintLayout contentLayout,
                                androidx.core.widget.NestedScrollView scrollView,
                                Button secondaryButton, ConstraintLayout footerLayout,
                                TextView statusText, SwiftlySwipeRefreshLayout refreshLayout,
                                ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.hoursLayout = hoursLayout;
    this.detailsLayout = detailsLayout;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.hoursView = hoursView;
    this.divider = divider;
    this.closeIcon = closeIcon;
    this.headerText = headerText;
    this.footerText = footerText;
    this.bannerText = bannerText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.refreshLayout = refreshLayout;
    this.mainLayout = mainLayout;
  }

  /**
   * Returns the view passed to bind, which is the same object as emptyText.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StoreDirectoryBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout parameters while bind
    // still receives the layout root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.storeDirectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreDirectoryBinding bind(View rootView) {
    // Holds the ID of the current lookup; since every break follows an assignment to it, the
    // message after the block names the view that failed. For example, a missing closeIcon is
    // reported by its own ID after the twelve earlier lookups succeeded.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      Button primaryButton = ViewBinder.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.addressText;
      TextView addressText = ViewBinder.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.phoneText;
      LinearLayout phoneText = ViewBinder.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = ViewIds.hoursLayout;
      LinearLayout hoursLayout = ViewBinder.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = ViewIds.detailsLayout;
      RecyclerView detailsLayout = ViewBinder.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.itemList;
      TextView itemList = ViewBinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // This cast sits between lookups and sets no id. If the root is not a ConstraintLayout it
      // throws ClassCastException here, after the first eight views are found and before the rest
      // are checked.
      ConstraintLayout emptyText = (ConstraintLayout) rootView;

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = ViewBinder.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.hoursView;
      SwiftlyStoreDirectoryHoursLayout hoursView = ViewBinder.findChildViewById(rootView, id);
      if (hoursView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.closeIcon;
      ImageView closeIcon = ViewBinder.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBinder.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBinder.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.bannerText;
      TextView bannerText = ViewBinder.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      androidx.core.widget.NestedScrollView scrollView = ViewBinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      Button secondaryButton = ViewBinder.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwiftlySwipeRefreshLayout refreshLayout = ViewBinder.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.mainLayout;
      ConstraintLayout mainLayout = ViewBinder.findChildViewById(rootView, id);
      // This is the last lookup; reaching the constructor means all twenty-three views were found.
      if (mainLayout == null) {
        break missingId;
      }

      // The root and emptyText are passed as two references to the same ConstraintLayout.
      return new StoreDirectoryBinding((ConstraintLayout) rootView, primaryButton, titleText,
          subtitleText, addressText, phoneText, hoursLayout, detailsLayout, itemList, emptyText,
          iconImage, infoText, hoursView, divider, closeIcon, headerText, footerText, bannerText,
          contentLayout, scrollView, secondaryButton, footerLayout, statusText, refreshLayout,
          mainLayout);
    }
    // getResourceName resolves the numeric ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
