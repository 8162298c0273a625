/*
 * Immutable Moshi-serializable pair of a character string and an integer minimum count.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CharacterSet(
    val characters: String,
    val minCount: Int
)
