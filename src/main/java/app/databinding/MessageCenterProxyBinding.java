/*
 * Gives typed access to the views of the message_center_proxy layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up four
 * child views by id and either builds the holder or throws, naming the first id it could not find.
 * Callers then use the public fields for the children and getRoot for the whole tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import sysnify.com.luckyrelationshop.R;
import androidx.viewbinding.ViewBindings;

public final class MessageCenterProxyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final FrameLayout heroAdBottom;

  @NonNull
  public final FrameLayout messageList;

  @NonNull
  public final LinearLayout noMessageLayout;

  private MessageCenterProxyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerDivider, @NonNull FrameLayout heroAdBottom,
      @NonNull FrameLayout messageList, @NonNull LinearLayout noMessageLayout) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.heroAdBottom = heroAdBottom;
    this.messageList = messageList;
    this.noMessageLayout = noMessageLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCenterProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false, so parent only supplies layout parameters and
    // attaching happens on the next lines. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.message_center_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCenterProxyBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing view is
    // reported. For example, if header_divider is found but heroAdBottom is not, id is left at
    // R.id.heroAdBottom and the two later lookups never run.
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.heroAdBottom;
      FrameLayout heroAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (heroAdBottom == null) {
        break missingId;
      }

      id = R.id.messageList;
      FrameLayout messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.noMessageLayout;
      LinearLayout noMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMessageLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MessageCenterProxyBinding((ConstraintLayout) rootView, headerDivider,
          heroAdBottom, messageList, noMessageLayout);
    }
    // getResourceName turns the failing id into its full name, in package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
