/*
 * Creates navigation directions from the taxonomy menu screen to a category's details, through a
 * companion factory that wraps the sort and category in a private NavDirections data class.
 */
package com.caltano.tsmc.offers

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R.id as NavigationIds

class TaxonomyMenuDirections private constructor() {
    private data class TaxonomyToCategoryDetailsAction(
        private val sortBy: String? = null,
        private val categoryId: String? = null
    ) : NavDirections {
        override val actionId: Int =
            NavigationIds.action_tsmcOffersTaxonomyMenuFragment_to_tsmcOffersCategoryDetailsFragment

        override val arguments: Bundle
            get() {
                // Both keys are always written, holding null when no value was given, so the
                // destination finds sortBy and categoryId present.
                val result = Bundle()
                result.putString("sortBy", this.sortBy)
                result.putString("categoryId", this.categoryId)
                return result
            }

        // Reports the navigation action's name rather than this class's name.
        override fun toString(): String =
            "ActionTsmcOffersTaxonomyMenuFragmentToTsmcOffersCategoryDetailsFragment(sortBy=$sortBy, categoryId=$categoryId)"
    }

    public companion object {
        /**
         * The defaults let callers pass either argument alone.
         */
        public fun actionToCategoryDetails(sortBy: String? = null, categoryId: String? = null):
                NavDirections = TaxonomyToCategoryDetailsAction(sortBy, categoryId)
    }
}
