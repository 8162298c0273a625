package app.rx

import app.data.SessionInfo
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Returns the session updates, preceded by the current user when [emitImmediately] is set.
 * Consecutive sessions of the same user are emitted only once.
 */
fun SessionSource.observeUser(emitImmediately: Boolean): Observable<SessionInfo> = when (emitImmediately) {
    // merge subscribes to both sources at once, so an update may arrive before the current user.
    // distinctUntilChanged compares only userId, so changes to other fields for the same user are
    // dropped.
    true -> Observable.merge(currentUser().toObservable(), observeUpdates())
    false -> observeUpdates()
}.distinctUntilChanged { s1, s2 -> s1.userId == s2.userId }

/**
 * Logs in with the "unknown" id and no roles.
 */
fun SessionSource.logoutAnonymous(): Completable = login("unknown", emptySet())
