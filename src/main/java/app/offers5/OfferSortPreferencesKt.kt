/*
 * Reads the stored sort choices for the offer lists from UserSessionContext under fixed keys.
 * Three getters take a default and throw IllegalStateException if getValueOrDefault still returns
 * null. The claimed getter takes no default and returns the nullable value unchanged.
 */
package app.offers5

import app.data.UserSessionContext
import app.data.getValueOrDefault

/**
 * The change checks in OfferSortOptionsKt also watch these keys, so renaming one affects both
 * files.
 */
internal const val OFFER_SORT_KEY = "com.caltano.feature.offers.app.OFFER_SORT"
internal const val SEARCH_OFFER_SORT_KEY = "com.caltano.feature.offers.app.SEARCH_OFFER_SORT"
internal const val REDEEMED_OFFER_SORT_KEY = "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT"
internal const val CLAIMED_OFFER_SORT_KEY = "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT"

fun UserSessionContext.getOfferSort(defaultValue: String): String =
    this.getValueOrDefault(OFFER_SORT_KEY, defaultValue)
        ?: throw IllegalStateException("Required value was null.".toString())

fun UserSessionContext.getSearchOfferSort(defaultValue: String): String =
    this.getValueOrDefault(SEARCH_OFFER_SORT_KEY, defaultValue)
        ?: throw IllegalStateException("Required value was null.".toString())

fun UserSessionContext.getRedeemedOfferSort(defaultValue: String): String =
    this.getValueOrDefault(REDEEMED_OFFER_SORT_KEY, defaultValue)
        ?: throw IllegalStateException("Required value was null.".toString())

fun UserSessionContext.getClaimedOfferSort(): String? =
    this.getValueOrDefault(CLAIMED_OFFER_SORT_KEY)
