/*
 * Creates navigation directions to offer details and to category details, built the same way as
 * ClaimedOffersDirections: a private constructor, companion factories and private data classes
 * implementing NavDirections. Both actions carry the same action ids, argument keys and toString
 * text as the claimed-offers actions, so a destination receives identical Bundles whichever of the
 * two factories built the directions.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R.id as NavigationIds

class OfferDetailsDirections private constructor() {
    private data class OfferDetailsAction(
        private val offerId: String,
        private val categoryId: String?,
        private val requestedWalletStateId: Int
    ) : NavDirections {
        override val actionId: Int =
            NavigationIds.action_tsmcClaimedOffersFragment_to_tsmcOfferDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("offerId", this.offerId)
                // putString accepts a null categoryId, so the key is still present in the Bundle
                // and maps to null.
                result.putString("categoryId", this.categoryId)
                result.putInt("requestedWalletStateId", this.requestedWalletStateId)
                return result
            }

        // Reports the navigation action's name rather than this class's name.
        override fun toString(): String =
            "ActionTsmcClaimedOffersFragmentToTsmcOfferDetailsFragment(offerId=$offerId, categoryId=$categoryId, requestedWalletStateId=$requestedWalletStateId)"
    }

    /**
     * Both arguments default to null, so CategoryDetailsAction() produces a Bundle with its sortBy
     * and categoryId keys mapped to null.
     */
    private data class CategoryDetailsAction(
        private val sortBy: String? = null,
        private val categoryId: String? = null
    ) : NavDirections {
        override val actionId: Int =
            NavigationIds.action_tsmcClaimedOffersFragment_to_tsmcOffersCategoryDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sortBy", this.sortBy)
                result.putString("categoryId", this.categoryId)
                return result
            }

        // Reports the navigation action's name rather than this class's name.
        override fun toString(): String =
            "ActionTsmcClaimedOffersFragmentToTsmcOffersCategoryDetailsFragment(sortBy=$sortBy, categoryId=$categoryId)"
    }

    public companion object {
        public fun actionToOfferDetails(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections = OfferDetailsAction(offerId, categoryId, requestedWalletStateId)

        /**
         * Wraps whatever sort and category it is given, with no check that either is non-null.
         */
        public fun actionToCategoryDetails(sortBy: String? = null, categoryId: String? = null):
        NavDirections = CategoryDetailsAction(sortBy, categoryId)
    }
}
