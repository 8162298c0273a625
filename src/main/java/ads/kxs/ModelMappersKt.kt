/*
 * Maps the ads2 domain interfaces onto serializable Kt data models through extension functions,
 * with normalize choosing the model from an Ad's runtime type. Container mappers recurse by
 * calling item mappers on each list element in order, so slots, placements, variants, creatives,
 * labels and image variants are converted all the way down, and AdPlacement runs its wrapped ad
 * through normalize. In every mapper that names its arguments, slotName becomes adImpressionId and
 * source becomes version.
 */
package ads.kxs

import ads2.Ad
import ads2.AdBundle
import ads2.AdCampaign
import ads2.AdCreative
import ads2.AdGroup
import ads2.AdItem
import ads2.AdLabels
import ads2.AdList
import ads2.AdPlacement
import ads2.AdSection
import ads2.AdSet
import ads2.AdSlot
import ads2.AdVariant
import ads2.ExtendedAd
import ads2.ItemizedAd
import ads2.LoadableAd
import ads2.PlacementData
import ads2.TimedAd
import ads2.TitledAd
import app.image.ImageVariant

/**
 * Converts [ItemizedAd] to [LayoutAdRowData].
 */
internal fun ItemizedAd.toGroupListData(): LayoutAdRowData {
    // Each item becomes a column through toUnitData, so an empty items list gives a row with no
    // columns.
    return LayoutAdRowData(
        columns = items.map { it.toUnitData() },
        heightInPoints = designWidth
    )
}

/**
 * Converts [AdPlacement] to [AdPlacementWrapper].
 */
internal fun AdPlacement.toLocatedData(): AdPlacementWrapper {
    // The wrapped ad goes through normalize, so it is stored as its most specific model rather
    // than in its original form.
    return AdPlacementWrapper(
        ad = identity.normalize(),
        placementId = key,
        position = position
    )
}

/**
 * Converts [AdGroup] to [KtCarouselCollectionAdData].
 */
