/*
 * Builds navigation directions from offer details to category details: the companion factory wraps
 * two optional strings in a private data class that exposes a fixed action id and packs both
 * values into a new Bundle each time arguments is read.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class OfferDetailsDirections2 private constructor() {

    companion object {

        fun actionToCategoryDetails(
            sortBy: String? = null,
            categoryId: String? = null
        ): NavDirections = ActionTsmcOfferDetailsFragmentToTsmcOffersCategoryDetailsFragment(sortBy, categoryId)

    }

    private data class ActionTsmcOfferDetailsFragmentToTsmcOffersCategoryDetailsFragment(
        val sortBy: String? = null,
        val categoryId: String? = null
    ) : NavDirections {

        override val actionId: Int = R.id.action_tsmcOfferDetailsFragment_to_tsmcOffersCategoryDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null value still stores the key, so a reader checking containsKey finds it
                // present.
                result.putString("sortBy", this.sortBy)
                result.putString("categoryId", this.categoryId)
                return result
            }
    }

}
