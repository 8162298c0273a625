/*
 * Declares the session operations screens depend on: per-user context reads and updates, observing
 * the current session, anonymous-session control, environment switching and a timed wait. The
 * companion factory builds SessionInteractorImpl from a session source, a user-context source and
 * an environment source. That implementation forwards each call to one of those sources.
 */
package app.session5

import app.core2.UserFocus
import app.data.SessionInfo
import app.data.UserSessionContext
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

interface BaseInteractor {
    fun observeContext(): Observable<UserSessionContext.Update>

    /**
     * Returns Unit rather than a Completable, so the return value gives callers no way to know
     * when or whether the update finished.
     */
    fun updateUser(
        userId: String,
        modification: (UserFocus) -> UserFocus
    )

    fun getFocusOrDefault(
        userId: String,
        defaultValue: UserFocus
    ): Single<UserFocus>

    fun observeSession(): Observable<SessionInfo>

    fun getCurrentSession(): Single<SessionInfo>

    fun startAnonymous(type: Int): Completable

    fun getUserContext(userId: String): Single<UserSessionContext>

    fun waitFor(delay: Long, timeUnit: TimeUnit): Completable

    fun setAnonymousMode(isAnonymousMode: Boolean): Completable

    fun switchEnv(envId: String): Completable

    fun getBaseUrl(): Single<String>

    fun clearSession3(): Completable

    companion object SessionInteractorFactory {
        fun createInteractor(
            sessionInfoDataSource: SessionSource,
            userSessionContextDataSource: UserSessionDataSource,
            appEnvDataSource: AppEnvDataSource
        ): BaseInteractor = SessionInteractorImpl(sessionInfoDataSource, userSessionContextDataSource, appEnvDataSource)
    }
}
