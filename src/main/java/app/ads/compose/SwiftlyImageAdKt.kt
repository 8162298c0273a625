/*
 * Renders a placement's video ad as an image by picking a layout modifier from the visibility spec
 * and passing everything to RenderAdImage. A spec with a size wraps its content, and a spec
 * without one fills the width at the ad's aspect ratio. A click becomes an actionable click when
 * the media carries an action, and a basic click otherwise. Impressions go back to the caller
 * keyed by the ad id.
 */
package app.ads.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ads5.AdPlacement
import app.ads5.VideoAd
import ads.BasicAdClick
import ads.theme.AdsTheme

@Composable
public fun SwiftlyImageAd(
  modifier: Modifier = Modifier,
  wrapper: AdPlacement,
  visibility: AdVisibility = AdVisibility.defaultState,
  content: (@Composable () -> Unit)? = null,
  error: (@Composable (Throwable) -> Unit)? = null,
  logImpression: (String) -> Unit,
  onClick: (AdClickAction) -> Unit = rememberAdClickHandler(),
) {
  // A placement whose ad is not a VideoAd renders nothing and reports no error.
  val ad: VideoAd? = (wrapper.ad as? VideoAd)
  if (ad != null) {
    // Padding is added only when the spec asks for it and the ad is playable, so a non-playable ad
    // with the flag set gets none.
    val applyPadding = visibility.applyRoundedImagePadding && ad.isPlayable
    val videoModifier =
      if (visibility.size != null) {
        when (applyPadding) {
          true -> modifier
            .wrapContentSize()
            .padding(PaddingValues(AdsTheme.dims.imagePadding))

          false -> modifier
            .wrapContentSize()
        }
      } else when (applyPadding) {
        true -> modifier
          .fillMaxWidth()
          .aspectRatio(ad.ratio)
          .padding(PaddingValues(AdsTheme.dims.imagePadding))

        false -> modifier
          .fillMaxWidth()
          .aspectRatio(ad.ratio)

      }
    // A size from the spec wins for both dimensions; without one, the ad's own values are passed
    // through.
    RenderAdImage(
      modifier = videoModifier,
      image = ad.media,
      isPlayable = ad.isPlayable,
      sizePointsWidthOverride = visibility.size?.width ?: ad.size,
      sizePointsHeightOverride = visibility.size?.height ?: ad.count,
      isExplicitlyClipped = visibility.sizeRelativeToWindow,
      content = content,
      error = error,
      onClick = { onClick(ad.media?.action?.let { ActionableSwiftlyAdClick(wrapper, it) } ?: BasicAdClick(wrapper)) },
      // The impression is only logged when the image loaded without an error.
      logImpression = { throwable -> if (throwable == null) logImpression(wrapper.ad.adId) },
    )
  }
}
