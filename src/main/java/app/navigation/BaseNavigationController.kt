/*
 * Routes external events through a tree of navigation controllers and keeps this controller's
 * screen stack. Each stack change is published as a ScreenNavigationEvent on one shared flow.
 * dispatchEvent forwards an event to the active child if there is one. Otherwise it looks up a
 * provider registered by navigateTo for the event's class, starts that child, and relays the
 * child's events into this flow, so one subscriber sees the whole tree. Stack edits run in
 * coroutines under a mutex, and a stack that becomes empty reports its result to the parent
 * through registerCallback.
 */
package app.navigation

import app.util.removeFrom
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mvi.ExternalEvent
import java.util.UUID

abstract class BaseNavigationController<TResult : NavigationResult> internal constructor(
    coroutineDispatcher: CoroutineDispatcher,
    private val navigationResult: TResult
) : NavigationHost {

    /**
     * Set only by attachChild; while it is null, popAll and popIfShowing report their result to no
     * one.
     */
    private var parentController: NavigationHost? = null
    private var activeController: NavigationHost? = null
    /**
     * Relays the current child's events; it is cancelled before a new child's relay starts.
     */
    private var activeControllerJob: Job? = null

    private var showing: Boolean = false

    /**
     * Keyed by the exact runtime class of an event, so a subclass of a registered class finds no
     * provider; registering the same class again replaces the earlier provider.
     */
    private val controllerProviders = mutableMapOf<KClass<out ExternalEvent>, () -> NavigationHost>()

    val screenStack: MutableList<ScreenEntry> = mutableListOf()

    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the scope's other work.
     */
    protected val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * Has no replay buffer, so emit waits for the current collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val eventFlow = MutableSharedFlow<ScreenNavigationEvent>()
    private val stateFlow = eventFlow.asSharedFlow()

    /**
     * Holds each stack edit together with its emit, so events reach collectors in the same order
     * as the edits.
     */
    private val mutex = Mutex()

    abstract fun onResult(result: NavigationResult)

    abstract fun onUnhandledEvent(externalEvent: ExternalEvent)

    abstract fun handleEvent2(externalEvent: ExternalEvent)

    final override fun dispatchEvent(externalEvent: ExternalEvent) {
        val controllerProvider = controllerProviders[externalEvent::class]
        // The run block returns Unit, never null, so with an active child the fallback branches
        // below are skipped.
        activeController?.run {
            dispatchEvent(externalEvent)
        } ?: run {
            controllerProvider
                ?.invoke()
                ?.let { controller ->
                    // forward the child's navigation events through this controller
                    activeControllerJob?.cancel()
                    activeControllerJob = scope.launch {
                        controller.events
                            .onEach {
                                eventFlow.emit(it)
                            }
                            .collect()
                    }
                    // attachChild records this controller as the child's parent and has the child
                    // handle the same event.
                    controller.attachChild(externalEvent, this)
                    activeController = controller
                } ?: run {
                // A URL intent with no provider is treated as a request to pop the entry whose id
                // equals the url, reporting navigationResult.
                if (externalEvent is NavigationIntent.UrlIntent) {
                    externalEvent.url?.let { popIfShowing(it, navigationResult) }
                } else {
                    onUnhandledEvent(externalEvent)
                }
            }
        }
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        updateShowing(true)
        handleEvent2(externalEvent)
    }

    override fun registerCallback(result: NavigationResult) {
        // With the child gone, later dispatches fall through to this controller's providers again.
        activeController = null
        onResult(result)
    }

    override fun attachChild(
        externalEvent: ExternalEvent,
        parentNavigationController: NavigationHost
    ) {
        parentController = parentNavigationController
        // An attached child shows its screens, so it takes dispatches (canGoBack) as a started controller does.
        handleEvent(externalEvent)
    }

    protected fun popTopWithResult(result: TResult) {
        // The top entry is read now, but the pop runs later under the mutex; if a push lands
        // first, popIfShowing takes its not-on-top path.
        getScreenStackCopy().lastOrNull()?.let { popIfShowing(it.id, result) }
    }

    open fun getScreenStackCopy(): List<ScreenEntry> {
        return screenStack.toList()
    }

    protected fun pushScreen(
        screen: NavigationScreen,
        navigationType: NavigationType
    ): String {
        // The id is returned before the launched coroutine adds the entry, so callers get it even
        // while the push is still pending.
        val screenInstance = ScreenEntry(UUID.randomUUID().toString(), screen)
        scope.launch {
            mutex.withLock {
                screenStack.add(
                    screenInstance
                )
                eventFlow.emit(
                    ScreenNavigationEvent(
                        screen = screenInstance,
                        navigationType = navigationType
                    )
                )
            }
        }
        return screenInstance.id
    }

    override val events: SharedFlow<ScreenNavigationEvent>
        get() = stateFlow

    override fun <T : ExternalEvent> navigateTo(
        externalEvent: KClass<out T>,
        navigationControllerProvider: () -> NavigationHost
    ) {
        controllerProviders[externalEvent] = navigationControllerProvider
    }

    override fun canGoBack(): Boolean = showing

    open fun updateShowing(showing: Boolean) {
        this.showing = showing
    }

    override val parent: NavigationHost
        // When a child is active, the answer comes from the child's parent.
        get() = activeController?.parent ?: this

    /**
     * Clears the whole stack back to its first screen and reports the result to the parent.
     */
    protected fun popAll(result: TResult) {
        scope.launch {
            mutex.withLock {
                // With an empty stack nothing is emitted, but the parent is still notified below.
                screenStack.firstOrNull()?.let {
                    screenStack.clear()
                    eventFlow.emit(
                        ScreenNavigationEvent(
                            screen = it,
                            navigationType = NavigationType.CLEAR_STACK
                        )
                    )
                }
                parentController?.registerCallback(result)
            }
        }
    }

    /**
     * Example: with stack [A, B], popping B's id removes B and emits DISMISS for B, and [A] is not
     * empty, so there is no callback. With [A, B, C] and B's id, C is on top, so B at index 1 is
     * removed, removeFrom is called with 1, and CLEAR_STACK is emitted for B. An id not in the
     * stack changes nothing.
     */
    protected fun popIfShowing(id: String, result: TResult) {
        scope.launch {
            mutex.withLock {
                screenStack.lastOrNull()
                    ?.let {
                        if (it.id == id) {
                            screenStack.removeLast()
                            // perform a dismiss
                            eventFlow.emit(
                                ScreenNavigationEvent(
                                    screen = it,
                                    navigationType = NavigationType.DISMISS
                                )
                            )
                        } else {
                            // the screen we intend to pop is no longer on top;
                            // clear the stack from the requested id onwards
                            screenStack.indexOfLast { it.id == id }
                                .takeIf { it > -1 }
                                ?.let {
                                    val screen = screenStack.removeAt(it)
                                    screenStack.removeFrom(it)
                                    eventFlow.emit(
                                        ScreenNavigationEvent(
                                            screen = screen,
                                            navigationType = NavigationType.CLEAR_STACK
                                        )
                                    )
                                }
                        }
                    }

                // Runs after either branch, and also when the id matched nothing, so an already
                // empty stack still reports the result to the parent.
                screenStack.isEmpty()
                    .takeIf { it }
                    ?.apply {
                        parentController?.registerCallback(result)
                    }
            }
        }
    }
}