internal fun AdGroup.toBlockData(): KtCarouselCollectionAdData {
    // Each timed placement becomes a carousel item through toLinkData, and groupId is carried as
    // the subtitle.
    return KtCarouselCollectionAdData(
        placements = placements.map { it.toLinkData() },
        subtitle = groupId,
        title = title,
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}

/**
 * Converts [TimedAd] to [KtCarouselCollectionAdItemData].
 */
internal fun TimedAd.toLinkData(): KtCarouselCollectionAdItemData {
    return KtCarouselCollectionAdItemData(
        displayDurationMillis = timestamp,
        adRef = adUnitId,
        id = placementId,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}

/**
 * Converts [AdSlot] to [CarouselPageData].
 */
internal fun AdSlot.toGroupData(): CarouselPageData {
    return CarouselPageData(
        displayDurationMillis = timestamp,
        image = creative.toSettingsData()
    )
}

/**
 * Converts [AdBundle] to [LayoutAdData].
 */
internal fun AdBundle.toCollectionData(): LayoutAdData {
    // Arguments are positional, so their order must follow the LayoutAdData constructor's
    // parameter order.
    return LayoutAdData(
        adId,
        slotName,
        type,
        source,
        items.map { it.toGroupListData() },
        designWidth,
        designHeight
    )
}

/**
 * Converts [AdItem] to [LayoutAdColumnData].
 */
internal fun AdItem.toUnitData(): LayoutAdColumnData {
    // Only adUnitId and priority are carried into the column.
    return LayoutAdColumnData(adUnitId, priority)
}

/**
 * Converts [LoadableAd] to [KtImageAdData].
 */
internal fun LoadableAd.toDetailData(): KtImageAdData {
    return KtImageAdData(
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        image = creative.toSettingsData(),
        isRounded = isLoaded,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}

/**
 * Converts [AdLabels] to [KtAdActionData].
 */
internal fun AdLabels.toActionData(): KtAdActionData {
    // KtAdActionData itself reports actionType as key and target as value, so mapping one gives an
    // equal copy, e.g. action "open" with target "x" stays "open" and "x".
    return KtAdActionData(key, value)
}

/**
 * Converts [AdCampaign] to [KtImageCarouselAdData].
 */
internal fun AdCampaign.toContainerData(): KtImageCarouselAdData {
    return KtImageCarouselAdData(
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        carouselPages = slots.map { it.toGroupData() },
        isRounded = isActive,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}

/**
 * Converts [AdList] to [KtLayoutCollectionAd].
 */
internal fun AdList.toHeaderData(): KtLayoutCollectionAd {
    // An object that already is a KtLayoutCollectionAd is returned as is, not copied; any other
    // AdList is rebuilt with its sets mapped through toEntryData.
    return when (this) {
        is KtLayoutCollectionAd -> this
        else -> KtLayoutCollectionAd(
            subtitle = groupId,
            widthInPoints = designWidth,
            heightInPoints = designHeight,
            adId = adId,
            adImpressionId = slotName,
            type = type,
            version = source,
            placements = sets.map { it.toEntryData() }
        )
    }
}

/**
 * Converts [Ad] to [EmptyAdData].
 */

internal fun Ad.toSimpleData(): EmptyAdData {
    // Keeps only the fields every Ad exposes, so subtype detail is dropped; normalize uses this as
    // its fallback.
    return EmptyAdData(
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}

/**
 * Converts [AdCreative] to [KtImageAssetMetaData].
 */
internal fun AdCreative.toSettingsData(): KtImageAssetMetaData {
    // The creative's labels become its action through toActionData and each image variant becomes
    // metadata through toDensityData.
    return KtImageAssetMetaData(
        action = labels.toActionData(),
        imageMetadataList = variants.map { it.toDensityData() },
        altText = imageUrl,
        id = id,
        revision = priority
    )
}

/**
 * Converts [PlacementData] to [CollectionAdItemData].
 */
internal fun PlacementData.toMediaData(): CollectionAdItemData {
    // Arguments are positional, so their order must follow the CollectionAdItemData constructor's
    // parameter order.
    return CollectionAdItemData(adUnitId, placementId, designWidth, designHeight)
}

/**
 * Converts [AdSet] to [KtLayoutRowPlacement].
 */
internal fun AdSet.toEntryData(): KtLayoutRowPlacement {
    // An object that already is a KtLayoutRowPlacement is returned as is; any other AdSet is
    // rebuilt with its placements mapped through toMediaData.
    return when (this) {
        is KtLayoutRowPlacement -> this
        else -> KtLayoutRowPlacement(
            widthInPoints = designWidth,
            heightInPoints = designHeight,
            id = id,
            placements = placements.map { it.toMediaData() }
        )
    }
}

/**
 * Converts an [Ad] to a more specific serializable model.
 */
internal fun Ad.normalize(): Ad {
    // Branches are tested top to bottom and the first match wins, so an object implementing both
    // AdSection and TitledAd becomes KtListCollectionAdData; an Ad matching none becomes
    // EmptyAdData.
    return when (this) {
        is AdSection -> toTitledData()
        is AdGroup -> toBlockData()
        is LoadableAd -> toDetailData()
        is AdCampaign -> toContainerData()
        is AdBundle -> toCollectionData()
        is TitledAd -> toElementData()
        is ExtendedAd -> toBasicData()
        is AdList -> toHeaderData()
        else -> toSimpleData()
    }
}

/**
 * Converts [AdSection] to [KtListCollectionAdData].
 */
internal fun AdSection.toTitledData(): KtListCollectionAdData {
    // Arguments are positional, so their order must follow the KtListCollectionAdData
    // constructor's parameter order.
    return KtListCollectionAdData(
        adId,
        slotName,
        type,
        source,
        variants.map { it.toTitledEntry() },
        groupId,
        title,
        designWidth,
        designHeight
    )
}

/**
 * Converts [AdVariant] to [KtListCollectionAdItemData].
 */
internal fun AdVariant.toTitledEntry(): KtListCollectionAdItemData {
    // Arguments are positional, so their order must follow the KtListCollectionAdItemData
    // constructor's parameter order.
    return KtListCollectionAdItemData(adUnitId, placementId, designWidth, designHeight)
}

/**
 * Converts [TitledAd] to [KtNamedControlAdData].
 */
internal fun TitledAd.toElementData(): KtNamedControlAdData {
    return KtNamedControlAdData(
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        control = description,
        title = title,
        heightInPoints = designWidth,
        widthInPoints = designHeight
    )
}

/**
 * Converts [ImageVariant] to [ImageMetaData].
 */
internal fun ImageVariant.toDensityData(): ImageMetaData {
    // Arguments are positional, so density, deviceClass and url must line up with the
    // ImageMetaData constructor's parameters.
    return ImageMetaData(density, deviceClass, url)
}

/**
 * Converts [ExtendedAd] to [KtSuppressedAdData].
 */
internal fun Ad.toBasicData(): KtSuppressedAdData {
    // Declared on Ad, so it accepts any Ad, although normalize reaches it only for an ExtendedAd.
    return KtSuppressedAdData(
        adId = adId,
        adImpressionId = slotName,
        type = type,
        version = source,
        widthInPoints = designWidth,
        heightInPoints = designHeight
    )
}
