package taxonomynodes

import analytics.AnalyticsClient

/** Logs a tap on an offer of a list screen: the offer, the screen and the category it was listed under ("*" for all). */
fun AnalyticsClient.logOfferClicked(offerId: String, screenName: String, categoryId: String) =
    trackEvent("offer_clicked", mapOf("offer_id" to offerId, "screen_name" to screenName, "category_id" to categoryId))
