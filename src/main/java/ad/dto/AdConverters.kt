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

/**
 * Copies the shared ad fields and converts each slot in order. A value that is already an
 * ImageCarouselAd is returned as is.
 */
internal fun RewardedAd.toNativeAd(): ImageCarouselAd {
  return when (this) {
    is ImageCarouselAd -> this
    else -> ImageCarouselAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      slots = this.slots.map { it.toAdPlacement() },
      pixelUrls = this.pixelUrls
    )
  }
}

/**
 * Copies the shared ad fields and converts the media into the image asset.
 */
internal fun VideoAd.toBannerAd(): FullBleedImageAd {
  return when (this) {
    is FullBleedImageAd -> this
    else -> FullBleedImageAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      image = this.media.toAdSlot(),
      pixelUrls = this.pixelUrls
    )
  }
}

/**
 * The action type is kept as its enum name, so renaming an enum constant changes the stored
 * string.
 */
internal fun AdAction.toAdInfo(): AdActionDto {
  return when (this) {
    is AdActionDto -> this
    else -> AdActionDto(actionType = this.actionType.name, name = this.name, url = this.url)
  }
}

internal fun AdPayloadData.toAdSlot(): ImageAsset {
  return when (this) {
    is ImageAsset -> this
    else -> ImageAsset(
      action = this.action.toAdInfo(),
      mimeType = this.mimeType,
      events = this.events,
      assetUrl = this.assetUrl,
      priority = this.priority
    )
  }
}

/**
 * Nested content goes through toAnyAd, so the wrapped ad is converted as well; position is stored
 * as priority.
 */
internal fun AdPlacement.toAdAsset(): PlacementWrapper {
  return when (this) {
    is PlacementWrapper -> this
    else -> PlacementWrapper(content = this.ad.toAnyAd(), id = this.placementId, priority = this.position)
  }
}

/**
 * Placements keep their order; an empty set yields an empty list.
 */
internal fun AdSet.toAdContainer(): AdRefList {
  return when (this) {
    is AdRefList -> this
    else -> AdRefList(placements = this.placements.map { it.toAdAsset() }, anchorId = this.anchorId)
  }
}

/**
 * Here adId is taken from id and adInstanceId from url; dimensions keep their source order.
 */
internal fun CreativeMeta.toAdTelemetry(): AdTelemetry {
  return when (this) {
    is AdTelemetry -> this
    else -> AdTelemetry(adId = this.id, adInstanceId = this.url, dimensions = this.entries.map { it.toAdEntry() })
  }
}

internal fun MetaEntry.toAdEntry(): AdTelemetryDimension {
  return when (this) {
    is AdTelemetryDimension -> this
    else -> AdTelemetryDimension(key = this.key, value = this.value)
  }
}

internal fun AdSlot.toAdPlacement(): CarouselPage {
  return when (this) {
    is CarouselPage -> this
    else -> CarouselPage(durationMs = this.durationMs, payload = this.payload.toAdSlot())
  }
}

/**
 * The timestamp goes into durationMs unchanged, with no unit conversion here.
 */
internal fun TimedItem.toAdItem(): CarouselPlacement {
  return when (this) {
    is CarouselPlacement -> this
    else -> CarouselPlacement(
      adRef = this.adRef,
      heightPts = this.heightInPoints,
      durationMs = this.timestamp,
      id = this.id,
      widthPts = this.widthInPoints
    )
  }
}

/**
 * rotationMode is stored by enum name in randomizationStyleStr; renaming a constant changes that
 * string. Items keep their order.
 */
internal fun RotatingItems.toVideoAd(): CarouselCollectionAd {
  return when (this) {
    is CarouselCollectionAd -> this
    else -> CarouselCollectionAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      randomizationStyleStr = this.rotationMode.name,
      items = this.items.map { it.toAdItem() },
      title = this.title,
      description = this.description,
      pixelUrls = this.pixelUrls
    )
  }
}

internal fun AdItem.toPlacement(): CollectionAdLeafPlacement {
  return when (this) {
    is CollectionAdLeafPlacement -> this
    else -> CollectionAdLeafPlacement(
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      id = this.id,
      linkUrl = this.linkUrl
    )
  }
}

/**
 * Carries only the shared ad fields; anything else the source holds is dropped.
 */
internal fun NativeAd.toNativeBanner(): EmptyAd {
  return when (this) {
    is EmptyAd -> this
    else -> EmptyAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      pixelUrls = this.pixelUrls
    )
  }
}

