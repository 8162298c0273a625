/*
 * Passes registration extras that are not marked primary; primary ones are dropped.
 */
package com.caltano.tsmc.main

import app.session.RegistrationExtras

internal object NotDisabledFilter : (RegistrationExtras) -> Boolean {
    override fun invoke(it: RegistrationExtras): Boolean = !it.isPrimary
}
