/*
 * Converts the app.ads5 ad interfaces into the serializable DTO classes of this package and of the
 * dto package, with one extension function per source type. Each converter first checks whether
 * the receiver already is the target DTO and, if so, returns it unchanged. Otherwise it builds a
 * new DTO by copying the interface properties and converting nested objects with the matching
 * converter below. toAnyAd chooses a converter by runtime type, and toAdAsset calls it again for
 * ads nested in placements, so a whole tree of ads is converted in one pass.
 */
package ad.dto

import app.ads5.AdAction
import app.ads5.AdContent
import app.ads5.AdPayloadData
import app.ads5.AdPlacement
import app.ads5.AdSet
import app.ads5.AdSetHolder
import app.ads5.AdSlot
import app.ads5.AssetGroup
import app.ads5.AssetRef
import app.ads5.CreativeMeta
import app.ads5.GroupContainer
import app.ads5.GroupedAd
import app.ads5.ItemContainer
import app.ads5.MediaGroup
import app.ads5.MetaEntry
import app.ads5.NativeAd
import app.ads5.OutstreamAd
import app.ads5.RewardedAd
import app.ads5.RotatingItems
import app.ads5.TimedItem
import app.ads5.VideoAd
import app.ads5.AdItem
import ad.dto.AdAction as AdActionDto
import dto.KxsAdTelemetry
import dto.KxsAdTelemetryDimension
import dto.KxsCarouselAdPage
import dto.KxsCarouselAdPlacement

/**
 * A null clickUrl becomes an empty adInstanceId. Each slot becomes a carousel page through
 * toAdPlacement, in slot order.
 */
internal fun RewardedAd.toNativeAd(): ImageCarouselAd {
  return when (this) {
    is ImageCarouselAd -> this
    else -> ImageCarouselAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      carouselPages = this.slots.map { it.toAdPlacement() },
      pixelUrls = this.tags
    )
  }
}

/**
 * media is required: the !! throws NullPointerException when the VideoAd has no media, before any
 * DTO is built.
 */
internal fun VideoAd.toBannerAd(): FullBleedImageAd {
  return when (this) {
    is FullBleedImageAd -> this
    else -> FullBleedImageAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      image = this.media!!.toAdSlot(),
      pixelUrls = this.tags
    )
  }
}

/**
 * actionType is stored by its enum constant name, so renaming a constant changes the serialized
 * action string.
 */
internal fun AdAction.toAdInfo(): AdActionDto {
  return when (this) {
    is AdActionDto -> this
    else -> AdActionDto(action = this.actionType.name, name = this.name, target = this.url)
  }
}

/**
 * action is required: the !! throws NullPointerException when it is null. Only the fields
 * ImageAsset declares are carried over.
 */
internal fun AdPayloadData.toAdSlot(): ImageAsset {
  return when (this) {
    is ImageAsset -> this
    else -> ImageAsset(
      action = this.action!!.toAdInfo(),
      altText = this.mimeType,
      densities = this.events,
      id = this.assetUrl,
      revision = this.priority
    )
  }
}

/**
 * Nested content goes through toAnyAd, so the wrapped ad is converted as well.
 */
internal fun AdPlacement.toAdAsset(): PlacementWrapper {
  // placementId and position are copied as they are; only the wrapped ad is dispatched again.
  return when (this) {
    is PlacementWrapper -> this
    else -> PlacementWrapper(ad = this.ad.toAnyAd(), placementId = this.placementId, position = this.position)
  }
}

/**
 * Each placement becomes a PlacementWrapper in list order, so an AdSet that mixes ad kinds still
 * yields one list whose entries each passed through toAnyAd.
 */
internal fun AdSet.toAdContainer(): AdRefList {
  return when (this) {
    is AdRefList -> this
    else -> AdRefList(adList = this.placements.map { it.toAdAsset() }, adRef = this.anchorId)
  }
}

/**
 * The meta id and url become the telemetry adId and adInstanceId, and the entries are mapped one
 * by one, so no entries gives empty dimensions.
 */
