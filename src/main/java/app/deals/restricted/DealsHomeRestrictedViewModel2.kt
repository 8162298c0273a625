/*
 * Builds an age-restricted deals home out of four child view models: a categories footer, a deals
 * list and two ad banners. On attach it starts one observer that merges the footer and deals-list
 * load states into a single loading flag, and it can raise a verification-success toast. Refresh
 * sends load intents to every child. Effects raised by children are routed: a category choice goes
 * to the deals list, while deal and ad taps are passed up as this screen's actions.
 * createChildArguments gives each child its arguments by matching it against the stored child
 * instances.
 */
package app.deals.restricted

import categoryselection.CategoriesInitial
import categoryselection.CategoryEffect
import categoryselection.CategoryEvent
import categoryselection.DealsCategoriesStore
import composite.CompositeViewModel
import deals.dealslist.DealsListAction
import deals.dealslist.DealsListArguments
import deals.dealslist.DealsListEffect
import deals.dealslist.DealsListViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import mvi.CommonViewState
import mvi.DataLoadState
import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.MviModel
import ads.banner.AdsBannerAction
import ads.banner.AdsBannerArguments
import ads.banner.AdsBannerEffect
import ads.banner.AdsBannerViewModel

internal class DealsHomeRestrictedViewModel2(
    singleThreadDispatcher: CoroutineDispatcher,
    categoriesViewModel: DealsCategoriesStore,
    dealsListViewModel: DealsListViewModel,
    adsTopBannerViewModel: AdsBannerViewModel,
    adsBottomBannerViewModel: AdsBannerViewModel,
) : CompositeViewModel<
    DealsHomeRestrictedModelState, DealsHomeRestrictedArguments, DealsHomeRestrictedEvent,
    DealsHomeRestrictedViewState, DealsHomeRestrictedAction
    >(
    childViewModels = listOf(
        categoriesViewModel,
        dealsListViewModel,
        adsTopBannerViewModel,
        adsBottomBannerViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    modelStateFactory = DealsHomeRestrictedInitialState,
),
    DealsHomeRestrictedViewModel {

    // These overrides hold the same instances passed in as childViewModels, so the identity
    // matches in createChildArguments and the intents sent in dispatchInitialIntents reach the
    // registered children.
    override val primaryAdsBannerViewModel = adsTopBannerViewModel
    override val secondaryAdsBannerViewModel = adsBottomBannerViewModel
    override val dealsCarouselViewModel = dealsListViewModel
    override val footerViewModel = categoriesViewModel

    // Holds the pending auto-dismiss coroutine for the toast; it is null when no dismissal is
    // scheduled.
    private var job: Job? = null

    override fun onAttached(args: DealsHomeRestrictedArguments) {
        super.onAttached(args)
        observePromptsAndLoading()

        // The toast flag is only ever set here from the arguments; it is cleared later by the
        // delayed Dismiss handling.
        if (args.shouldShowEAIVSuccess) {
            updateState { it.copy(shouldShowVerificationSuccessToast = true) }
        }
    }

    // observing prompts and dataLoadState of footer categories and dealsLists
    private fun observePromptsAndLoading() {
        launchAttached {
        // combine emits only after both flows have emitted once, and then again on every change of
        // either one. For example, categories Active with deals Inactive gives Active; any pair
        // where neither side is Active gives Inactive.
        combine(
            footerViewModel.viewStateFlow,
            dealsCarouselViewModel.viewStateFlow,
        ) { categoriesState, dealsListState ->
            val categoriesLoading = categoriesState.state().dataLoadState
            val dealsLoading = dealsListState.state().dataLoadState
            val showLoading =
                (categoriesLoading == DataLoadState.Active) ||
                        (dealsLoading == DataLoadState.Active)

            updateState {
                it.copy(
                    commonState = it.commonState.copy(
                        dataLoadState = if (showLoading) DataLoadState.Active else DataLoadState.Inactive,
                    ),
                )
            }
        }.collect()
        }
    }

    // This is reached only from Refresh. It reloads the categories, loads the deals list, and
    // sends Idle to both ad banners.
    private fun dispatchInitialIntents() {
        footerViewModel.sendIntent(CategoryEvent.ReloadCategories)
        dealsCarouselViewModel.sendIntent(DealsListAction.Load)

        // Load Ads
        primaryAdsBannerViewModel.sendIntent(AdsBannerAction.Idle)
        secondaryAdsBannerViewModel.sendIntent(AdsBannerAction.Idle)
    }

    override fun createChildArguments(
        child: MviModel<ModelArgs, *, *, *>,
        args: DealsHomeRestrictedArguments,
    ): ModelArgs {
        // A child that matches none of the four stored instances throws IllegalArgumentException.
        return when (child) {
            footerViewModel -> CategoriesInitial

            // categoryId comes straight from the screen arguments, and the age restriction is
            // fixed to true for this screen.
            dealsCarouselViewModel -> DealsListArguments(
                categoryId = args.categoryId,
                isAgeRestricted = true,
                screenName = "DealsHomeRestricted",
            )

            // Both banners share the same ad screen name and differ only by placement id.
            primaryAdsBannerViewModel ->
                AdsBannerArguments(
                    adScreenName = "TwentyOneDeals",
                    adPlacementId = "MidPage",
                )

            secondaryAdsBannerViewModel ->
                AdsBannerArguments(
                    adScreenName = "TwentyOneDeals",
                    adPlacementId = "HeroBottom",
                )

            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    override suspend fun handleIntent(
        state: DealsHomeRestrictedModelState,
        intent: DealsHomeRestrictedEvent,
    ) {
        when (intent) {
            DealsHomeRestrictedEvent.Refresh -> dispatchInitialIntents()

            // Retry does not reload the children itself; it passes Idle up as an external action.
            DealsHomeRestrictedEvent.Retry -> handleExternalEvent(DealsHomeRestrictedAction.Idle)

            DealsHomeRestrictedEvent.Dismiss -> {
                // While a dismissal timer is still active, further Dismiss intents are ignored, so
                // the toast is cleared only once per timer.
                if (job?.isActive != true) {
                    job = launchActive {
                        job?.let {
                            delay(CAPTION_DURATION)
                            // After CAPTION_DURATION (4000 ms) the toast flag is cleared. job is
                            // then reset so that a later Dismiss can start a new timer.
                            updateState { currentState ->
                                currentState.copy(shouldShowVerificationSuccessToast = false)
                            }
                            job = null
                        }
                    }
                }
            }
        }
    }

    // childrenViewState is kept up to date by onCommonViewStateChanged, so the screen shows the
    // children's merged common state.
    override fun mapToViewState(currentState: DealsHomeRestrictedModelState) =
        DealsHomeRestrictedViewState(
            commonViewState = currentState.childrenViewState,
            shouldShowVerificationSuccessToast = currentState.shouldShowVerificationSuccessToast,
        )

    override fun onChildExternalEvent(externalEvent: ExternalEvent) {
        // Any other external event falls through and is ignored, because this when is used as a
        // statement.
        when (externalEvent) {
            is CategoryEffect.DealCategorySelected -> dealsCarouselViewModel.sendIntent(
                DealsListAction.CategorySelected(externalEvent.categoryUI)
            )

            is DealsListEffect.DealSelected ->
                handleExternalEvent(DealsHomeRestrictedAction.OnDealSelected(externalEvent.dealId, externalEvent.upcs))

            is AdsBannerEffect.AdSelected ->
                handleExternalEvent(DealsHomeRestrictedAction.OnAdSelected(externalEvent.adAction))
        }
    }

    override fun onCommonViewStateChanged(commonViewState: CommonViewState) {
        super.onCommonViewStateChanged(commonViewState)
        // The children's common view state is copied into the model state after the base handling,
        // so that mapToViewState picks it up.
        updateState { it.copy(childrenViewState = commonViewState) }
    }

    companion object {
        // The time after which the toast dismisses itself.
        private const val CAPTION_DURATION = 4000L
    }
}
