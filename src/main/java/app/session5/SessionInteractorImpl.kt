/*
 * Implements BaseInteractor by forwarding each call to one of three sources: session state,
 * per-user session context or app environment. It keeps no state of its own. Anonymous-session
 * start goes through the context store's startAnonymousSession helper, while anonymous mode and
 * clearing go through the session source. Only waitFor and getBaseUrl add work beyond plain
 * delegation.
 */
package app.session5

import app.core2.UserFocus
import app.data.SessionInfo
import app.data.UserSessionContext
import app.rx.SessionSource
import app.rx.UserSessionDataSource
import app.rx.logoutAnonymous
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class SessionInteractorImpl(
    private val sessionInfoDataSource: SessionSource,
    private val userSessionContextDataSource: UserSessionDataSource,
    private val appEnvDataSource: AppEnvDataSource,
) : BaseInteractor {
    /**
     * Completable.timer already runs on the computation scheduler by default, and observeOn keeps
     * the completion delivered there.
     */
    override fun waitFor(delay: Long, timeUnit: TimeUnit): Completable =
        Completable.timer(delay, timeUnit).observeOn(Schedulers.computation())

    override fun observeContext(): Observable<UserSessionContext.Update> = userSessionContextDataSource.observeChanges()

    override fun switchEnv(
        envId: String,
    ): Completable = appEnvDataSource.selectEnv(envId)

    override fun getCurrentSession(): Single<SessionInfo> = sessionInfoDataSource.currentUser()

    override fun setAnonymousMode(isAnonymousMode: Boolean): Completable = sessionInfoDataSource.setAnonymousMode(isAnonymousMode)

    override fun startAnonymous(type: Int): Completable = userSessionContextDataSource.startAnonymousSession(type)

    /**
     * Clearing is done by logging out the anonymous session through logoutAnonymous.
     */
    override fun clearSession3(): Completable = sessionInfoDataSource.logoutAnonymous()

    /**
     * The helper subscribes internally, so this returns before the write completes and no error is
     * passed back.
     */
    override fun updateUser(userId: String, modification: (UserFocus) -> UserFocus) {
        userSessionContextDataSource.updateUser(userId, modification)
    }

    /**
     * A one-shot read with defaultValue as the fallback, not a continuing stream.
     */
    override fun getFocusOrDefault(
        userId: String,
        defaultValue: UserFocus
    ): Single<UserFocus> = userSessionContextDataSource.observeFocus(userId, defaultValue)

    /**
     * Reads the current environment once and keeps only its baseUrl; an error from currentEnv
     * passes through unchanged.
     */
    override fun getBaseUrl(): Single<String> = appEnvDataSource.currentEnv().map { it.baseUrl }

    override fun observeSession(): Observable<SessionInfo> = sessionInfoDataSource.observeUpdates()

    override fun getUserContext(userId: String): Single<UserSessionContext> = userSessionContextDataSource.getSession(userId)
}
