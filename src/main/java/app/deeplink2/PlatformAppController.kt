/*
 * Coordinates app-level navigation on top of ParentNavigationController, which is given the NPS,
 * age verification, restricted deals, home deals and rebates child controllers. A coroutine
 * started in init collects the events flow and mirrors it into a private back stack. Clear-stack
 * events pop entries, full-screen events push them, and dismissals of certain count screens pop
 * one. dispatchEvent hands each external event to the parent first, then turns selected actions
 * into NPS prompt checks, age-restricted routing or reactivation. Screens this class chooses
 * itself are emitted on events2.
 */
package app.deeplink2

import ageverification.navigation.AgeVerificationNavigationController
import ageverification.navigation.DismissCount
import ageverification.navigation.ScreenPopped
import app.ageverification.AgeVerificationGateway
import app.loadstate.LoadState
import app.navigation.AppNavBackstackEntry
import app.navigation.AppNavigationAction
import app.navigation.ClearStack
import app.navigation.DialogScreen
import app.navigation.NavigationEvent
import app.navigation.NavigationIntent
import app.navigation.NavigationType
import app.navigation.ParentNavigationController
import app.navigation.NavigationScreen
import app.navigation.SealedNavigationEvent
import app.prompt.model.AllowedSource
import app.prompt.model.PromptAction
import cashback.repository.CashbackRepository
import categoryselection.CategoryEffect
import deals.home.DealsHomeAction
import deals.navigation.DealsCountState
import deals.navigation.EmptyRoute
import deals.navigation.HomeDealsNavigationController
import deals.navigation.RestrictedCountRoute
import deals.navigation.RestrictedDealsNavigationController
import deals.navigation.RestrictedDealsRoute
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import mvi.ExternalEvent
import nps.NpsPromptArgs
import nps.navigation.NpsNavigationAction
import nps.navigation.NpsNavigationController
import rebates.navigation.RebateCountRoute
import rebates.navigation.RebatesNavigationController
import reflection.classId

/**
 * npsNavigationController goes only into the parent's controller list. The age verification and
 * restricted deals controllers are also kept as fields because this class pushes routes to them
 * directly.
 */
