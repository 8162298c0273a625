/*
 * Declares Rx session operations: read the current user, log in with an id and roles, toggle
 * anonymous mode, and stream session updates.
 */
package app.rx

import app.data.SessionInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SessionSource {

    fun setAnonymousMode(isAnonymousMode: Boolean): Completable
    fun currentUser(): Single<SessionInfo>
    fun login(authenticationId: String, roles: Set<String>): Completable
    fun observeUpdates(): Observable<SessionInfo>
}
