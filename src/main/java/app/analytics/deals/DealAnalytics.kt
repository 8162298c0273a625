/*
 * Extension functions on AnalyticsClient that name three deal events and a coupon-id key, then
 * send each event through track with the deal id and screen name as properties. Only the
 * detail-view logger may add a third property, the deep link.
 */
package app.analytics.deals

import analytics.AnalyticsClient
import app.deeplink.deepLinkUri
import session.screenNameKey

fun AnalyticsClient.dealCardViewEvent(): String {
  return "deal_card_view"
}

fun AnalyticsClient.dealCardClickEvent(): String {
  return "deal_card_click"
}

fun AnalyticsClient.dealDetailViewEvent(): String {
  return "deal_detail_view"
}

fun AnalyticsClient.couponIdKey(): String {
  return "CouponId"
}

fun AnalyticsClient.logDealCardView(
  dealId: String,
  screenName: String,
) {
  track(
    dealCardViewEvent(),
    mapOf(
      couponIdKey() to dealId,
      screenNameKey() to screenName,
    ),
  )
}

fun AnalyticsClient.logDealCardClick(
  dealId: String,
  screenName: String,
) {
  track(
    dealCardClickEvent(),
    mapOf(
      couponIdKey() to dealId,
      screenNameKey() to screenName,
    ),
  )
}

fun AnalyticsClient.logDealDetailView(
  dealId: String,
  screenName: String,
  deepLink: String? = null,
) {
  // The map is built step by step so the deep-link entry can be left out; when deepLink is null,
  // no key is added and no null value is ever put.
  track(
    dealDetailViewEvent(),
    mutableMapOf<String, String>().apply {
      put(couponIdKey(), dealId)
      put(screenNameKey(), screenName)
      deepLink?.let { put(deepLinkUri(), it) }
    },
  )
}
