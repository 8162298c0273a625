/*
 * Inflates or binds a small layout of an icon and a label with a LinearLayout root, exposing both
 * children and, through getRoot, the root. bind fails with a NullPointerException naming the first
 * child it cannot find.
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

public final class ImageTextBinding {
  private final LinearLayout rootView;

  public final ImageView iconImage;

  public final TextView labelText;

  private ImageTextBinding(LinearLayout rootView, ImageView iconImage,
                           TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageTextBinding inflate(LayoutInflater inflater,
                                         ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation means bind always receives the inflated layout root, not
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(LayoutIds.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.imageTextIcon;
      ImageView iconImage = ViewBinder.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.imageTextLabel;
      TextView labelText = ViewBinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only once both lookups have succeeded.
      return new ImageTextBinding((LinearLayout) rootView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
