package com.caltano.tsmc.data.identity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(val location: String, val resourceType: String)
