/*
 * Builds a Triple from a session and a flag fixed at construction, plus the store result passed on
 * each call. The store result goes last, whether it holds a value or an error.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.store2.StoreSummary
import app.util2.ValueOrError
import kotlin.jvm.internal.Lambda

class BuildFlaggedTriple(
    private val session: SessionInfo,
    private val flag: Boolean
) : Lambda<Triple<SessionInfo, Boolean, ValueOrError<StoreSummary>>>(1),
    Function1<ValueOrError<StoreSummary>, Triple<SessionInfo, Boolean, ValueOrError<StoreSummary>>> {
    override fun invoke(storeIfAvailable: ValueOrError<StoreSummary>) =
        Triple(session, flag, storeIfAvailable)

}
