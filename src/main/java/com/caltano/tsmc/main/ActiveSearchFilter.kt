package com.caltano.tsmc.main

import app.data.SessionInfo
import app.session.RegistrationExtras
import app.util2.ValueOrError

/** Passes when the registration extras are in error or are primary.
 */
object ActiveSearchFilter : (
    Triple<
        SessionInfo,
        Boolean,
        ValueOrError<RegistrationExtras>
    >
) -> Boolean {
    /**
     * Short-circuits on error, so requireValue is reached only when a value is present.
     */
    override fun invoke(triple: Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>): Boolean =
        triple.third.hasError || triple.third.requireValue().isPrimary
}
