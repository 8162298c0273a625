package com.caltano.tsmc.main

import androidx.lifecycle.ViewModel
import app.core2.AppDataSource
import app.core2.UserFocus
import app.data.SessionInfo
import app.data.isAnonymous
import app.data.isUuid
import com.caltano.tsmc.main.model.MainEvent
import identity.data.rx.TokenFetcher
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import sysnify.com.luckyrelationshop.R
import java.util.concurrent.TimeUnit

/**
 * State of the main screen that outlives the activity: the MotionLayout state it shows and the
 * events it is to render.
 */
class MainActivityViewModel(
    private val sessionStore: AppDataSource,
    private val tokenFetcher: TokenFetcher?,
    initialSessionTimeout: Long = 500L,
) : ViewModel() {

    /** The MotionLayout state of the main screen; the splash until the first event moves it on. */
    var state: Int = R.id.mainSplashState

    /** The toolbar last applied, re-applied without animation when the activity is recreated. */
    var toolbarConfig: ToolbarConfig? = null

    data class ToolbarConfig(val focus: UserFocus, val showEndIcon: Boolean, val isInteractive: Boolean)

    // The last event is replayed to an activity that subscribes again (after a stop or a
    // recreation) until setEvent reports it rendered.
    private val events = BehaviorSubject.create<MainEvent>()

    // What stands in the subject once the last event has been rendered; rendering it changes
    // nothing, so it is never replaced again.
    private val rendered = MainEvent()

    // The rest of the session handling (session changes, store selection, sign-in attempts)
    // waits for part: products, stores, list, offers (MainPresenter)
    private val initialSession: Disposable = handleInitialSession(initialSessionTimeout)
        .subscribe { loggedIn ->
            events.onNext(if (loggedIn) MainEvent(showMainScreen = true) else MainEvent(showLoggedOut = true))
        }

    /**
     * Resolves whether the starting session is signed in, as MainPresenter.handleInitialSession
     * does: an anonymous session counts as signed in without a check, a uuid session is signed in
     * while a token can be fetched for it, every other session is signed out. The answer arrives
     * after the later of the lookup and [timeout] ms, so the splash shows at least that long.
     */
    private fun handleInitialSession(timeout: Long): Single<Boolean> {
        val session = rxSingle { sessionStore.getSession() }
        val baseUrl = rxSingle { sessionStore.getCurrentEnv().baseUrl }
        val loginStatus = Single.zip(session, baseUrl, BiFunction { s: SessionInfo, url: String -> s to url })
            .flatMap { (session, baseUrl) ->
                if (session.isAnonymous()) {
                    Single.just(true)
                } else if (session.isUuid()) {
                    // Without the identity part no token source is loaded, so no token is valid.
                    tokenFetcher?.fetchToken(session.userId, baseUrl, -1)?.map { true }?.onErrorReturnItem(false)
                        ?: Single.just(false)
                } else {
                    Single.just(false)
                }
            }
        val timeoutSignal = Completable.timer(timeout, TimeUnit.MILLISECONDS, Schedulers.computation())
            .toSingleDefault(timeout)
        return Single.zip(loginStatus, timeoutSignal, BiFunction { loggedIn: Boolean, _: Long -> loggedIn })
    }

    override fun onCleared() {
        initialSession.dispose()
    }

    fun eventObservable(): Observable<MainEvent> = events

    /** Called by the activity once every effect of [event] ran: it is not replayed again. */
    fun setEvent(event: MainEvent) {
        if (events.value === event && event !== rendered) events.onNext(rendered)
    }
}

/**
 * The start's Koin definitions. The session store comes from app.di5.AppModule (PrefsStoreDefinition);
 * the token source comes with part identity.
 */
val mainModule = module {
    viewModel { MainActivityViewModel(get(), getOrNull()) }
}
