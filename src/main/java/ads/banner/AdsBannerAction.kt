/*
 * Intents for an ad banner model: idle, an ad rendered or clicked by its id, and a scroll depth
 * against a total count.
 */
package ads.banner

import mvi.ModelIntent

sealed class AdsBannerAction : ModelIntent {

    object Idle : AdsBannerAction()

    data class OnAdRendered(
        val adId: String
    ) : AdsBannerAction()

    data class OnAdClicked(
        val adId: String
    ) : AdsBannerAction()

    data class OnScrollDepthChange(
        val scrollDepth: Int,
        val totalCount: Int
    ) : AdsBannerAction()
}
