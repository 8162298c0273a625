/*
 * Builds the navigation requests that leave the merchandized category screen: one opens product
 * detail, the other opens the same category screen again for a deeper category level. Callers get
 * them only through the companion factories, which hand back private data classes as plain
 * NavDirections. Each action turns its fields into a Bundle whose keys are the argument names the
 * destination reads. The product detail keys match what ProductDetailFragmentArgs.fromBundle
 * reads.
 */
package com.caltano.tsmc.products

import android.os.Bundle
import androidx.navigation.NavDirections
import sysnify.com.luckyrelationshop.R

class MerchandizedCategoryDirections {

    /**
     * productId is the only non-null string. The two nullable ids and the three source flags are
     * passed through unchanged for the detail screen to read back.
     */
    private data class ToProductDetailAction(
        val productId: String,
        val categoryId: String?,
        val mixAndMatchId: String?,
        val fromScan: Boolean,
        val fromProductList: Boolean,
        val fromSearch: Boolean
    ) : NavDirections {

        override val actionId: Int get() =
            R.id.action_tsmcMerchandizedCategoryFragment_to_tsmcProductsDetailFragment

        /**
         * A new Bundle is built on every read, so changing it does not change the action. Null ids
         * are still written, so the key exists with a null value; fromBundle then gets null
         * through its containsKey branch rather than its default.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("productId", this.productId)
            result.putString("categoryId", this.categoryId)
            result.putString("mixAndMatchId", this.mixAndMatchId)
            result.putBoolean("fromScan", this.fromScan)
            result.putBoolean("fromProductList", this.fromProductList)
            result.putBoolean("fromSearch", this.fromSearch)
            return result
        }

        override fun toString(): String =
            "ActionTsmcMerchandizedCategoryFragmentToTsmcProductsDetailFragment(productId=$productId, categoryId=$categoryId, mixAndMatchId=$mixAndMatchId, fromScan=$fromScan, fromProductList=$fromProductList, fromSearch=$fromSearch)"
    }

    /**
     * The defaults here repeat the factory defaults below, so a bare constructor call and a bare
     * factory call give the same arguments.
     */
    private data class ToMerchandizedCategoryAction(
        val categoryId: String = "Mobile/P+C/Product/RootCategoryId",
        val subcategoryId1: String = "",
        val subcategoryId2: String = "",
        val initialRenderingTemplate: String? = null
    ) : NavDirections {

        /**
         * Source and destination are the same fragment, so each use adds another category screen
         * on top of the current one.
         */
        override val actionId: Int get() =
            R.id.action_tsmcMerchandizedCategoryFragment_to_tsmcMerchandizedCategoryFragment

        /**
         * All four keys are always written, including empty subcategory strings and a null
         * template, so the receiving screen sees an empty value, not a missing key.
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
            "ActionTsmcMerchandizedCategoryFragmentToTsmcMerchandizedCategoryFragment(categoryId=$categoryId, subcategoryId1=$subcategoryId1, subcategoryId2=$subcategoryId2, initialRenderingTemplate=$initialRenderingTemplate)"
    }

    companion object {
        /**
         * Called with no arguments, this opens the default root category id with both subcategory
         * ids empty and no rendering template.
         */
        fun actionToMerchandizedCategory(
            categoryId: String = "Mobile/P+C/Product/RootCategoryId",
            subcategoryId1: String = "",
            subcategoryId2: String = "",
            initialRenderingTemplate: String? = null
        ): NavDirections =
            MerchandizedCategoryDirections.ToMerchandizedCategoryAction(
                categoryId, subcategoryId1,
                subcategoryId2, initialRenderingTemplate
            )

        /**
         * Only productId must be supplied. For example, actionToProductDetail("123", fromScan =
         * true) gives null ids, fromScan true, and the other two flags false.
         */
        fun actionToProductDetail(
            productId: String,
            categoryId: String? = null,
            mixAndMatchId: String? = null,
            fromScan: Boolean = false,
            fromProductList: Boolean = false,
            fromSearch: Boolean = false
        ): NavDirections =
            MerchandizedCategoryDirections.ToProductDetailAction(
                productId = productId,
                categoryId = categoryId,
                mixAndMatchId = mixAndMatchId,
                fromScan = fromScan,
                fromProductList = fromProductList,
                fromSearch = fromSearch
            )
    }
}
