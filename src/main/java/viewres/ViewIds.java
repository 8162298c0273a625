/*
 * Maps view ids from the layouts that the bindings bind to constants with short names. The
 * store_directory_ prefix is dropped from the constant names, and the remaining constants copy
 * their resource names or turn them into camel case. Binding code reads these constants instead of
 * the R class.
 */
package viewres;

import sysnify.com.luckyrelationshop.R;

/** View ids of the layouts that the app.binding bindings bind. */
public final class ViewIds {
  public static final int badgeIcon = R.id.badgeIcon;
  public static final int badgeImage = R.id.badgeImage;
  public static final int badgeLabel = R.id.badgeLabel;
  /**
   * The constant turns the resource's underscore name (map_container) into the camel case that the
   * other constants use.
   */
  public static final int mapContainer = R.id.map_container;
  /**
   * From here down to mainLayout, each constant drops its resource's store_directory_ prefix. A
   * new id from that layout needs a name that does not clash with the detail, item-info or other
   * constants below.
   */
  public static final int primaryButton = R.id.store_directory_primary_button;
  public static final int titleText = R.id.store_directory_title_text;
  public static final int subtitleText = R.id.store_directory_subtitle_text;
  public static final int addressText = R.id.store_directory_address_text;
  public static final int phoneText = R.id.store_directory_phone_text;
  public static final int hoursLayout = R.id.store_directory_hours_layout;
  public static final int detailsLayout = R.id.store_directory_details_layout;
  public static final int itemList = R.id.store_directory_item_list;
  public static final int iconImage = R.id.store_directory_icon_image;
  public static final int infoText = R.id.store_directory_info_text;
  public static final int hoursView = R.id.store_directory_hours_view;
  public static final int divider = R.id.store_directory_divider;
  public static final int closeIcon = R.id.store_directory_close_icon;
  public static final int headerText = R.id.store_directory_header_text;
  public static final int footerText = R.id.store_directory_footer_text;
  public static final int bannerText = R.id.store_directory_banner_text;
  public static final int contentLayout = R.id.store_directory_content_layout;
  public static final int scrollView = R.id.store_directory_scroll_view;
  public static final int secondaryButton = R.id.store_directory_secondary_button;
  public static final int footerLayout = R.id.store_directory_footer_layout;
  public static final int statusText = R.id.store_directory_status_text;
  public static final int refreshLayout = R.id.store_directory_refresh_layout;
  public static final int mainLayout = R.id.store_directory_main_layout;
  /**
   * From here to the end of the class, each constant has the same name as its resource id.
   */
  public static final int mapFab = R.id.mapFab;
  public static final int detailContentLayout = R.id.detailContentLayout;
  public static final int detailDivider = R.id.detailDivider;
  public static final int detailFooterDivider = R.id.detailFooterDivider;
  public static final int detailIcon = R.id.detailIcon;
  public static final int detailPanel = R.id.detailPanel;
  public static final int detailPriceText = R.id.detailPriceText;
  public static final int detailPrimaryButton = R.id.detailPrimaryButton;
  public static final int detailSecondaryButton = R.id.detailSecondaryButton;
  public static final int detailSubtitleText = R.id.detailSubtitleText;
  public static final int detailTitleText = R.id.detailTitleText;
  public static final int imageTextIcon = R.id.imageTextIcon;
  public static final int imageTextLabel = R.id.imageTextLabel;
  public static final int itemInfoIcon = R.id.itemInfoIcon;
  public static final int itemInfoRow = R.id.itemInfoRow;
  public static final int itemInfoSubtitle = R.id.itemInfoSubtitle;
  public static final int itemInfoTitle = R.id.itemInfoTitle;
  public static final int itemInfoValue = R.id.itemInfoValue;
  public static final int recyclerEmptyText = R.id.recyclerEmptyText;
  public static final int recyclerList = R.id.recyclerList;
  public static final int tabLayout = R.id.tabLayout;
  public static final int tabsHeaderLayout = R.id.tabsHeaderLayout;
  public static final int tabsPager = R.id.tabsPager;
}
