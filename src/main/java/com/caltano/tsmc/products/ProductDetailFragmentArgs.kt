/*
 * Reads the product detail screen's arguments back out of a Bundle into a typed value. The bundle
 * is expected in the shape written by the product detail actions in
 * MerchandizedCategoryDirections. productId is required and non-null, the two ids may be null, and
 * the three flags default to false. A missing or null productId ends parsing with an
 * IllegalArgumentException before any other key is read.
 */
package com.caltano.tsmc.products

import android.os.Bundle

data class ProductDetailFragmentArgs(
    val productId: String,
    val categoryId: String?,
    val mixAndMatchId: String?,
    val fromScan: Boolean,
    val fromProductList: Boolean,
    val fromSearch: Boolean
) {

    override fun toString(): String =
        "TSMCProductsDetailFragmentArgs(productId=$productId, categoryId=$categoryId, mixAndMatchId=$mixAndMatchId, fromScan=$fromScan, fromProductList=$fromProductList, fromSearch=$fromSearch)"

    companion object {
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            // The class loader is set before any get call, so values in the bundle unmarshal with
            // this class's loader.
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            val productId: String?
            if (bundle.containsKey("productId")) {
                productId = bundle.getString("productId")
                // putString accepts null, so a sender can store the key with a null value. That
                // case is rejected here and not turned into an empty id.
                if (productId == null) {
                    throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
                } else {
                    // An absent key and a stored null both give null here. The containsKey test
                    // only skips the lookup.
                    val categoryId = if (bundle.containsKey("categoryId")) {
                        bundle.getString("categoryId")
                    } else {
                        null
                    }
                    val mixAndMatchId = if (bundle.containsKey("mixAndMatchId")) {
                        bundle.getString("mixAndMatchId")
                    } else {
                        null
                    }
                    // getBoolean would also return false for a missing key. The explicit branches
                    // keep every flag's default visible next to its read.
                    val fromScan = if (bundle.containsKey("fromScan")) {
                        bundle.getBoolean("fromScan")
                    } else {
                        false
                    }
                    val fromProductList = if (bundle.containsKey("fromProductList")) {
                        bundle.getBoolean("fromProductList")
                    } else {
                        false
                    }
                    val fromSearch = if (bundle.containsKey("fromSearch")) {
                        bundle.getBoolean("fromSearch")
                    } else {
                        false
                    }
                    return ProductDetailFragmentArgs(
                        productId,
                        categoryId,
                        mixAndMatchId,
                        fromScan,
                        fromProductList,
                        fromSearch
                    )
                }
            } else {
                // This is thrown only when the key is absent. A default value of any kind would
                // not avoid it, because productId has no fallback.
                throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
