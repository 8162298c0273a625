/*
 * Renders a resolved layout ad as a vertical stack of rows, where each row splits its width
 * equally among its cells and a caller-supplied composable draws each cell. renderAd picks the
 * path by ad type: GroupedAd goes to renderLayoutAd, which reads asset urls, and GroupContainer
 * goes to renderLayoutCollectionAd, which reads child linkUrls. Both first resolve entries through
 * findAd on the same ResolvedAd, log and drop rows with nothing renderable, and emit nothing if no
 * row survives. OutstreamAd impressions are reported through the callback during this filtering.
 */
package app.ads.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.telemetry.logWarning
import app.ads5.GroupContainer
import app.ads5.GroupedAd
import app.ads5.NativeAd
import app.ads5.OutstreamAd
import app.ads5.ResolvedAd
import ads.theme.AdsTheme

@Composable
private fun renderLayoutAd(
  modifier: Modifier = Modifier,
  resolvedAd: ResolvedAd,
  groupedAd: GroupedAd,
  onLogImpression: (adId: String) -> Unit,
  renderContainedAd: @Composable (ad: ResolvedAd) -> Unit,
) {
  // Rows whose ads are all missing, NativeAd or OutstreamAd are dropped; an OutstreamAd still logs its impression.
  val assetGroups =
    groupedAd.assetGroups.mapNotNull { group ->
      val resolvedAssets =
        group.assets.mapNotNull { asset ->
          asset.url?.let { resolvedAd.findAd(it) }
            ?.takeIf {
              // An entry counts toward keeping its row only if findAd returns a wrapper whose ad
              // is neither NativeAd nor OutstreamAd; a null url or a failed lookup drops that
              // entry.
              when (val ad = it.ad) {
                is NativeAd -> false
                is OutstreamAd -> {
                  onLogImpression(ad.adId)
                  false
                }
                else -> true
              }
            }
        }
      // A row with no assets also yields an empty list here, so every kept row has at least one
      // asset and the width division below never divides by zero.
      if (resolvedAssets.isEmpty()) {
        logWarning(
          "layout ad has a row which containing only empty/suppressed ads",
          attributes = mapOf(
            "context" to "populating layoutAdControlView from resolvableAdWrapper",
            "layoutAdId" to groupedAd.adId,
          ),
        )
        null
      } else {
        group
      }
    }
  if (assetGroups.isEmpty()) return
  Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
    assetGroups.forEach { group ->
      BoxWithConstraints {
        // One spacing unit is reserved per cell. For example, maxWidth 360dp, spacing 8dp and 3
        // assets reserve 24dp, which gives cells of (360 - 24) / 3 = 112dp; SpaceAround spreads
        // the 24dp around the cells.
        val filledGroupWidth = AdsTheme.dims.layoutAdItemSpacing * group.assets.size
        val cellWidth =
          (maxWidth - filledGroupWidth) / group.assets.size
        Row(
          modifier = Modifier.fillMaxSize().wrapContentHeight(),
          horizontalArrangement = Arrangement.SpaceAround,
        ) {
          // A cell is laid out for every asset in the row, not only the filtered ones, and each
          // cell repeats the findAd lookup; an unresolved url leaves an empty box of cellWidth.
          group.assets.forEach { asset ->
            Box(modifier = Modifier.width(cellWidth).wrapContentHeight()) {
              val adToRender = asset.url?.let { resolvedAd.findAd(it) }
              adToRender?.let { renderContainedAd(it) }
            }
          }
        }
      }
    }
  }
}

@Composable
private fun renderLayoutCollectionAd(
  modifier: Modifier = Modifier,
  resolvedAd: ResolvedAd,
  groupContainer: GroupContainer,
  onLogImpression: (adId: String) -> Unit,
  renderContainedAd: @Composable (ad: ResolvedAd) -> Unit,
) {
  // Uses the same filtering as renderLayoutAd, applied to each item's children by linkUrl and
  // logged with the container's adId.
  val collectionGroups =
    groupContainer.items.mapNotNull { group ->
      val resolvedGroups =
        group.children.mapNotNull { groupedChild ->
          groupedChild.linkUrl?.let { resolvedAd.findAd(it) }
            ?.takeIf {
              when (val ad = it.ad) {
                is NativeAd -> false
                is OutstreamAd -> {
                  onLogImpression(ad.adId)
                  false
                }
                else -> true
              }
            }
        }
      if (resolvedGroups.isEmpty()) {
        logWarning(
          "layout ad has a row which containing only empty/suppressed ads",
          attributes = mapOf(
            "context" to "populating LayoutCollectionAd from resolvableAdWrapper",
            "layoutAdId" to groupContainer.adId,
          ),
        )
        null
      } else {
        group
      }
    }
  if (collectionGroups.isEmpty()) return
  Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
    collectionGroups.forEach { groupedAd ->
      BoxWithConstraints {
        // Uses the same width split as renderLayoutAd, sized by the item's child count.
        val filledGroupWidth = AdsTheme.dims.layoutAdItemSpacing * groupedAd.children.size
        val cellWidth = (maxWidth - filledGroupWidth) / (groupedAd.children.size)
        Row(
          modifier = Modifier.fillMaxSize().wrapContentHeight(),
          horizontalArrangement = Arrangement.SpaceAround,
        ) {
          groupedAd.children.forEach { childItem ->
            Box(modifier = Modifier.width(cellWidth).wrapContentHeight()) {
              val adToRender = childItem.linkUrl?.let { resolvedAd.findAd(it) }
              adToRender?.let { renderContainedAd(it) }
            }
          }
        }
      }
    }
  }
}

@Composable
fun renderAd(
  modifier: Modifier = Modifier,
  wrapper: ResolvedAd,
  logImpression: (adId: String) -> Unit,
  renderContainedAd: @Composable (ad: ResolvedAd) -> Unit,
) {
  // Any other ad type produces no UI and never calls logImpression.
  when (val ad = wrapper.ad) {
    is GroupedAd -> renderLayoutAd(
      modifier = modifier,
      resolvedAd = wrapper,
      groupedAd = ad,
      onLogImpression = logImpression,
      renderContainedAd = renderContainedAd,
    )

    is GroupContainer -> renderLayoutCollectionAd(
      modifier = modifier,
      resolvedAd = wrapper,
      groupContainer = ad,
      onLogImpression = logImpression,
      renderContainedAd = renderContainedAd,
    )

    else -> Unit
  }
}
