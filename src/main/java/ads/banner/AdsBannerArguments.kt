/*
 * Arguments naming the screen and the placement that an ad banner model serves.
 */
package ads.banner

import mvi.ModelArgs

data class AdsBannerArguments(
    val adScreenName: String,
    val adPlacementId: String
) : ModelArgs
