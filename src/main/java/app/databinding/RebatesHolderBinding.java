/*
 * Wraps the rebates_holder layout, whose root is itself a ComposeView. No child views are looked
 * up, so bind only checks and casts the root, and both getRoot and composeView return that one
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import sysnify.com.luckyrelationshop.R;

public final class RebatesHolderBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private RebatesHolderBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static RebatesHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rebates_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebatesHolderBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, this check is what stops a null root. Casting null does not
    // throw, so without this check the null would pass into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a ComposeView, and the same
    // reference is passed as both constructor arguments.
    ComposeView root = (ComposeView) rootView;

    return new RebatesHolderBinding((ComposeView) rootView, root);
  }
}
