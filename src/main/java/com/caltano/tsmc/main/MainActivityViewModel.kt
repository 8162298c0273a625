package com.caltano.tsmc.main

import androidx.lifecycle.ViewModel
import app.core2.UserFocus
import com.caltano.tsmc.main.model.MainEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import sysnify.com.luckyrelationshop.R

/**
 * State of the main screen that outlives the activity: the MotionLayout state it shows and the
 * events it is to render.
 */
class MainActivityViewModel : ViewModel() {

    /** The MotionLayout state of the main screen; the splash until the first event moves it on. */
    var state: Int = R.id.mainSplashState

    /** The toolbar last applied, re-applied without animation when the activity is recreated. */
    var toolbarConfig: ToolbarConfig? = null

    data class ToolbarConfig(val focus: UserFocus, val showEndIcon: Boolean, val isInteractive: Boolean)

    // The last event is replayed to an activity that subscribes again (after a stop or a
    // recreation) until setEvent reports it rendered.
    private val events = BehaviorSubject.create<MainEvent>()

    // waits for part: core-base, identity (the session and sign-in state that decide between
    // showMainScreen and showLoggedOut come through MainPresenter)

    fun eventObservable(): Observable<MainEvent> = events

    /** Called by the activity once every effect of [event] ran: it is not replayed again. */
    fun setEvent(event: MainEvent) {
        if (events.value === event) events.onNext(MainEvent())
    }
}

/** The start's Koin definitions. */
val mainModule = module {
    viewModel { MainActivityViewModel() }
}