internal fun GroupedAd.toCarouselAd(): LayoutAd {
  return when (this) {
    is LayoutAd -> this
    else -> LayoutAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      assetGroups = this.assetGroups.map { it.toSlotGroup() },
      pixelUrls = this.pixelUrls
    )
  }
}

internal fun AssetRef.toKeyValue(): LayoutAdColumn {
  return when (this) {
    is LayoutAdColumn -> this
    else -> LayoutAdColumn(widthPts = this.widthInPoints, url = this.url)
  }
}

internal fun AssetGroup.toSlotGroup(): LayoutAdRow {
  return when (this) {
    is LayoutAdRow -> this
    else -> LayoutAdRow(heightInPoints = this.heightInPoints, assets = this.assets.map { it.toKeyValue() })
  }
}

/**
 * Children are converted one by one and keep their order.
 */
internal fun MediaGroup.toFrame(): LayoutAdRowPlacement {
  return when (this) {
    is LayoutAdRowPlacement -> this
    else -> LayoutAdRowPlacement(
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      id = this.id,
      children = this.children.map { it.toPlacement() }
    )
  }
}

/**
 * Items are converted one by one through toFrame and keep their order.
 */
internal fun GroupContainer.toCollectionAd(): LayoutCollectionAd {
  return when (this) {
    is LayoutCollectionAd -> this
    else -> LayoutCollectionAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      items = this.items.map { it.toFrame() },
      title = this.title,
      description = this.description,
      pixelUrls = this.pixelUrls
    )
  }
}

internal fun ItemContainer.toListCollectionAd(): KxsListCollectionAd {
  return when (this) {
    is KxsListCollectionAd -> this
    else -> KxsListCollectionAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      placements = this.placements.map { it.toPlacement() },
      title = this.title,
      subtitle = this.subtitle,
      pixelUrls = this.pixelUrls
    )
  }
}

/**
 * Carries only the shared ad fields; anything else the source holds is dropped.
 */
internal fun OutstreamAd.toStaticAd(): SuppressedAdDto {
  return when (this) {
    is SuppressedAdDto -> this
    else -> SuppressedAdDto(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      pixelUrls = this.pixelUrls
    )
  }
}

/**
 * Only the ad set is carried over, and its placements are converted in turn.
 */
internal fun AdSetHolder.toWrapper(): DisplayableAdDto {
  return when (this) {
    is DisplayableAdDto -> this
    else -> DisplayableAdDto(setContainer = this.adSet.toAdContainer())
  }
}

/**
 * Picks a converter by the first interface that matches, so a value implementing several of these
 * takes the earlier branch, and reordering changes results. Any other AdContent becomes an EmptyAd
 * that keeps only the shared fields and drops its own content.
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
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      pixelUrls = this.pixelUrls
    )
  }
}

/**
 * The flag, not the incoming class, picks the target: playable ads become RoundedImageAd and
 * others FullBleedImageAd. Each converter hands back the value itself only when it already has
 * that converter's own target type.
 */
internal fun VideoAd.toBannerAdOrDefault(): VideoAd {
  return if (isPlayable) toBannerAdCopy() else toBannerAd()
}

/**
 * Same rule as for VideoAd: rewarded ads become RoundedImageCarouselAd, others ImageCarouselAd.
 */
internal fun RewardedAd.toNativeAdOrDefault(): RewardedAd {
  return if (isRewarded) toNativeAdCopy() else toNativeAd()
}

internal fun RewardedAd.toNativeAdCopy(): RoundedImageCarouselAd {
  return when (this) {
    is RoundedImageCarouselAd -> this
    else -> RoundedImageCarouselAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      slots = this.slots.map { it.toAdPlacement() },
      pixelUrls = this.pixelUrls
    )
  }
}

internal fun VideoAd.toBannerAdCopy(): RoundedImageAd {
  return when (this) {
    is RoundedImageAd -> this
    else -> RoundedImageAd(
      adId = this.adId,
      adInstanceId = this.adInstanceId,
      adTelemetry = this.adTelemetry.toAdTelemetry(),
      placementId = this.placementId,
      version = this.version,
      heightInPoints = this.heightInPoints,
      widthInPoints = this.widthInPoints,
      image = this.media.toAdSlot(),
      pixelUrls = this.pixelUrls
    )
  }
}
