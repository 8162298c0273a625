/*
 * Moshi codegen model for a user cached in an older format. Every property has a default, so
 * absent JSON keys decode to "", false or 0.0.
 */
package com.caltano.tsmc.data.compat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyCachedUser (
    val associateId: String = "",
    @Json(name = "cID")
    val consumerId: String = "",
    val email: String = "",
    val firstName: String = "",
    val hasReceivedReward: Boolean = false,
    val inmarToken: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val savings: Double = 0.0,
    val scOptIn: Boolean = false,
    val showPromotions: Boolean = false,
    val token: String = "",
)
