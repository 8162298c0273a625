/*
 * Passes only network error updates whose showError flag is set.
 */
package com.caltano.tsmc.main

import app.net.NetworkErrorUpdate

internal object EnabledFilter : (NetworkErrorUpdate) -> Boolean {
    override fun invoke(it: NetworkErrorUpdate): Boolean = it.showError
}
