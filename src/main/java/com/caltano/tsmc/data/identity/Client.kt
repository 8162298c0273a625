package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Client(val description: String, val name: String)
