/*
 * Builds the navigation directions from the offers category details screen to an offer's details
 * screen. Both constructors are private, so create is the only way to get one, and it returns the
 * action typed as NavDirections.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class OffersCategoryDetailsFragmentDirections private constructor() {
    private data class OpenOfferDetailsAction(
        private val offerId: String,
        private val categoryId: String? = null,
        private val requestedWalletStateId: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_tsmcOffersCategoryDetailsFragment_to_tsmcOfferDetailsFragment

        /**
         * Builds a new Bundle on each read. A null categoryId is still stored under its key, and
         * requestedWalletStateId is 0 when create is called without it.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("categoryId", this.categoryId)
                result.putInt("requestedWalletStateId", this.requestedWalletStateId)
                return result
            }

        // Reports the navigation action's name rather than this class's
        override fun toString(): String =
            "ActionTsmcOffersCategoryDetailsFragmentToTsmcOfferDetailsFragment(offerId=" + offerId +
                ", categoryId=" + categoryId + ", requestedWalletStateId=" + requestedWalletStateId + ")"
    }

    companion object {
        fun create(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections = OpenOfferDetailsAction(offerId, categoryId, requestedWalletStateId)
    }
}
