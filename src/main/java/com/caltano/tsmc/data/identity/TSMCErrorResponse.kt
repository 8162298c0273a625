package com.caltano.tsmc.data.identity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class TSMCErrorResponse(
    @Json(name = "status")
    val errorCode: Int,
    val detail: String,
) {
    companion object {
        /**
         * This is a getter, so every access builds a fresh Moshi and adapter instead of reusing one.
         */
        val jsonAdapter: TSMCErrorResponseJsonAdapter
            get() {
                val moshi = Moshi.Builder().build()
                return TSMCErrorResponseJsonAdapter(moshi)
            }
    }
}
