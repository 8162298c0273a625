/*
 * Combines four offer sort dimensions with a fixed session and update into a triple whose third
 * value maps each dimension to its request key.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.data.UserSessionContext

/**
 * session and update are captured once, so every call returns the same pair alongside a freshly
 * built map.
 */
internal class OfferSortOptions(private val session: SessionInfo, private val update: UserSessionContext.Update) :
        (String, String, String, String) -> Triple<SessionInfo, UserSessionContext.Update, Map<String, String>> {
    /**
     * Argument order matters: plain, claimed, search, then redeemed, each stored under the request
     * key of the same kind, giving four entries.
     */
    override fun invoke(
            offerSortDimension: String,
            claimedOfferSortDimension: String,
            searchOfferSortDimension: String,
            redeemedOfferSortDimension: String
    ): Triple<SessionInfo, UserSessionContext.Update, Map<String, String>> =
            Triple(session, update,
                    mapOf(
                            "com.caltano.feature.offers.app.OFFER_SORT_OPTIONS_REQUEST" to offerSortDimension,
                            "com.caltano.feature.offers.app.CLAIMED_OFFER_SORT_OPTIONS_REQUEST" to claimedOfferSortDimension,
                            "com.caltano.feature.offers.app.SEARCH_OFFER_SORT_OPTIONS_REQUEST" to searchOfferSortDimension,
                            "com.caltano.feature.offers.app.REDEEMED_OFFER_SORT_OPTIONS_REQUEST" to redeemedOfferSortDimension)
            )
}
