/*
 * Inflates or binds a LinearLayout-rooted row holding an icon, an inner row layout and three text
 * views, and exposes them along with getRoot. Lookups run in field order, and the first null
 * result ends binding with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class ItemInfoBinding {
  private final LinearLayout rootView;

  public final ImageView iconImage;

  public final LinearLayout rowLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  private ItemInfoBinding(LinearLayout rootView, ImageView iconImage,
                          LinearLayout rowLayout, TextView titleText,
                          TextView subtitleText, TextView valueText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.rowLayout = rowLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemInfoBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
    // The inflated root is added to parent only on request, so a null parent works only with
    // attachToParent false; bind receives the layout root either way.
    View root = inflater.inflate(LayoutIds.itemInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInfoBinding bind(View rootView) {
    // Tracks the ID most recently looked up, which the exception message reports once control
    // leaves the labeled block. For example, if the icon, row and title are present but the
    // subtitle is absent, the message reports the subtitle ID.
    int id;
    missingId: {
      id = ViewIds.itemInfoIcon;
      ImageView iconImage = ViewBinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.itemInfoRow;
      LinearLayout rowLayout = ViewBinder.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ViewIds.itemInfoTitle;
      TextView titleText = ViewBinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemInfoSubtitle;
      TextView subtitleText = ViewBinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemInfoValue;
      TextView valueText = ViewBinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemInfoBinding((LinearLayout) rootView, iconImage, rowLayout, titleText,
          subtitleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
