package app.taxonomy

import analytics.AnalyticsClient

/**
 * The dimension of [AnalyticsClient] that indicates the category.
 */
val AnalyticsClient.ATTR_CATEGORY_ID: String
    /**
     * The suppression only silences IDE spelling warnings on this string.
     */
    @Suppress("SpellCheckingInspection")
    get() = "CategoryId"
