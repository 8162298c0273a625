/*
 * Fetches the current session once, runs transform on it and emits the session paired with the
 * result; an error in either step ends the Single.
 */
package app.session5

import app.data.SessionInfo
import io.reactivex.Single

fun <T : Any> BaseInteractor.mapWithSession(
    transform: (SessionInfo) -> Single<T>
): Single<Pair<SessionInfo, T>> = getCurrentSession()
    .flatMap { session ->
        transform(session).map { session to it }
    }
