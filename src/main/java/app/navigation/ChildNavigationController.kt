/*
 * Keeps a backstack for one child controller, limited to screens of screenType. Subclasses
 * implement dispatchEvent and emit NavigationEvents into eventFlow. A collector started at
 * construction adds an entry for each matching FULL_SCREEN event. push adds entries directly,
 * setActive drops the newest entry whatever the flag, getParent empties the stack, and
 * snapshotStack hands out a copy.
 */
package app.navigation

import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import reflection.classId

abstract class ChildNavigationController<ScreenType : NavigationScreen>(
    coroutineDispatcher: CoroutineDispatcher,
    private val screenType: KClass<ScreenType>,
) : ChildController {

    private val stack: MutableList<AppNavBackstackEntry> = mutableListOf()

    protected val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())
    protected val eventFlow = MutableSharedFlow<NavigationEvent>()

    init {
        // Record full-screen navigations to screens of this controller's type
        scope.launch {
            // eventFlow has no replay, so events emitted before this collector subscribes are
            // never recorded.
            events.collect { event ->
                if (!screenType.isInstance(event.screen)) {
                    return@collect
                }

                if (event.navigationType == NavigationType.FULL_SCREEN) {
                    // Entries are keyed by the classId of the screen's runtime class.
                    stack.add(AppNavBackstackEntry(event.screen::class.classId(), event.screen))
                }
            }
        }
    }

    override fun setActive(active: Boolean) {
        if (snapshotStack().isNotEmpty()) {
            stack.removeLast()
        }

    }

    open fun push(screen: NavigationScreen) {
        stack.add(AppNavBackstackEntry(screen::class.classId(), screen))
    }

    override val events: SharedFlow<NavigationEvent>
        get() = eventFlow.asSharedFlow()

    open fun getParent() {
        stack.clear()
    }

    open fun snapshotStack() = stack.toList()
}
