/*
 * Wraps the badge layout. inflate builds the view tree and passes its root to bind. bind looks up
 * three child views by ID and stores the root, cast to LinearLayout, twice: once as rootView and
 * once as containerLayout. If a child is absent, bind throws a NullPointerException that names it.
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

public final class BadgeBinding {
  private final LinearLayout rootView;

  public final LinearLayout containerLayout;

  public final ImageView iconImage;

  public final TextView labelText;

  public final ImageView badgeImage;

  private BadgeBinding(LinearLayout rootView, LinearLayout containerLayout,
                       ImageView iconImage, TextView labelText,
                       ImageView badgeImage) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.badgeImage = badgeImage;
  }

  public static BadgeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                     boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters while
    // bind still gets the layout root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BadgeBinding bind(View rootView) {
    // Every break follows an assignment to id, so after the labeled block it names the view whose
    // lookup returned null; views found before it are discarded.
    int id;
    missingId: {
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = ViewIds.badgeIcon;
      ImageView iconImage = ViewBinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.badgeLabel;
      TextView labelText = ViewBinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = ViewBinder.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      return new BadgeBinding((LinearLayout) rootView, containerLayout, iconImage, labelText,
          badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
