/*
 * Re-exposes layout resource ids from the app's R class under short names, so code in other
 * packages can refer to them through one class.
 */
package app.resids;

import sysnify.com.luckyrelationshop.R;

/** Layouts that the bindings package inflates. */
public final class LayoutIds {
  public static final int actionCard = R.layout.action_card;
  public static final int caption = R.layout.caption;
  public static final int card = R.layout.card;
  public static final int flyerStore = R.layout.flyer_store;
  public static final int imagePair = R.layout.image_pair;
  public static final int message = R.layout.message;
}
