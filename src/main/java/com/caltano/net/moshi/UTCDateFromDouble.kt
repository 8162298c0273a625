package com.caltano.net.moshi

import com.squareup.moshi.JsonQualifier

/**
 * Moshi qualifier for a UTC date field read from a double.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
@JsonQualifier
annotation class UTCDateFromDouble
