/*
 * Moshi-serializable wrapper holding a single required codeRequested boolean.
 */
package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodeRequested(
    val codeRequested: Boolean
)
