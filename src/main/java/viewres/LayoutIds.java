/*
 * Maps the app's layout resource ids to constants with short camel-case names, so binding code
 * outside the app's R package can name these layouts through one class.
 */
package viewres;

import sysnify.com.luckyrelationshop.R;

/** Layouts that the app.binding bindings inflate. */
public final class LayoutIds {
  public static final int badge = R.layout.badge;
  public static final int imageText = R.layout.image_text;
  public static final int includedContainer = R.layout.included_container;
  public static final int itemInfo = R.layout.item_info;
  public static final int map = R.layout.map;
  public static final int recycler = R.layout.recycler;
  public static final int storeDirectory = R.layout.store_directory;
  public static final int storeTabs = R.layout.store_tabs;
}
