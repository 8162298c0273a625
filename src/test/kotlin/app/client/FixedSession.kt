package app.client

import app.data.SessionInfo
import app.rx.SessionSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** The signed-in session the interceptors read; the app's own source needs the app's start. */
internal class FixedSession(private val session: SessionInfo) : SessionSource {
    override fun setAnonymousMode(isAnonymousMode: Boolean): Completable = Completable.complete()
    override fun currentUser(): Single<SessionInfo> = Single.just(session)
    override fun login(authenticationId: String, roles: Set<String>): Completable = Completable.complete()
    override fun observeUpdates(): Observable<SessionInfo> = Observable.never()
}
