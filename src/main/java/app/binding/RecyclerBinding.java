/*
 * Inflates or binds a ConstraintLayout holding a text view and a RecyclerView, exposing both as
 * fields alongside the root returned by getRoot. bind checks the text view first, so when both are
 * absent the error names the text view's ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import viewutil.ViewBinder;
import viewres.LayoutIds;
import viewres.ViewIds;

public final class RecyclerBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyText;

  public final RecyclerView itemList;

  private RecyclerBinding(ConstraintLayout rootView, TextView emptyText,
                          RecyclerView itemList) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.itemList = itemList;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater,
                                        ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters while
    // bind still gets the inflated root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.recyclerEmptyText;
      TextView emptyText = ViewBinder.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds.recyclerList;
      RecyclerView itemList = ViewBinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root type is checked by this cast, after both children are found.
      return new RecyclerBinding((ConstraintLayout) rootView, emptyText, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
