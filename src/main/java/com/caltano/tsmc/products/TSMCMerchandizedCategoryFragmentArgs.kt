/*
 * Holds the category fragment's four navigation arguments and rebuilds them from a Bundle. A
 * missing key takes the same default as the constructor.
 */
package com.caltano.tsmc.products

import android.os.Bundle

data class TSMCMerchandizedCategoryFragmentArgs(
    val categoryId: String = "Mobile/P+C/Product/RootCategoryId",
    val subcategoryId1: String = "",
    val subcategoryId2: String = "",
    val initialRenderingTemplate: String? = null
) {
    companion object {
        /**
         * A present key whose string is null throws for the three ids, while
         * initialRenderingTemplate accepts null. Example: a bundle holding only subcategoryId1
         * "Men" gives categoryId "Mobile/P+C/Product/RootCategoryId", subcategoryId1 "Men" and
         * subcategoryId2 "".
         */
        fun fromBundle(bundle: Bundle): TSMCMerchandizedCategoryFragmentArgs {
            // Values are unparceled with this class's loader.
            bundle.classLoader = TSMCMerchandizedCategoryFragmentArgs::class.java.classLoader
            val __categoryId: String?
            if (bundle.containsKey("categoryId")) {
                // Bundle.getString also returns null when the key holds a non-String value, so
                // that case throws too.
                __categoryId = bundle.getString("categoryId")
                if (__categoryId == null) {
                    throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
                }
            } else {
                __categoryId = "Mobile/P+C/Product/RootCategoryId"
            }
            val __subcategoryId1: String?
            if (bundle.containsKey("subcategoryId1")) {
                __subcategoryId1 = bundle.getString("subcategoryId1")
                if (__subcategoryId1 == null) {
                    throw IllegalArgumentException("Argument \"subcategoryId1\" is marked as non-null but was passed a null value.")
                }
            } else {
                __subcategoryId1 = ""
            }
            val __subcategoryId2: String?
            if (bundle.containsKey("subcategoryId2")) {
                __subcategoryId2 = bundle.getString("subcategoryId2")
                if (__subcategoryId2 == null) {
                    throw IllegalArgumentException("Argument \"subcategoryId2\" is marked as non-null but was passed a null value.")
                }
            } else {
                __subcategoryId2 = ""
            }
            val __initialRenderingTemplate: String?
            if (bundle.containsKey("initialRenderingTemplate")) {
                // No null check is made here, so an explicit null passes through.
                __initialRenderingTemplate = bundle.getString("initialRenderingTemplate")
            } else {
                __initialRenderingTemplate = null
            }
            return TSMCMerchandizedCategoryFragmentArgs(
                categoryId = __categoryId,
                subcategoryId1 = __subcategoryId1,
                subcategoryId2 = __subcategoryId2,
                initialRenderingTemplate = __initialRenderingTemplate
            )
        }
    }
}
