/*
 * Builds navigation directions that lead from the TsmcPelbeVex fragment to the offer details or
 * product details screen. Callers use the two companion functions, which fill in default argument
 * values and return private data classes. The navigation component reads the actionId and the
 * arguments Bundle from those classes.
 */
package com.caltano.tsmc.slp

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

/**
 * The private constructor makes the companion functions the only way to get these directions.
 */
class TsmcPelbeVexDirections private constructor() {
    companion object {
        fun offerDetailsAction(offerId: String, categoryId: String? = null, requestedWalletStateId: Int = 0): NavDirections =
                ActionTsmcPelbeVexFragmentToOfferDetailsFragment(offerId = offerId, categoryId = categoryId, requestedWalletStateId = requestedWalletStateId)

        fun productDetailsAction(productId: String, categoryId: String? = null, mixAndMatchId: String? = null, fromScan: Boolean = false, fromProductList: Boolean = false, fromSearch: Boolean = false): NavDirections =
                ActionTsmcPelbeVexFragmentToProductDetailsFragment(productId = productId, categoryId = categoryId, mixAndMatchId = mixAndMatchId, fromScan = fromScan, fromProductList = fromProductList, fromSearch = fromSearch)
    }

    /**
     * Because this is a data class, two actions with the same offer, category and wallet-state
     * values compare equal.
     */
    private data class ActionTsmcPelbeVexFragmentToOfferDetailsFragment(val offerId: String, val categoryId: String?, val requestedWalletStateId: Int) : NavDirections {
        override val actionId: Int = R.id.action_tsmcPelbeVexFragment_to_offerDetailsFragment

        /**
         * A new Bundle is built on every read. A null categoryId is still stored under its key,
         * and requestedWalletStateId is 0 when the caller leaves it out.
         */
        override val arguments: Bundle
            get() = bundleOf(
                    "offerId" to offerId,
                    "categoryId" to categoryId,
                    "requestedWalletStateId" to requestedWalletStateId
            )
    }

    private data class ActionTsmcPelbeVexFragmentToProductDetailsFragment(val productId: String, val categoryId: String?, val mixAndMatchId: String?, val fromScan: Boolean, val fromProductList: Boolean, val fromSearch: Boolean) : NavDirections {
        override val actionId: Int = R.id.action_tsmcPelbeVexFragment_to_productDetailsFragment

        override val arguments: Bundle
            get() = bundleOf(
                    "productId" to productId,
                    "categoryId" to categoryId,
                    "mixAndMatchId" to mixAndMatchId,
                    "fromScan" to fromScan,
                    "fromProductList" to fromProductList,
                    "fromSearch" to fromSearch
            )
    }
}
