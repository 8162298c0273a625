/*
 * Checks a UserSessionContext.Update for changes to the sort-option request keys and the sort
 * keys. A request check is true only when its key changed and was not removed. A sort check is
 * true for any change, removal included. The sort keys are the constants shared with
 * OfferSortPreferencesKt.
 */
package app.offers5

import app.data.UserSessionContext

const val OFFER_SORT_OPTIONS_REQUEST_KEY = "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST"
/**
 * Example: a removed request key reports isChanged true and wasRemoved true, so this returns
 * false. A newly set key returns true.
 */
fun UserSessionContext.Update.hasOfferSortOptionsRequest() =
    this.isChanged(OFFER_SORT_OPTIONS_REQUEST_KEY) && this.wasRemoved(OFFER_SORT_OPTIONS_REQUEST_KEY).not()

const val SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY = "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST"
fun UserSessionContext.Update.hasSearchOfferSortOptionsRequest() =
    this.isChanged(SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY) && this.wasRemoved(SEARCH_OFFER_SORT_OPTIONS_REQUEST_KEY).not()

const val REDEEMED_OFFER_SORT_OPTIONS_REQUEST_KEY = "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST"
fun UserSessionContext.Update.hasRedeemedOfferSortOptionsRequest() =
    this.isChanged(REDEEMED_OFFER_SORT_OPTIONS_REQUEST_KEY) && this.wasRemoved(REDEEMED_OFFER_SORT_OPTIONS_REQUEST_KEY).not()

const val CLAIMED_OFFER_SORT_OPTIONS_REQUEST_KEY = "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST"
fun UserSessionContext.Update.hasClaimedOfferSortOptionsRequest() =
    this.isChanged(CLAIMED_OFFER_SORT_OPTIONS_REQUEST_KEY) && this.wasRemoved(CLAIMED_OFFER_SORT_OPTIONS_REQUEST_KEY).not()

/**
 * A removal also counts here, because wasRemoved is not checked.
 */
fun UserSessionContext.Update.hasOfferSort() =
    this.isChanged(OFFER_SORT_KEY)

fun UserSessionContext.Update.hasRedeemedOfferSort() =
    this.isChanged(REDEEMED_OFFER_SORT_KEY)

fun UserSessionContext.Update.hasClaimedOfferSort() =
    this.isChanged(CLAIMED_OFFER_SORT_KEY)
