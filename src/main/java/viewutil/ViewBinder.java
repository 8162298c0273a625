package viewutil;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Child lookup for the app.binding view bindings (done by androidx ViewBindings). */
public final class ViewBinder {
  private ViewBinder() {}

  public static <T extends View> T findChildViewById(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
