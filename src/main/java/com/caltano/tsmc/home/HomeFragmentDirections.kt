/*
 * Builds the NavDirections that take the home fragment to the ObroTor, offer detail, category
 * details, taxonomy menu, product menu and set-your-store screens. Targets without arguments use
 * ActionOnlyNavDirections with an action id from R. The two targets with arguments use private
 * NavDirections classes. These classes pack their fields into a Bundle under fixed keys and define
 * equals, hashCode and toString over those fields, so two actions with equal arguments compare
 * equal.
 */
package com.caltano.tsmc.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class HomeFragmentDirections {

    companion object ActionFactory {

        fun actionToObroTor(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_homeFragment_to_tsmcObroTorFragment)
        }

        /**
         * categoryId defaults to null and requestedWalletStateId to 0. A call with only offerId
         * therefore puts a null categoryId and a 0 into the Bundle.
         */
        fun actionToOfferDetail(
                offerId: String,
                categoryId: String? = null,
                requestedWalletStateId: Int = 0
        ): NavDirections {
            return OfferDetailAction(offerId, categoryId, requestedWalletStateId)
        }

        fun actionToOffersCategoryDetails(
                sortBy: String? = null,
                categoryId: String? = null
        ): NavDirections {
            return OffersCategoryDetailsAction(sortBy, categoryId)
        }

        fun actionToOffersTaxonomyMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_homeFragment_to_tsmcOffersTaxonomyMenuFragment)
        }

        fun actionToProductMenu(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_homeFragment_to_tsmcProductMenuFragment)
        }

        fun actionToSetYourStore(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_homeFragment_to_tsmcSetYourStoreFragment)
        }
    }

    private class OfferDetailAction(
            private val offerId: String,
            private val categoryId: String?,
            private val requestedWalletStateId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_tsmcOfferDetailFragment

        /**
         * Each read builds a new Bundle, so a caller that changes the returned Bundle does not
         * change this action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("categoryId", this.categoryId)
                result.putInt("requestedWalletStateId", this.requestedWalletStateId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OfferDetailAction) return false
            var result = true
            // All three fields are compared. categoryId uses Kotlin ==, so two null categoryIds
            // count as equal.
            result = result && offerId == other.offerId
            result = result && categoryId == other.categoryId
            result = result && requestedWalletStateId == other.requestedWalletStateId
            return result
        }

        override fun hashCode(): Int {
            var result = offerId.hashCode()
            // Kotlin's nullable hashCode returns 0 for a null categoryId. For example, offerId "a"
            // with no category and state 0 gives 31 * (31 * 97 + 0) + 0 = 93217.
            result = 31 * result + categoryId.hashCode()
            result = 31 * result + requestedWalletStateId
            return result
        }

        override fun toString(): String {
            // A null value prints as null. For example, the action for "7", null and 0 prints
            // ActionHomeFragmentToTsmcOfferDetailFragment(offerId=7, categoryId=null,
            // requestedWalletStateId=0).
            var result = "ActionHomeFragmentToTsmcOfferDetailFragment("
            result += "offerId=" + offerId
            result += ", categoryId=" + categoryId
            result += ", requestedWalletStateId=" + requestedWalletStateId
            result += ")"
            return result
        }
    }

    /**
     * Both arguments are optional, and putString stores null under the key of an absent argument.
     */
    private class OffersCategoryDetailsAction(
            private val sortBy: String? = null,
            private val categoryId: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_tsmcOffersCategoryDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("sortBy", this.sortBy)
                result.putString("categoryId", this.categoryId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OffersCategoryDetailsAction) return false
            var result = true
            result = result && sortBy == other.sortBy
            result = result && categoryId == other.categoryId
            return result
        }

        override fun hashCode(): Int {
            // When sortBy and categoryId are both null, the hash is 31 * 0 + 0 = 0.
            var result = sortBy.hashCode()
            result = 31 * result + categoryId.hashCode()
            return result
        }

        override fun toString(): String {
            var result = "ActionHomeFragmentToTsmcOffersCategoryDetailsFragment("
            result += "sortBy=" + sortBy
            result += ", categoryId=" + categoryId
            result += ")"
            return result
        }
    }
}
