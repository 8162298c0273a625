package com.caltano.net.moshi

import com.squareup.moshi.JsonQualifier

/**
 * Moshi qualifier for a UTC date field with milliseconds and no time zone.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class UTCDateWithMillisNoTimeZoneDate
