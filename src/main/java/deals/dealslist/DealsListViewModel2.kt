/*
 * Drives a deals list screen: it turns user actions into state changes, fetches offers from the
 * repository for the selected category and maps the model state into what the list displays.
 * Handlers reach the model state through updateState or updateStateAfter. Each fetch passes
 * through loadWithFlag, which keeps one fetch running at a time with the isFetching flag. Card
 * clicks and card views are also sent to analytics, and a view is logged only after the card has
 * stayed on screen for one second.
 */
package deals.dealslist

import analytics.AnalyticsClient
import app.analytics.deals.logDealCardClick
import app.analytics.deals.logDealCardView
import app.deal2.Deal
import app.deals.DealCategoryUI
import app.deals.DealPresentation
import app.deals.Identifiable
import app.offers.OfferRepository
import app.outcome.Outcome
import app.outcome.toUnitOutcome
import app.remote.error.ApiError2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mvi.AnalyticsConfig
import mvi.DataLoadState
import mvi.SwiftlyMviModel
import mvi.toCommonViewState

class DealsListViewModel2(
    private val interactor: OfferRepository,
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig,
) : SwiftlyMviModel<DealsListModelState, DealsListArguments, DealsListAction, DealsListViewState, DealsListEffect>(
    singleThreadDispatcher,
    DealsListInitialState,
    viewModelDependencies
), DealsListViewModel {

    /**
     * Holds the ids from the latest ItemsDisplayed action only; every new action clears it and
     * refills it.
     */
    private val visibleItemIds = mutableSetOf<String>()
    /**
     * Ids whose view has already been logged. The shown code only adds to this set, so each id is
     * logged at most once for the life of this model.
     */
    private val fetchedItemIds = mutableSetOf<String>()
    private val loadMutex = Mutex()

    /**
     * The when covers every action, and each branch hands off to one handler.
     */
    override suspend fun handleIntent(
        state: DealsListModelState,
        intent: DealsListAction
    ) = when (intent) {
        is DealsListAction.ItemClick -> handleItemClick(intent.item)
        is DealsListAction.CategorySelected -> handleCategorySelected(intent.category)
        is DealsListAction.ItemsDisplayed -> handleItemsDisplayed(intent.itemIds)
        DealsListAction.Load -> handleRefresh()
    }

    /**
     * The not-found flag needs both a Loaded state and an empty list, so an empty list that is
     * still loading or still active does not show it.
     */
    override fun mapToViewState(currentState: DealsListModelState): DealsListViewState {
        val commonViewState = currentState.commonState.toCommonViewState()
        val deals = currentState.items.map(::toDealItem)
        return DealsListViewState(
            commonViewState = currentState.commonState.toCommonViewState(),
            isFetchingNextPage = currentState.isFetching,
            deals = deals,
            shouldShowDealsNotFound = commonViewState.dataLoadState is DataLoadState.Loaded && currentState.items.isEmpty()
        )
    }

    /**
     * Copies the arguments into the model state, because each later fetch reads the category,
     * screen name and age flag from there.
     */
    override fun onAttached(args: DealsListArguments) {
        super.onAttached(args)
        updateState {
            it.copy(
                categoryId = args.categoryId,
                screenName = args.screenName,
                isAgeRestricted = args.isAgeRestricted,
            )
        }
    }

    override suspend fun loadWithFlag(refresh: Boolean): Outcome<Unit, Unit> {
        // A second trigger during a fetch returns success at once, so overlapping fetches are not
        // started.
        if (currentModelState.isFetching) return Outcome.Success(Unit)
        updateState { it.copy(isFetching = true) }
        // The category "All" is sent as null, which requests offers with no category filter.
        val categoryId =
            if (currentModelState.categoryId != "All") currentModelState.categoryId else null
        val state = interactor.fetchOffers(
            categoryId = categoryId,
            isAgeCompliant = currentModelState.isAgeRestricted,
            force = refresh
        ).doOnSuccess {
            updateState { state ->
                state.copy(
                    commonState = state.commonState.copy(DataLoadState.Loaded, null),
                    isFetching = false,
                    items = it.toMutableList()
                )
            }
        }.doOnError {
            // On failure the load state goes back to Loading, and the error's text is wrapped in
            // an ApiError2 around an IllegalStateException.
            updateState { state ->
                state.copy(
                    commonState = state.commonState.copy(
                        dataLoadState = DataLoadState.Loading,
                        commonError = ApiError2(IllegalStateException(it.toString()))
                    ),
                    isFetching = false,
                )
            }
        }
        return state.toUnitOutcome()
    }

    /**
     * The old list is emptied before the new category loads, so items from the previous category
     * are not shown.
     */
    private suspend fun handleCategorySelected(category: DealCategoryUI) {

        updateStateAfter({ state ->
            state.copy(
                categoryId = category.categoryId,
                items = emptyList()
            )
        }) {
            awaitInitialLoad()
        }

    }

    companion object {}

    /**
     * Clicks on anything that is not a DealPresentation are ignored. Analytics runs in its own
     * coroutine, while the selection effect is sent right away.
     */
    private fun handleItemClick(item: Identifiable) {
        if (item !is DealPresentation) return
        launchAttached {
            AnalyticsClient.logDealCardClick(item.id, currentModelState.screenName)
        }
        handleExternalEvent(DealsListEffect.DealSelected(item.id, item.relatedProductUpcs))
    }

    private suspend fun handleItemsDisplayed(itemIds: List<String>) {
        launchAttached {
            visibleItemIds.clear()
            visibleItemIds.addAll(itemIds)

            for (itemId in visibleItemIds) {
                if (itemId in fetchedItemIds) continue

                // A view is logged once, and only for items still visible after one second.
                launchAttached {
                    delay(1000)

                    // This is checked again after the delay because another coroutine for the same
                    // id, started by an earlier action, may have logged it already.
                    if (itemId in fetchedItemIds) return@launchAttached
                    if (itemId !in visibleItemIds) return@launchAttached

                    loadMutex.withLock {
                        fetchedItemIds.add(itemId)
                    }

                    AnalyticsClient.logDealCardView(
                        dealId = itemId,
                        screenName = currentModelState.screenName
                    )
                }
            }
        }
    }

    /**
     * The date range joins the start date in the pattern M/d and the expiration date in the
     * pattern M/d/yy with " - ".
     */
    private fun toDealItem(deal: Deal): DealPresentation {
        val formattedValidThroughDate = scheduler.formatLocalDate(deal.startDate, "M/d") + " - " +
                scheduler.formatLocalDate(deal.expirationDate, "M/d/yy")

        return DealPresentation(
            id = deal.id,
            warningTitle = deal.warningTitle,
            warningDescription = deal.warningDescription,
            imageUrl = deal.images.firstOrNull().orEmpty(),
            title = deal.brand,
            priceOffer = deal.description,
            shortDescription = deal.description,
            trigger = deal.summary,
            footerTitle = "Terms and conditions",
            footerContent = deal.termsAndConditions,
            validThroughDate = formattedValidThroughDate
        )
    }

    /**
     * Refreshing sets the state to Active, clears any old error and empties the list before the
     * new load is awaited.
     */
    private suspend fun handleRefresh() {
        updateStateAfter({ state ->
            state.copy(
                commonState = state.commonState.copy(dataLoadState = DataLoadState.Active, commonError = null),
                items = emptyList()
            )
        }) {
            awaitInitialLoad()
        }
    }
}
