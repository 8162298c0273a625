/*
 * Unwraps the account result in a registration pair with requireValue, keeping the extras first;
 * SelectedFlagOf tests hasValue on the same pair type.
 */
package com.caltano.tsmc.main

import app.session.RegistrationExtras
import app.util2.ValueOrError
import auth.UserAccount
import kotlin.jvm.internal.Lambda

object SplitPairValue :
    Lambda<Pair<RegistrationExtras, UserAccount>>(1),
    Function1<Pair<RegistrationExtras, ValueOrError<UserAccount>>, Pair<RegistrationExtras, UserAccount>> {
    override fun invoke(
        t: Pair<RegistrationExtras, ValueOrError<UserAccount>>
    ): Pair<RegistrationExtras, UserAccount> =
        t.first to t.second.requireValue()
}
