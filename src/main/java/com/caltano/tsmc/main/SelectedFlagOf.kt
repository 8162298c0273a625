/*
 * Reports whether the account result in a registration pair holds a value, using hasValue; the
 * extras are not examined.
 */
package com.caltano.tsmc.main

import app.session.RegistrationExtras
import app.util2.ValueOrError
import auth.UserAccount
import kotlin.jvm.internal.Lambda

object SelectedFlagOf : Lambda<Boolean>(1), Function1<Pair<RegistrationExtras, ValueOrError<UserAccount>>, Boolean> {
    override fun invoke(t: Pair<RegistrationExtras, ValueOrError<UserAccount>>) =
        t.second.hasValue
}