internal fun CreativeMeta.toAdTelemetry(): KxsAdTelemetry {
  return when (this) {
    is KxsAdTelemetry -> this
    else -> KxsAdTelemetry(adId = this.id, adInstanceId = this.url, dimensions = this.entries.map { it.toAdEntry() })
  }
}

internal fun MetaEntry.toAdEntry(): KxsAdTelemetryDimension {
  return when (this) {
    is KxsAdTelemetryDimension -> this
    else -> KxsAdTelemetryDimension(key = this.key, value = this.value)
  }
}

/**
 * durationMs is copied without conversion. The payload goes through toAdSlot, so a payload without
 * an action makes this call throw too.
 */
internal fun AdSlot.toAdPlacement(): KxsCarouselAdPage {
  return when (this) {
    is KxsCarouselAdPage -> this
    else -> KxsCarouselAdPage(durationMillis = this.durationMs, imageAsset = this.payload.toAdSlot())
  }
}

/**
 * The timestamp goes into displayDurationMillis unchanged, with no unit conversion here.
 */
internal fun TimedItem.toAdItem(): KxsCarouselAdPlacement {
  return when (this) {
    is KxsCarouselAdPlacement -> this
    else -> KxsCarouselAdPlacement(
      adRef = this.linkUrl,
      heightInPoints = this.count,
      displayDurationMillis = this.timestamp,
      id = this.label,
      widthInPoints = this.size
    )
  }
}

/**
 * rotationMode is stored by its enum name in randomizationStyleStr, and items become carousel
 * placements through toAdItem, keeping their order.
 */
internal fun RotatingItems.toVideoAd(): KxsCarouselCollectionAd {
  return when (this) {
    is KxsCarouselCollectionAd -> this
    else -> KxsCarouselCollectionAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      randomizationStyleStr = this.rotationMode.name,
      placements = this.items.map { it.toAdItem() },
      title = this.title,
      subtitle = this.description,
      pixelUrls = this.tags
    )
  }
}

/**
 * Shared by ItemContainer items and MediaGroup children; only count, size, label and linkUrl are
 * kept.
 */
internal fun AdItem.toPlacement(): KxsCollectionAdLeafPlacement {
  return when (this) {
    is KxsCollectionAdLeafPlacement -> this
    else -> KxsCollectionAdLeafPlacement(
      heightInPoints = this.count,
      widthInPoints = this.size,
      id = this.label,
      adRef = this.linkUrl
    )
  }
}

/**
 * Takes only the shared header fields, the same set the fallback branch of toAnyAd copies.
 */
internal fun NativeAd.toNativeBanner(): EmptyAd {
  return when (this) {
    is EmptyAd -> this
    else -> EmptyAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      pixelUrls = this.tags
    )
  }
}

/**
 * Each asset group becomes a LayoutAdRow, giving rows of columns: a group's count is the row
 * height and each asset's size is a column width.
 */
internal fun GroupedAd.toCarouselAd(): LayoutAd {
  return when (this) {
    is LayoutAd -> this
    else -> LayoutAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      rows = this.assetGroups.map { it.toSlotGroup() },
      pixelUrls = this.tags
    )
  }
}

/**
 * A column keeps only width and url; the enclosing row supplies the height.
 */
internal fun AssetRef.toKeyValue(): LayoutAdColumn {
  return when (this) {
    is LayoutAdColumn -> this
    else -> LayoutAdColumn(widthInPoints = this.size, url = this.url)
  }
}

internal fun AssetGroup.toSlotGroup(): LayoutAdRow {
  return when (this) {
    is LayoutAdRow -> this
    else -> LayoutAdRow(heightInPoints = this.count, columns = this.assets.map { it.toKeyValue() })
  }
}

/**
 * Children go through toPlacement, so a LayoutCollectionAd becomes a two-level tree of row
 * placements holding leaf placements.
 */
internal fun MediaGroup.toFrame(): LayoutAdRowPlacement {
  return when (this) {
    is LayoutAdRowPlacement -> this
    else -> LayoutAdRowPlacement(
      heightInPoints = this.count,
      widthInPoints = this.size,
      id = this.label,
      placements = this.children.map { it.toPlacement() }
    )
  }
}

