/*
 * Describes one store result: @Json maps snake_case JSON keys onto camelCase properties, and every
 * field is non-null, so each key is required when read.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZipCodeResult(

        @Json(name = "banner_name") val bannerName: String,

        @Json(name = "banner_small_case_name") val bannerSmallCaseName: String,

        val distance: Double,

        @Json(name = "store_code") val storeCode: String,

        @Json(name = "store_full_address") val storeFullAddress: String,

        @Json(name = "store_name") val storeName: String,

        @Json(name = "store_number") val storeNumber: Int
)
