/*
 * Passes registration extras only when a store summary is present.
 */
package com.caltano.tsmc.main

import app.session.RegistrationExtras

internal object HasValueFilter : (RegistrationExtras) -> Boolean {
    override fun invoke(it: RegistrationExtras): Boolean = it.storeSummary != null
}
