/*
 * Ignores the store-summary result and always returns the session given at construction.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.store2.StoreSummary
import app.util2.ValueOrError

internal class SessionProvider(private val session: SessionInfo) : (ValueOrError<StoreSummary>) -> SessionInfo {
    override fun invoke(it: ValueOrError<StoreSummary>): SessionInfo = session
}
