package app.fenlalor;

import sysnify.com.luckyrelationshop.R;

/** Drawables that the filter chips and the compact price of this package show. */
public final class DrawableIds {
  public static final int filter_expanded_icon = R.drawable.filter_expanded_icon;
  public static final int filter_collapsed_icon = R.drawable.filter_collapsed_icon;
  /** The compact price's banners (CompactFenlaLor). */
  public static final int defaultBanner = R.drawable.price_banner_default;
  public static final int clearanceBanner = R.drawable.ic_green_product_flag_banner;
  public static final int buyGetBanner = R.drawable.ic_product_flag_banner;

  private DrawableIds() {}
}
