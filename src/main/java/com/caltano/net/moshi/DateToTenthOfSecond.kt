package com.caltano.net.moshi

import com.squareup.moshi.JsonQualifier

/**
 * Moshi qualifier for a date field.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class DateToTenthOfSecond
