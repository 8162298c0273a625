/*
 * Optionally debounces a stream of session-update pairs, returning the source stream untouched
 * when debouncing is off.
 */
package com.caltano.tsmc.main

import app.data.SessionInfo
import app.data.UserSessionContext
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal class DebounceTransformer(private val timeout: Long)
    : (Observable<Pair<SessionInfo, UserSessionContext.Update>>) -> ObservableSource<Pair<SessionInfo, UserSessionContext.Update>>
{
    override fun invoke(it: Observable<Pair<SessionInfo, UserSessionContext.Update>>)
            = when (timeout > 0) {
        true -> it.debounce(timeout, TimeUnit.MILLISECONDS)
        false -> it
    }
}
