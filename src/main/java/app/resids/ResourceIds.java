/*
 * Gathers view ids from the app's R class as constants with the same names, giving one place to
 * import them from.
 */
package app.resids;

import sysnify.com.luckyrelationshop.R;

/** View ids of the layouts that the bindings package binds. */
public final class ResourceIds {
  /**
   * Each constant holds its R.id value; removing an id from every layout makes the matching line
   * fail to compile.
   */
  public static final int actionButton = R.id.actionButton;
  public static final int actionSubtitleText = R.id.actionSubtitleText;
  public static final int actionTitleText = R.id.actionTitleText;
  public static final int captionText = R.id.captionText;
  public static final int cardSubtitleText = R.id.cardSubtitleText;
  public static final int cardTitleText = R.id.cardTitleText;
  public static final int iconImage = R.id.iconImage;
  public static final int labelText = R.id.labelText;
  public static final int leftImage = R.id.leftImage;
  public static final int logoImage = R.id.logoImage;
  public static final int messageText = R.id.messageText;
  public static final int recyclerView = R.id.recyclerView;
  public static final int refreshLayout = R.id.refreshLayout;
  public static final int rightImage = R.id.rightImage;
  public static final int storeAddressView = R.id.storeAddressView;
}
