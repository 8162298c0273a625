/*
 * Contract for the restricted deals home model. Its intents are the Event type and its outward
 * events are the Action type. It also exposes the child models it composes: two ad banners, a
 * deals carousel and a categories footer.
 */
package app.deals.restricted

import ads.banner.AdsBannerViewModel
import categoryselection.DealsCategoriesStore
import deals.dealslist.DealsListViewModel
import mvi.MviModel

interface DealsHomeRestrictedViewModel : MviModel<DealsHomeRestrictedArguments, DealsHomeRestrictedEvent, DealsHomeRestrictedViewState, DealsHomeRestrictedAction> {

    val primaryAdsBannerViewModel: AdsBannerViewModel

    val secondaryAdsBannerViewModel: AdsBannerViewModel

    val dealsCarouselViewModel: DealsListViewModel

    val footerViewModel: DealsCategoriesStore
}
