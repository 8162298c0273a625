package com.caltano.tsmc.data.identity

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import vd.j_2

/**
 * JSON qualifier for a numeric value carried as a string.
 */
@j_2
@Retention(AnnotationRetention.RUNTIME)
annotation class StringInt
