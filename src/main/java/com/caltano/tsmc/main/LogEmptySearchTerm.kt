/*
 * Logs an empty search term only when logging was enabled at construction; with shouldLog false,
 * or with any non-empty term, nothing happens.
 */
package com.caltano.tsmc.main

import logging.Logger
import kotlin.jvm.internal.Lambda

class LogEmptySearchTerm(
    private val shouldLog: Boolean
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(s: String) {
        if (shouldLog && s.isEmpty()) {
            Logger.log("empty search term when gathering data for product search")
        }
    }
}