internal fun GroupContainer.toCollectionAd(): LayoutCollectionAd {
  return when (this) {
    is LayoutCollectionAd -> this
    else -> LayoutCollectionAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      placements = this.items.map { it.toFrame() },
      title = this.title,
      subtitle = this.description,
      pixelUrls = this.tags
    )
  }
}

/**
 * One level flatter than toCollectionAd: items map straight to leaf placements, with no row layer.
 */
internal fun ItemContainer.toListCollectionAd(): KxsListCollectionAd {
  return when (this) {
    is KxsListCollectionAd -> this
    else -> KxsListCollectionAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      placements = this.items.map { it.toPlacement() },
      title = this.title,
      subtitle = this.description,
      pixelUrls = this.tags
    )
  }
}

/**
 * Header-only mapping like toNativeBanner, but it produces a SuppressedAdDto.
 */
internal fun OutstreamAd.toStaticAd(): SuppressedAdDto {
  return when (this) {
    is SuppressedAdDto -> this
    else -> SuppressedAdDto(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      pixelUrls = this.tags
    )
  }
}

/**
 * The ad set goes through toAdContainer, so every ad nested in it is converted as well.
 */
internal fun AdSetHolder.toWrapper(): DisplayableAdDto {
  return when (this) {
    is DisplayableAdDto -> this
    else -> DisplayableAdDto(ad = this.adSet.toAdContainer())
  }
}

/**
 * The first matching branch wins, so an object that is both RotatingItems and NativeAd becomes a
 * KxsCarouselCollectionAd. Anything that matches none of the eight types is reduced to an EmptyAd
 * holding only the shared header fields.
 */
internal fun AdContent.toAnyAd(): AdContent {
  return when (this) {
    is RotatingItems -> toVideoAd()
    is NativeAd -> toNativeBanner()
    is VideoAd -> toBannerAdOrDefault()
    is RewardedAd -> toNativeAdOrDefault()
    is GroupedAd -> toCarouselAd()
    is GroupContainer -> toCollectionAd()
    is ItemContainer -> toListCollectionAd()
    is OutstreamAd -> toStaticAd()
    else -> EmptyAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      pixelUrls = this.tags
    )
  }
}

/**
 * When isPlayable is true the result is a RoundedImageAd, otherwise a FullBleedImageAd. Each
 * converter short-circuits only on its own type, so a FullBleedImageAd with isPlayable true is
 * rebuilt as a RoundedImageAd.
 */
internal fun VideoAd.toBannerAdOrDefault(): VideoAd {
  return if (isPlayable) toBannerAdCopy() else toBannerAd()
}

/**
 * When isRewarded is true the result is a RoundedImageCarouselAd, otherwise an ImageCarouselAd.
 */
internal fun RewardedAd.toNativeAdOrDefault(): RewardedAd {
  return if (isRewarded) toNativeAdCopy() else toNativeAd()
}

/**
 * Same field mapping as toNativeAd; only the resulting class differs.
 */
internal fun RewardedAd.toNativeAdCopy(): RoundedImageCarouselAd {
  return when (this) {
    is RoundedImageCarouselAd -> this
    else -> RoundedImageCarouselAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      carouselPages = this.slots.map { it.toAdPlacement() },
      pixelUrls = this.tags
    )
  }
}

/**
 * Same mapping as toBannerAd, including the required non-null media.
 */
internal fun VideoAd.toBannerAdCopy(): RoundedImageAd {
  return when (this) {
    is RoundedImageAd -> this
    else -> RoundedImageAd(
      adId = this.adId,
      adInstanceId = this.clickUrl.orEmpty(),
      adTelemetry = this.creativeInfo.toAdTelemetry(),
      placementId = this.kind,
      version = this.headline,
      heightInPoints = this.count,
      widthInPoints = this.size,
      image = this.media!!.toAdSlot(),
      pixelUrls = this.tags
    )
  }
}
