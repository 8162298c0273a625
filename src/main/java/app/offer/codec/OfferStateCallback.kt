package app.offer.codec

import app.callback.BaseCallback

/**
 * Callback notified about offer state changes.
 */
interface OfferStateCallback : BaseCallback {
    /**
     * Relays concise information about an [OfferStateUpdate] to an observer.
     * @param userId The identifier of the user of the offer
     * @param chainId The identifier of the chain the offer belongs to
     * @param offerId The identifier of the offer
     * @param timestamp When the update occurred
     * @param state A textual representation of the state of the offer
     */
    fun onOfferStateChanged(userUuid: String, chainUuid: String, offerId: String, redeemedDateUtc: Long, redeemedDateZoneOffset: String)
}
