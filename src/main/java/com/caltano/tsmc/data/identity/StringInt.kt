package com.caltano.tsmc.data.identity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.squareup.moshi.JsonQualifier

/**
 * JSON qualifier for a numeric value carried as a string.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StringInt
