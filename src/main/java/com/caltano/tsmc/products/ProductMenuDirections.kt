/*
 * Builds the single navigation request from the product menu screen to the merchandized category
 * screen. The companion factory wraps a private data class and returns it as NavDirections. Its
 * keys and defaults match MerchandizedCategoryDirections.actionToMerchandizedCategory, so the
 * category screen receives the same argument shape from either screen. Only the action id differs
 * between the two.
 */
package com.caltano.tsmc.products

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class ProductMenuDirections {

    companion object {
        /**
         * With no arguments this opens the default root category id, with empty subcategory ids
         * and a null template.
         */
        fun actionToMerchandizedCategory(
            categoryId: String = "Mobile/P+C/Product/RootCategoryId",
            subcategoryId1: String = "",
            subcategoryId2: String = "",
            initialRenderingTemplate: String? = null
        ): NavDirections =
            ProductMenuDirections.ToMerchandizedCategoryFromMenuAction(
                categoryId,
                subcategoryId1,
                subcategoryId2,
                initialRenderingTemplate
            )
    }

    /**
     * The constructor defaults repeat the factory's, so a direct construction gives the same
     * bundle as a bare factory call.
     */
    private data class ToMerchandizedCategoryFromMenuAction(
        val categoryId: String = "Mobile/P+C/Product/RootCategoryId",
        val subcategoryId1: String = "",
        val subcategoryId2: String = "",
        val initialRenderingTemplate: String? = null
    ) : NavDirections {

        override val actionId: Int get() =
            R.id.action_tsmcProductMenuFragment_to_tsmcMerchandizedCategoryFragment

        /**
         * Empty strings and a null template are still written, so every key is present in the
         * bundle the category screen reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("categoryId", this.categoryId)
            result.putString("subcategoryId1", this.subcategoryId1)
            result.putString("subcategoryId2", this.subcategoryId2)
            result.putString("initialRenderingTemplate", this.initialRenderingTemplate)
            return result
        }

        override fun toString(): String =
            "ActionTsmcProductMenuFragmentToTsmcMerchandizedCategoryFragment(categoryId=$categoryId, subcategoryId1=$subcategoryId1, subcategoryId2=$subcategoryId2, initialRenderingTemplate=$initialRenderingTemplate)"
    }
}
