/*
 * Renders a rewarded ad's slots as a horizontally paged carousel, one page per slot.
 * ImageCarouselAd rejects any other ad type, draws nothing when there are no slots, and for each
 * page draws that slot's payload image and turns clicks into AdClickAction values. Impressions are
 * reported with the ad's id only when the image loaded without error. SwiftlyImageCarouselAd
 * quietly skips non-rewarded ads, stacks the carousel in a Column and then calls
 * renderHorizontalPager with the same legacy adjuster. Both entry points build their default
 * adjuster from zero and the slot count.
 */
package app.ads.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ads5.AdPlacement
import app.ads5.RewardedAd
import ads.BasicAdClick
import ads.theme.AdsTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ImageCarouselAd(
  modifier: Modifier =  Modifier,
  wrapper: AdPlacement,
  legacy: LegacyParameterAdjuster = rememberLegacyParameterAdjuster(0, (wrapper.ad as? RewardedAd)?.slots?.size ?: 0),
   
  content: (@Composable ()->Unit)? = null,
  errorContent: (@Composable (Throwable?)->Unit) ? = null,
  logImpression: (String)->Unit,
  onClick: (AdClickAction) -> Unit,
) {

  // Any ad that is not a RewardedAd throws here; SwiftlyImageCarouselAd returns before this call
  // for such ads, so only direct callers can hit it.
  val rewardedAd = when(val ad = wrapper.ad) {
    is RewardedAd -> ad
    else -> throw IllegalArgumentException("can only render ImageCarouselAd")
  }

  val slots = rewardedAd.slots
  // With zero slots the pager would have no pages, so nothing is emitted at all.
  if(slots.isEmpty()) {
    return
  }

  // Only rewarded ads get the theme's image padding; for any other ad this is 0 dp, so pages sit
  // edge to edge.
  val horizontalSafePadding = if(rewardedAd.isRewarded) AdsTheme.dims.imagePadding else Dp(0.0f)

  // Remembered so the flag, which starts as true, survives recomposition while the pager reads it.
  val isRewardRuling = remember { mutableStateOf(true) }
  val pagerModifier = modifier.fillMaxWidth()
    .wrapContentHeight()

  HorizontalPager(
    count = slots.size,
    modifier = pagerModifier,
    legacy = legacy,
    getImageUrl = { page ->
      val slot = slots[page]
      slot.payload.assetUrl
    },
    getDuration = { page ->
      val slot = slots[page]
      (slot.durationMs)
    },
    isRewardingAd = isRewardRuling,
  ) {page ->
    val slot = slots[page]
    // PaddingValues with a single Dp applies that amount to all four sides, not only left and
    // right.
    val innerModifier = Modifier.padding(
      PaddingValues(horizontalSafePadding)
    )
    // The ad's size and count are passed as the width and height overrides for every page, so all
    // slots share the same overrides.
    RenderAdImage(
      modifier = innerModifier,
      image = slot.payload,
      isPlayable = rewardedAd.isRewarded,
      sizePointsWidthOverride = rewardedAd.size,
      sizePointsHeightOverride = rewardedAd.count,
      false,
      content = content,
      error = errorContent,
      onClick = { onClick(slot.payload.action?.let { ActionableSwiftlyAdClick(wrapper, it) } ?: BasicAdClick(wrapper)) },
      logImpression = { error ->
        if (error == null) {
           // The ad's id is logged, not the slot's, so every page that loads reports the same id.
           logImpression(wrapper.ad.adId)
        }
      }
    )
  }
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SwiftlyImageCarouselAd(
  modifier: Modifier =  Modifier,
  wrapper: AdPlacement,
  legacy: LegacyParameterAdjuster = rememberLegacyParameterAdjuster(0, (wrapper.ad as? RewardedAd)?.slots?.size ?: 0),
   
  content: (@Composable ()->Unit)? = null,
  errorContent: (@Composable (Throwable?)->Unit) ? = null,
  logImpression: (String)->Unit,
  onClick: ((AdClickAction) -> Unit) = rememberAdClickHandler(),
) {

  // Unlike ImageCarouselAd, this entry point renders nothing instead of throwing for other ad
  // types.
  if(wrapper.ad !is RewardedAd) {
    return
  }

  val contentModifier = modifier.fillMaxWidth()
    .wrapContentHeight()

  Column(
    modifier = contentModifier,
  ) {

    ImageCarouselAd(
      wrapper = wrapper,
      logImpression = logImpression,
      content = content,
      errorContent = errorContent,
      legacy = legacy,
      onClick = onClick,
      modifier = Modifier.fillMaxWidth().wrapContentHeight()

    )

    // Sits under the carousel in the Column and receives the same adjuster instance that the pager
    // was given.
    renderHorizontalPager(
      adModel = legacy,
    )

  }
}
