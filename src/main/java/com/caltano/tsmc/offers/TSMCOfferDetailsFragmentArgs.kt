/*
 * Rebuilds the offer details screen's arguments from a Bundle: offerId is required and must be
 * non-null, while categoryId falls back to null and requestedWalletStateId to 0 when their keys
 * are absent.
 */
package com.caltano.tsmc.offers

import android.os.Bundle

data class TSMCOfferDetailsFragmentArgs(
    val offerId: String,
    val categoryId: String?,
    val requestedWalletStateId: Int
) {

    companion object {

        fun fromBundle(bundle: Bundle): TSMCOfferDetailsFragmentArgs {
            // Set before any read so that values the Bundle unparcels are resolved with this
            // class's loader.
            bundle.classLoader = TSMCOfferDetailsFragmentArgs::class.java.classLoader
            val offerId: String
            if (bundle.containsKey("offerId")) {
                // A key present with a null value is rejected just like a missing key, but each
                // case has its own message.
                offerId = bundle.getString("offerId") ?: throw IllegalArgumentException("Argument \"offerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"offerId\" is missing and does not have an android:defaultValue")
            }
            return TSMCOfferDetailsFragmentArgs(
                offerId = offerId,
                categoryId = if (bundle.containsKey("categoryId")) {
                    bundle.getString("categoryId")
                } else {
                    null
                },
                requestedWalletStateId = if (bundle.containsKey("requestedWalletStateId")) {
                    bundle.getInt("requestedWalletStateId")
                } else {
                    0
                }
            )
        }

    }
}
