/*
 * Builds the deals home screen from five child view models: a normal deals list, an age-restricted
 * deals list and three ad banners at fixed placements. Each child gets its arguments from
 * createChildArguments. On activation the screen fetches the age-verification result, and
 * mapToViewState shows the restricted list only once that result is terminal. The children's
 * merged view state is copied into the model state whenever it changes. Category picks are
 * forwarded to the normal deals list, while deal and ad picks leave the screen as DealsHomeAction
 * values.
 */
package deals.home

import ads.banner.AdsBannerArguments
import ads.banner.AdsBannerEffect
import ads.banner.AdsBannerViewModel
import app.ageverification.AgeVerificationGateway
import categoryselection.CategoryEffect
import composite.CompositeViewModel
import deals.dealslist.DealsListAction
import deals.dealslist.DealsListArguments
import deals.dealslist.DealsListEffect
import deals.dealslist.DealsListViewModel
import kotlinx.coroutines.CoroutineDispatcher
import mvi.CommonViewState
import mvi.ExternalEvent
import mvi.MviModel
import mvi.ModelArgs

/**
 * Combines the deals list, the restricted deals list and three ad banners; child events are
 * routed in onChildExternalEvent.
 */
class DefaultDealsHomeViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    val adsCarouselViewModel: AdsBannerViewModel,
    val adsTopBannerViewModel: AdsBannerViewModel,
    val adsBottomBannerViewModel: AdsBannerViewModel,
    val dealsListViewModel: DealsListViewModel,
    val restrictedDealsListViewModel: DealsListViewModel,
    private val ageVerificationInteractor: AgeVerificationGateway,
) : CompositeViewModel<DealsHomeModelState, DealsHomeArgs, DealsHomeEvent, DealsHomeViewState, DealsHomeAction>(
    listOf(
        dealsListViewModel,
        restrictedDealsListViewModel,
        adsCarouselViewModel,
        adsTopBannerViewModel,
        adsBottomBannerViewModel,
    ),
    singleThreadDispatcher,
    DealsHomeInitialState,
),
    DealsHomeViewModel {

    /**
     * The when matches children by equality in branch order, so if one instance were passed for
     * two slots, it would get the first matching branch's arguments. A child that is not one of
     * the five throws IllegalArgumentException.
     */
    override fun createChildArguments(child: MviModel<ModelArgs, *, *, *>, args: DealsHomeArgs): ModelArgs {
        return when (child) {
            dealsListViewModel -> {
                // These arguments are passed by position; only the restricted list below names
                // isAgeRestricted = true.
                DealsListArguments(
                    null,
                    false,
                    "DealsHome",
                )
            }

            restrictedDealsListViewModel -> {
                DealsListArguments(
                    screenName = "DealsHome",
                    isAgeRestricted = true,
                )
            }

            // All three banners share the screen name and differ only by placement id.
            adsTopBannerViewModel -> {
                AdsBannerArguments(
                    adScreenName = "DealsHome",
                    adPlacementId = "MidPage:0",
                )
            }

            adsBottomBannerViewModel -> {
                AdsBannerArguments(
                    adScreenName = "DealsHome",
                    adPlacementId = "MidPage:1",
                )
            }

            adsCarouselViewModel -> {
                AdsBannerArguments(
                    adScreenName = "DealsHome",
                    adPlacementId = "HeroTop",
                )
            }

            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    /**
     * A null result, meaning not loaded yet or the fetch failed, yields false. A loaded result
     * shows restricted deals only when isTerminal is true.
     */
    override fun mapToViewState(currentState: DealsHomeModelState): DealsHomeViewState {
        return DealsHomeViewState(
            shouldShowRestrictedDeals = currentState.ageVerificationResult?.isTerminal ?: false,
            commonViewState = currentState.childrenViewState,
        )
    }

    override fun onActivated() {
        super.onActivated()
        // Passes reload = false; no shown caller passes true.
        loadData(false)
    }

    private fun loadData(reload: Boolean) {
        launchAttached {
            ageVerificationInteractor.getAgeVerificationResult(reload)
                .doOnSuccess { verifiedResult ->
                    updateState { it.copy(ageVerificationResult = verifiedResult) }
                }.doOnError {
                    // On failure the stored result is cleared, so shouldShowRestrictedDeals falls
                    // back to false.
                    updateState { it.copy(ageVerificationResult = null) }
                }
        }
    }

    override fun onCommonViewStateChanged(commonViewState: CommonViewState) {
        super.onCommonViewStateChanged(commonViewState)
        // Keeps the latest merged child view state in the model, so that mapToViewState can return
        // it as commonViewState.
        updateState { it.copy(childrenViewState = commonViewState) }
    }

    /**
     * Only these three effect types are handled; any other child event is ignored.
     */
    override fun onChildExternalEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is CategoryEffect.DealCategorySelected -> {
                // The category goes only to the normal deals list; the restricted list does not
                // receive it.
                dealsListViewModel.sendIntent(DealsListAction.CategorySelected(externalEvent.categoryUI))
            }

            is DealsListEffect.DealSelected -> {
                // The deal id and UPC list are copied unchanged into the outward action.
                handleExternalEvent(
                    DealsHomeAction.DealSelected(
                        externalEvent.dealId,
                        externalEvent.upcs,
                    ),
                )
            }

            is AdsBannerEffect.AdSelected -> {
                handleExternalEvent(
                    DealsHomeAction.AdSelected(
                        externalEvent.adAction,
                    ),
                )
            }

            else -> {
            }
        }
    }

    override suspend fun handleIntent(currentState: DealsHomeModelState, intent: DealsHomeEvent) {
        // This screen defines no intents of its own.
    }

    companion object
}
