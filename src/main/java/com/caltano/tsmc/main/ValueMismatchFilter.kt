/*
 * Passes any Int that differs from the data source's none code.
 */
package com.caltano.tsmc.main

import app.core2.getNoneCode
import app.data.UserSessionContextDataSource

internal object ValueMismatchFilter : (Int) -> Boolean {
    override operator fun invoke(it: Int) = it != UserSessionContextDataSource.getNoneCode()
}
