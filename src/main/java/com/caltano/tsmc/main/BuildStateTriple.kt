/*
 * Captures a session and a flag, then adds each registration-extras result, value or error, as the
 * third element of a Triple.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.session.RegistrationExtras
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda

class BuildStateTriple(
    private val session: SessionInfo,
    private val flag: Boolean
) : Lambda<Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>>(1),
    Function1<ValueOrError<RegistrationExtras>, Triple<SessionInfo, Boolean, ValueOrError<RegistrationExtras>>> {
    override fun invoke(it: ValueOrError<RegistrationExtras>) = Triple(session, flag, it)
}
