/*
 * Loads one deal by id, maps it into a presentation with a formatted date range, and hosts a
 * product carousel child whose load state is merged into this screen's state. Attaching stores the
 * id and starts a fetch. A successful fetch stores the deal and sends its related product codes to
 * the carousel; a failed fetch records the error. Activation stamps an open time and logs a view,
 * and deactivation reports the elapsed time through the repository. A duration is therefore saved
 * only when activation came before deactivation and the deal was already loaded.
 */
package app.dealdetails

import analytics.AnalyticsClient
import app.analytics.deals.logDealDetailView
import app.deal2.Deal
import app.dealdetails.DealDetailsAction.ProductSelected
import app.dealdetails.DealDetailsAction.SourceAction
import app.dealdetails.DealDetailsEvent.Dismissed
import app.dealdetails.DealDetailsEvent.SourceEvent
import app.deals.DealPresentation
import app.offers.OfferRepository
import app.util2.Clock
import app.time.format.TimeFormatter
import composite.CompositeViewModel
import kotlinx.coroutines.CoroutineDispatcher
import mvi.CommonState
import mvi.CommonViewState
import mvi.DataLoadState
import mvi.ExternalEvent
import mvi.ModelArgs
import mvi.MviModel
import mvi.toCommonViewState
import productcarousel.ProductCarousel
import productcarousel.ProductCarouselArguments
import productcarousel.ProductCarouselEvent
import productcarousel.ProductCarouselIntent

internal class DealDetailsViewModel2(
        singleThreadDispatcher: CoroutineDispatcher,
        private val interactor: OfferRepository,
        private val productCarouselViewModel: ProductCarousel,
        private val dateFormatter: TimeFormatter
) : CompositeViewModel<DealDetailModelState, DealDetailsArguments, DealDetailsEvent, DealDetailsViewState, DealDetailsAction>(
        listOf(productCarouselViewModel),
        singleThreadDispatcher,
        DealDetailModelStateFactory
    ),
    DealDetailsViewModel
{

    override val navigation: ProductCarousel get() = productCarouselViewModel

    private fun mapDeal(deal: Deal) : DealPresentation {

        // The start date uses the pattern "M/d" and the expiration date uses "M/d/yy", joined by "
        // - ", so only the end of the range carries a year field.
        val validThroughDate = dateFormatter.formatLocalDate(deal.startDate, "M/d") +
                " - " +
                dateFormatter.formatLocalDate(deal.expirationDate, "M/d/yy")

        // Uses the first image, or an empty string when the deal has none.
        return DealPresentation(
                deal.id,
                deal.warningTitle,
                deal.warningDescription,
                deal.images.firstOrNull() ?: "",
                deal.brand,
                deal.description,
                deal.description,
                deal.summary,
                "Terms and conditions",
                deal.termsAndConditions,
                validThroughDate

        )
    }

    // The merged state is active as soon as either the own or the children's state is active
    private fun mergeCommonState(childState: CommonViewState, companionState: CommonViewState): CommonViewState {
        return childState
            .run {
                // Otherwise this state is returned unchanged, so a Loaded or error state on the
                // companion side never overrides it.
                if(dataLoadState == DataLoadState.Active || companionState.dataLoadState == DataLoadState.Active) {
                    copy(dataLoadState = DataLoadState.Active)
                } else {
                    this
                }
            }
    }

    override fun createChildArguments(child: MviModel<ModelArgs, *,*, *>, args: DealDetailsArguments): ModelArgs {
        // The carousel is the only child supported, and any other child throws. The carousel first
        // receives the product codes from the screen arguments.
        if (child != navigation) {
            throw IllegalArgumentException("Unknown child view model: $child")
        }
        return ProductCarouselArguments(args.productUpcs)
    }

    override suspend fun handleIntent(state: DealDetailModelState, event: DealDetailsEvent) {
        when (event) {
            // Reloads using the id stored on attach, and does nothing if no id has been stored.
            Dismissed -> {
                loadDataIfNotNull(state.dealId)
            }
            is SourceEvent -> handleExternalEvent(SourceAction(event.source))
        }
    }

    override fun mapToViewState(currentState: DealDetailModelState): DealDetailsViewState {
        // The children's state comes from the last onCommonViewStateChanged call.
        val commonState = mergeCommonState(currentState.commonState.toCommonViewState(), currentState.childrenViewState)
        val dealDetail = currentState.deal?.let {
            mapDeal(it)
        }

        return DealDetailsViewState(
            dealDetail,
            commonViewState = commonState
        )
    }

    override fun onAttached(args: DealDetailsArguments) {
        super.onAttached(args)
        // Stores the id before fetching so that a later Dismissed event can reload it.
        updateState { it.copy(dealId = args.dealId) }
        loadData(args.dealId)
    }

    override fun onActivated() {
        super.onActivated()

        // onDeactivated subtracts this timestamp to get the open duration.
        updateState { it.copy(openedTime = Clock.currentTimeMillis()) }

        // Logged only if the fetch finished before activation; a deal that arrives later is not
        // logged for this activation.
        currentModelState.deal?.let {
            AnalyticsClient.logDealDetailView(it.id, "DealsDetail")
        }
    }

    override fun onDeactivated() {
        super.onDeactivated()

        // Reports how long the deal detail was open
        currentModelState.let { currentState ->
            val openedTime = currentState.openedTime
            val dealId = currentState.deal?.id

            // Example: opened at 1000 ms and deactivated at 4500 ms saves 3500 for the deal id.
            if (openedTime != null && dealId != null) {
                launchAttached {
                    interactor.saveClipTime(dealId, Clock.currentTimeMillis() - openedTime)
                }
            }
        }

        // Cleared so that a repeated deactivation without a new activation reports nothing.
        updateState { it.copy(openedTime = null) }
    }

    override fun onChildExternalEvent(externalEvent: ExternalEvent) {
        // Only carousel product selections are forwarded, as a ProductSelected action; any other
        // child event is ignored.
        when (externalEvent) {
            is ProductCarouselEvent.ProductSelected -> handleExternalEvent(ProductSelected(externalEvent.productId))
        }
    }

    private fun loadData(dealId: String) {
        // Sets the load state to Active before starting the fetch.
        updateStateAfter({ it.copy(commonState = it.commonState.copy(dataLoadState = DataLoadState.Active)) }) {
            launchAttached {
                interactor.fetchOffer(dealId)
                    .doOnSuccess { deal ->
                        updateState {
                            it.copy(
                                commonState = it.commonState.copy(dataLoadState = DataLoadState.Loaded),
                                deal = deal
                            )
                        }
                        // Replaces the carousel's product codes with the ones from the fetched
                        // deal.
                        navigation.sendIntent(ProductCarouselIntent.UpcsChanged(deal.relatedProductUpcs))
                    }
                    .doOnError { error ->
                        updateState {
                            // Keeps any deal from an earlier success and sets the load state to
                            // Loading.
                            it.copy(
                                commonState = CommonState(DataLoadState.Loading),
                                dealsError = error
                            )
                        }
                    }
            }
        }
    }

    private fun loadDataIfNotNull(dealId: String?) {
        if (dealId == null) {
            return
        }
        loadData(dealId)
    }

    override fun onCommonViewStateChanged(commonViewState: CommonViewState) {
        // Saved here for mergeCommonState to read when the view state is mapped.
        updateState {
            it.copy(
                childrenViewState = commonViewState
            )
        }
    }

    companion object
}
