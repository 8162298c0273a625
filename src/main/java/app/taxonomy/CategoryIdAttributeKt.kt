package app.taxonomy

import analytics.AnalyticsClient

/**
 * The category dimension's name, as the offer and product analytics ask for it.
 */
fun AnalyticsClient.getCategoryIdAttribute(): String = ATTR_CATEGORY_ID
