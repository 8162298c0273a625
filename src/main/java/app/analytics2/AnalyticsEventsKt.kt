/*
 * Logs a category-view event with the screen name and category id attached to the caller's
 * attributes.
 */
package app.analytics2

import app.analytics.AnalyticsClient
import app.data.screenNameKey
import app.taxonomy.ATTR_CATEGORY_ID

fun AnalyticsClient.logCategoryView(categoryId: String, screenName: String, additionalAttrs: Map<String, String> = emptyMap()) {
    // The fixed keys sit on the right of the map plus, so they override any caller attribute with
    // the same key.
    track(EVENT_CATEGORY_VIEW, additionalAttrs + mapOf(screenNameKey() to screenName, ATTR_CATEGORY_ID to categoryId))
}

val AnalyticsClient.EVENT_CATEGORY_VIEW: String
    get() = "category_view"