class PlatformAppController(
    coroutineDispatcher: CoroutineDispatcher,
    npsNavigationController: NpsNavigationController,
    private val npsInteractor: CashbackRepository,
    private val ageVerificationNavigationController: AgeVerificationNavigationController,
    private val ageVerificationInteractor: AgeVerificationGateway,
    private val restrictedDealsNavigationController: RestrictedDealsNavigationController,
    private val homeDealsNavigationController: HomeDealsNavigationController,
    private val rebatesNavigationController: RebatesNavigationController
) : ParentNavigationController(
    coroutineDispatcher,
    mutableListOf(
        npsNavigationController,
        ageVerificationNavigationController,
        restrictedDealsNavigationController,
        homeDealsNavigationController,
        rebatesNavigationController
    )
) {
    /**
     * Every change to this list happens inside a coroutine launched on scope, either in the init
     * collector, in handleClearStack or in setActive.
     */
    private val backStack = mutableListOf<AppNavBackstackEntry>()
    /**
     * Returns a copy, so callers can read the stack but cannot change it. emitTopScreen reads its
     * last element.
     */
    val backStackSnapshot: List<AppNavBackstackEntry>
        get() = backStack.toList()

    init {
        // Mirrors every emitted navigation event into the local back stack.
        scope.launch {
            events.collect { navigationEvent ->
                if (navigationEvent.navigationType == NavigationType.CLEAR_STACK) {
                    // CLEAR_STACK events are expected to carry a ClearStack screen for this cast
                    // to succeed.
                    val screen = navigationEvent.screen as ClearStack
                    handleClearStack(screen)
                }
                // The three checks are not chained with else, but each tests a different
                // navigation type, so an event takes at most one branch. Dialog screens and popped
                // screens are never pushed, so only real full-screen destinations occupy the
                // stack.
                if (navigationEvent.navigationType == NavigationType.FULL_SCREEN && navigationEvent.screen !is ScreenPopped && navigationEvent.screen !is DialogScreen) {
                    backStack += AppNavBackstackEntry(
                        navigationEvent.screen::class.classId(),
                        navigationEvent.screen
                    )
                }
                if (navigationEvent.navigationType == NavigationType.DISMISS) {
                    // Dismissing a screen outside the isDismissableScreen set leaves the stack
                    // unchanged. The emptiness check keeps removeLast from throwing on an empty
                    // list.
                    if (navigationEvent.screen.isDismissableScreen() && backStackSnapshot.isNotEmpty()) {
                        backStack.removeLast()
                    }
                }
            }
        }
    }

    private suspend fun handleClearStack(clearStack: ClearStack) {
        // Pops up to popScreenCount entries; for example, a count of 2 on [A, B, C] leaves
        // [A], and A is re-emitted if showScreenAtPop is set.
        repeat(clearStack.popScreenCount) {
            // Pops beyond the stack's size are skipped. For example, a count of 5 on [A, B] leaves
            // [], and showScreenAtPop then emits dismissEvent.
            if (backStack.isNotEmpty()) backStack.removeLast()
        }
        if (clearStack.showScreenAtPop) emitTopScreen()
    }

    private suspend fun emitLandingScreenAndAddToBackstack() {
        // The VerifyAge event is emitted first and then pushed onto the age verification
        // controller.
        events2.emit(
            NavigationEvent(
                ageverification.navigation.NavigationEvent.VerifyAge,
                NavigationType.FULL_SCREEN,
                true
            )
        )
        ageVerificationNavigationController.push(ageverification.navigation.NavigationEvent.VerifyAge)
    }

    private suspend fun emitTopScreen() {
        // With an empty stack, the dismiss event is sent instead of a screen.
        events2.emit(
            if (backStackSnapshot.isEmpty()) NavigationEvent.dismissEvent
            else backStackSnapshot[backStackSnapshot.lastIndex].toNavigationEvent()
        )
    }

    /**
     * Ready opens age verification. Loading does nothing. Failed skips verification and opens the
     * restricted deals list, emitting the route and also pushing it onto the restricted deals
     * controller.
     */
    private suspend fun handleAgeRestrictedEventFromHome(loadState: LoadState) {
        when (loadState) {
            LoadState.Ready -> {
                emitLandingScreenAndAddToBackstack()
            }

            LoadState.Loading -> {}
            is LoadState.Failed -> {
                val event = RestrictedDealsRoute.DealsList(false)
                events2.emit(NavigationEvent(event, NavigationType.FULL_SCREEN, true))
                restrictedDealsNavigationController.push(event)
            }
        }
    }

    // Screens whose dismissal also removes the top back stack entry.
    private fun NavigationScreen.isDismissableScreen(): Boolean =
        this is DismissCount ||
                this is DealsCountState ||
                this is EmptyRoute ||
                this is RestrictedCountRoute ||
                this is RebateCountRoute

    /**
     * The entry's screen travels wrapped in ScreenPopped, so the back stack does not take it again.
     */
    private fun AppNavBackstackEntry.toNavigationEvent() =
        NavigationEvent(ScreenPopped(screen), NavigationType.FULL_SCREEN, false)

    override fun dispatchEvent(externalEvent: ExternalEvent) {
        // The parent's handling runs before the cases below. Event types not matched here get no
        // further handling from this class.
        super.dispatchEvent(externalEvent)
        when (externalEvent) {
            is AppNavigationAction -> {
                when (externalEvent) {
                    // Each app action records a fixed AllowedSource through checkShouldShowNps;
                    // for example, PopAction records SCAN.
                    AppNavigationAction.HomeAction -> checkShouldShowNps(AllowedSource.PLP_VIEW)
                    AppNavigationAction.PopAction -> checkShouldShowNps(AllowedSource.SCAN)
                    AppNavigationAction.ResetAction -> checkShouldShowNps(AllowedSource.SEARCH)
                }
            }

            is SealedNavigationEvent -> {
            }

            is DealsHomeAction.RestrictedDealsClicked -> {
                // Launched on scope because the handler suspends while dispatchEvent does not.
                scope.launch {
                    handleAgeRestrictedEventFromHome(externalEvent.verifiedResult)
                }
            }

            is NavigationIntent -> {
                when (externalEvent) {
                    is NavigationIntent.UrlIntent -> {
                        // Reactivation drops the top back stack entry and re-emits the entry
                        // beneath it.
                        setActive(true)
                    }

                    is NavigationIntent.NoneIntent -> {
                        checkShouldShowNps(AllowedSource.FLYER_OPEN)
                    }

                    NavigationIntent.BackIntent -> {}
                    is NavigationIntent.DeeplinkIntent -> {
                    }
                }

            }

            is CategoryEffect -> {
                when (externalEvent) {
                    is CategoryEffect.DealCategorySelected -> checkShouldShowNps(AllowedSource.SETTINGS)
                    else -> {}
                }
            }
        }
    }

    /**
     * The parent's setActive runs first, then a coroutine removes the top entry whether active is
     * true or false. For example, [A, B] with active true leaves [A] and re-emits A wrapped in
     * ScreenPopped. With active false it leaves [A] and emits nothing. An empty stack is left
     * alone.
     */
    override fun setActive(active: Boolean) {
        super.setActive(active)
        scope.launch {
            if (backStackSnapshot.isEmpty()) return@launch
            backStack.removeLast()
            if (active) {
                emitTopScreen()
            }
        }
    }

    /**
     * Saves the source through npsInteractor.saveSettings and, in the success callback, uses the
     * returned PromptAction to pick the NPS screen to emit.
     */
    private fun checkShouldShowNps(allowedSource: AllowedSource) {
        scope.launch {
            npsInteractor.saveSettings(allowedSource).doOnSuccess { action ->
                if (allowedSource == AllowedSource.SETTINGS) {
                    events2.emit(
                        NavigationEvent(
                            NpsNavigationAction.FullScreenDestination.FullScreenDestinationWithArgs(
                                NpsPromptArgs(allowedSource, action)
                            ), NavigationType.FULL_SCREEN, true
                        )
                    )
                    return@doOnSuccess
                }
                // The mapping for every other source: NoAction emits nothing, OpenAction opens
                // ScreenDestinationFirst, SnoozeAction opens FullScreenDestinationHome, and
                // DismissAction opens ScreenDestinationWithArgs with the source and action.
                when (action) {
                    PromptAction.NoAction -> {}
                    is PromptAction.OpenAction -> {
                        events2.emit(
                            NavigationEvent(
                                NpsNavigationAction.ScreenDestination.ScreenDestinationFirst,
                                NavigationType.FULL_SCREEN, true
                            )
                        )
                    }

                    is PromptAction.SnoozeAction -> {
                        events2.emit(
                            NavigationEvent(
                                NpsNavigationAction.FullScreenDestination.FullScreenDestinationHome,
                                NavigationType.FULL_SCREEN, true
                            )
                        )
                    }

                    is PromptAction.DismissAction -> {
                        events2.emit(
                            NavigationEvent(
                                NpsNavigationAction.ScreenDestination.ScreenDestinationWithArgs(
                                    NpsPromptArgs(allowedSource, action)
                                ),
                                NavigationType.FULL_SCREEN, true
                            )
                        )
                    }
                }
            }
        }
    }
}
