/*
 * Pairs fixed registration extras with each account result, value or error, so that SelectedFlagOf
 * and SplitPairValue can later test and unwrap it.
 */
package com.caltano.tsmc.main

import app.session.RegistrationExtras
import app.util2.ValueOrError
import auth.UserAccount
import kotlin.jvm.internal.Lambda

class PairWithValue(
    private val extras: RegistrationExtras
) : Lambda<Pair<RegistrationExtras, ValueOrError<UserAccount>>>(1),
    Function1<ValueOrError<UserAccount>, Pair<RegistrationExtras, ValueOrError<UserAccount>>> {
    override fun invoke(it: ValueOrError<UserAccount>) = extras to it
}
