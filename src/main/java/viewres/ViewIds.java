package viewres;

import sysnify.com.luckyrelationshop.R;

/** View ids of the layouts that the app.binding bindings bind. */
public final class ViewIds {
  public static final int badgeIcon = R.id.badgeIcon;
  public static final int badgeImage = R.id.badgeImage;
  public static final int badgeLabel = R.id.badgeLabel;
  public static final int mapContainer = R.id.map_container;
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
