package ads.banner

import app.ads5.AdAction

/**
 * The banner model's external events: an ad that the shopper picked, with the action it carries.
 */
sealed class AdsBannerEffect : AdsBannerEvent {

    data class AdSelected(val adAction: AdAction) : AdsBannerEffect()
}
