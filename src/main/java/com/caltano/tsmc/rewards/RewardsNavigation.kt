/*
 * Builds the navigation directions the rewards screen uses to open its sibling destinations. Four
 * factory methods wrap a fixed action id in ActionOnlyNavDirections, which carries no arguments.
 * The other two return private classes that also pack their values into a Bundle. These classes
 * define value equality, so two directions built from the same values compare and hash alike.
 */
package com.caltano.tsmc.rewards

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

object RewardsNavigation {

    /**
     * One shared instance is enough because the class holds no state and each method builds a new
     * NavDirections per call.
     */
    val actions: Directions = Directions()

    class Directions {

        fun loadedRewardsAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcRewardsFragment_to_TSMCBrowseLoadedRewardsFragment)

        fun browseRewardsAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcRewardsFragment_to_TSMCBrowseRewardsFragment)

        fun claimedOffersAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcRewardsFragment_to_tsmcClaimedOffersFragment)

        // With the defaults, offerDetailsAction("42") yields offerId=42, categoryId=null and
        // requestedWalletStateId=0.
        fun offerDetailsAction(
            offerId: String,
            categoryId: String? = null,
            requestedWalletStateId: Int = 0
        ): NavDirections = OfferDetailsAction(offerId, categoryId, requestedWalletStateId)

        fun offersCategoryDetailsAction(
            sortBy: String? = null,
            categoryId: String? = null
        ): NavDirections = OffersCategoryAction(sortBy, categoryId)

        fun redeemedOffersAction(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tsmcRewardsFragment_to_tsmcRedeemedOffersFragment)
    }

    private class OfferDetailsAction(
        private val offerId: String,
        private val categoryId: String?,
        private val requestedWalletStateId: Int
    ) : NavDirections {

        override val actionId: Int = R.id.action_tsmcRewardsFragment_to_tsmcOfferDetailsFragment

        /**
         * A new Bundle is built on every read, so changing a returned Bundle never affects later
         * reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("offerId", offerId)
                // putString accepts null, so a missing category is stored as a null entry under
                // the key rather than left out.
                putString("categoryId", categoryId)
                putInt("requestedWalletStateId", requestedWalletStateId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfferDetailsAction) return false

            if (offerId != other.offerId) return false
            if (categoryId != other.categoryId) return false
            if (requestedWalletStateId != other.requestedWalletStateId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = offerId.hashCode()
            // Kotlin's hashCode on a nullable value gives 0 for null, so a null categoryId adds
            // nothing before the next multiply.
            result = 31 * result + categoryId.hashCode()
            result = 31 * result + requestedWalletStateId
            return result
        }

        override fun toString() =
            "ActionTsmcRewardsFragmentToTsmcOfferDetailsFragment(offerId=$offerId, categoryId=$categoryId, requestedWalletStateId=$requestedWalletStateId)"
    }

    private class OffersCategoryAction(
        private val sortBy: String? = null,
        private val categoryId: String? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_tsmcRewardsFragment_to_tsmcOffersCategoryDetailsFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // Calling offersCategoryDetailsAction() with no arguments stores null under both
                // keys.
                putString("sortBy", sortBy)
                putString("categoryId", categoryId)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OffersCategoryAction) return false

            if (sortBy != other.sortBy) return false
            if (categoryId != other.categoryId) return false

            return true
        }

        override fun hashCode(): Int {
            // With both values null, result stays 0 through both steps, so the hash is 0.
            var result = sortBy.hashCode()
            result = 31 * result + categoryId.hashCode()
            return result
        }

        override fun toString() =
            "ActionTsmcRewardsFragmentToTsmcOffersCategoryDetailsFragment(sortBy=$sortBy, categoryId=$categoryId)"
    }
}
