package app.fenlalor;

import sysnify.com.luckyrelationshop.R;

/** Drawables that the filter chips of this package show. */
public final class DrawableIds {
  public static final int filter_expanded_icon = R.drawable.filter_expanded_icon;
  public static final int filter_collapsed_icon = R.drawable.filter_collapsed_icon;

  private DrawableIds() {}
}
