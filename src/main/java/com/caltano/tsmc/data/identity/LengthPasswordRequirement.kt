package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass
import identity.PasswordRequirement

/**
 * @property minPasswordLength The minimum number of characters a password must contain.
 */
@JsonClass(generateAdapter = true)
data class LengthPasswordRequirement(
    override val type: String = "length",
    override val description: String,
    @StringInt
    val maxPasswordLength: Int,
    @StringInt
    val minPasswordLength: Int
) : PasswordRequirement
