/*
 * Binds a LinearLayout root that contains the detail panel, handing that subtree to
 * DetailPanelBinding.bind so the panel's nine views are checked as part of binding this layout. A
 * missing panel view is reported here. A missing view inside the panel is reported by the nested
 * bind, with its own ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class IncludedContainerBinding {
  private final LinearLayout rootView;

  public final DetailPanelBinding detailPanel;

  private IncludedContainerBinding(LinearLayout rootView,
                                   DetailPanelBinding detailPanel) {
    this.rootView = rootView;
    this.detailPanel = detailPanel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludedContainerBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  public static IncludedContainerBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent,
                                                 boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.includedContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludedContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.detailPanel;
      View detailPanel = ViewBinder.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, and this binding is not built.
      DetailPanelBinding binding_detailPanel = DetailPanelBinding.bind(detailPanel);

      return new IncludedContainerBinding((LinearLayout) rootView, binding_detailPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
