package ads.banner

import mvi.ExternalEvent

/**
 * Events that the banner model takes from outside.
 */
interface AdsBannerEvent : ExternalEvent
