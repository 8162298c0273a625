package com.caltano.tsmc.data.identity

import vd.e_2
import vd.g_2

/**
 * Every field is required. The adapter throws when a key is missing or null.
 */
@g_2(generateAdapter = true)
data class StoresByZipcodeResponse(
    val result: List<ZipCodeResult>,
    @e_2(name = "return_code")
    val returnCode: String,
    @e_2(name = "return_message")
    val returnMessage: String,
    @e_2(name = "user_message")
    val userMessage: String,
)
