/*
 * Passes a session update that carries at least one of four offer sort-option requests: plain,
 * claimed, search or redeemed.
 */
package com.caltano.tsmc.main

import app.data.UserSessionContext
import app.offers5.hasClaimedOfferSortOptionsRequest
import app.offers5.hasOfferSortOptionsRequest
import app.offers5.hasRedeemedOfferSortOptionsRequest
import app.offers5.hasSearchOfferSortOptionsRequest

internal object EligibleItemFilter : (UserSessionContext.Update) -> Boolean {
    override fun invoke(it: UserSessionContext.Update): Boolean {
        // The OR short-circuits, so the later checks run only when every earlier one is false.
        return it.hasOfferSortOptionsRequest()
                || it.hasClaimedOfferSortOptionsRequest()
                || it.hasSearchOfferSortOptionsRequest()
                || it.hasRedeemedOfferSortOptionsRequest()
    }
}
