/*
 * Creates navigation directions for leaving the claimed-offers screen, either to an offer's
 * details or to a category's details. The outer class has a private constructor, so callers only
 * use the companion factories, which wrap their arguments in private data classes implementing
 * NavDirections. Each action pairs a fixed action id with a Bundle whose string keys must match
 * the argument names the destination reads.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R.id as NavigationIds

class ClaimedOffersDirections private constructor() {
    /**
     * Being a data class, two actions with the same offer, category and wallet state compare equal
     * and share a hash code.
     */
    private data class ClaimedOfferDetailsAction(
        private val offerId: String,
        private val categoryId: String?,
        private val requestedWalletStateId: Int
    ) : NavDirections {
        override val actionId: Int =
            NavigationIds.action_tsmcClaimedOffersFragment_to_tsmcOfferDetailsFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, so changes made to one returned
                // Bundle do not reach later reads.
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("categoryId", this.categoryId)
                result.putInt("requestedWalletStateId", this.requestedWalletStateId)
                return result
            }

        // Reports the navigation action's name rather than this class's name.
        override fun toString(): String =
            "ActionTsmcClaimedOffersFragmentToTsmcOfferDetailsFragment(offerId=$offerId, categoryId=$categoryId, requestedWalletStateId=$requestedWalletStateId)"
    }

    private data class ClaimedCategoryDetailsAction(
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
        /**
         * Only offerId is required: actionToOfferDetails("42") yields categoryId null and
         * requestedWalletStateId 0 in the Bundle.
         */
        public fun actionToOfferDetails(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections = ClaimedOfferDetailsAction(offerId, categoryId, requestedWalletStateId)

        public fun actionToCategoryDetails(sortBy: String? = null, categoryId: String? = null):
                NavDirections = ClaimedCategoryDetailsAction(sortBy, categoryId)
    }
}
