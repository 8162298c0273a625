package com.caltano.tsmc.data.identity

import vd.e_2
import vd.g_2
import vd.s_2

@g_2(generateAdapter = true)
data class TSMCErrorResponse(
    @e_2(name = "status")
    val errorCode: Int,
    val detail: String,
) {
    companion object {
        /**
         * This is a getter, so every access builds a fresh s_2 and adapter instead of reusing one.
         */
        val jsonAdapter: TSMCErrorResponseJsonAdapter
            get() {
                val moshi = s_2.c_2()
                    .d()
                return TSMCErrorResponseJsonAdapter(moshi)
            }
    }
}
