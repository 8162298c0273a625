/*
 * Ties the banner's arguments, actions, view state and events into one model contract.
 */
package ads.banner

import mvi.MviModel

interface AdsBannerViewModel : MviModel<AdsBannerArguments, AdsBannerAction, AdsBannerViewState, AdsBannerEvent>
