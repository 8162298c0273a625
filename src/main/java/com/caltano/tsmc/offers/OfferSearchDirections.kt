/*
 * Builds navigation directions from offer search to offer details. The companion factory fills in
 * defaults of a null category and wallet state 0. The private data class writes the three values
 * under the same keys that TSMCOfferDetailsFragmentArgs.fromBundle reads.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class OfferSearchDirections private constructor() {

    companion object {

        fun actionToOfferDetails(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections = ActionTsmcOfferSearchFragmentToTsmcOfferDetailsFragment(offerId, categoryId, requestedWalletStateId)

    }

    private data class ActionTsmcOfferSearchFragmentToTsmcOfferDetailsFragment(
        val offerId: String,
        val categoryId: String?,
        val requestedWalletStateId: Int
    ) : NavDirections {

        override val actionId: Int = R.id.action_tsmcOfferSearchFragment_to_tsmcOfferDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("categoryId", this.categoryId)
                // Written even when 0, which matches the reader's fallback, so a default and an
                // explicit 0 arrive the same way.
                result.putInt("requestedWalletStateId", this.requestedWalletStateId)
                return result
            }
    }

}
