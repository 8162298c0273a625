package kxs

import ads.kxs.toLocatedData
import app.products2.CachedProductCategoryInfo
import app.products2.CachedProductDetail
import app.serialization.encodeToByteArray
import kotlinx.serialization.BinaryFormat
import model2.CategoryPreview
import taxonomy3.toKxsNode

// Moved out of ModelMappingKt.kt unchanged: the converters of the cached product and category forms,
// which wait for products' app.products2 cached types and ads' AdPlacementWrapper / toLocatedData.
/**
 * taxonomyNode is optional and stays null when absent. The preview product list is renamed to
 * previewDataList in the Kxs form.
 */
public fun CategoryPreview.convertGroup(): KxsProductsTaxonomyNodePreview = when (this) {
    is KxsProductsTaxonomyNodePreview -> this
    else -> KxsProductsTaxonomyNodePreview(
        previewDataList = children.map { it.convertPart() },
        taxonomyNode = node?.toKxsNode(),
        adList = adComponents.map { it.toLocatedData() },
        taxonomyNodeId = itemId,
        heroAdRef = adId
    )
}

/**
 * Converts the whole cached category tree in one pass, including previews, taxonomy nodes, ads and
 * slots. cacheDateUtc is copied as is.
 */
internal fun CachedProductCategoryInfo.convertFile(): KxsCachedCategoryInfo = when (this) {
    is KxsCachedCategoryInfo -> this
    else -> KxsCachedCategoryInfo(
        _adList = ads.map { it.toLocatedData() },
        _heroTopAdRef = heroTopAdRef,
        _heroBottomAdRef = heroBottomAdRef,
        feedId = feedId,
        displayName = displayName,
        rootNodes = rootNodes.map { it.toKxsNode() },
        cacheDateUtc = cacheDateUtc,
        categoryPreviews = categoryPreviews.map { it.convertGroup() },
        renderingTemplate = renderingTemplate,
        taxonomyNodes = taxonomyNodes.map { it.toKxsNode() },
        previewProducts = previewProducts.map { it.convertPart() },
        slots = slots.map { it.convertRange() },
        template = template
    )
}

/**
 * product is required here and converted through convertModule, so its null-id handling applies.
 */
internal fun CachedProductDetail.convertFileDescriptor(): KxsCachedProductDetailResult = when (this) {
    is KxsCachedProductDetailResult -> this
    else -> KxsCachedProductDetailResult(
        _adList = ads.map { it.toLocatedData() },
        _heroBottomAdRef = heroBottomAdRef,
        _heroTopAdRef = heroTopAdRef,
        cacheDateUtc = cacheDateUtc,
        product = product.convertModule()
    )
}

/**
 * Decodes with InterfaceListSerializer, the same serializer serializeFileDescriptor encodes with.
 * Bytes written by the category-info pair use InterfaceSerializer and must not be read here.
 */
public fun CachedProductDetail.CachedProductFactory.parseFileDescriptor(with: BinaryFormat, bytes: ByteArray): CachedProductDetail =
    with.decodeFromByteArray(InterfaceListSerializer, bytes)

/**
 * Must stay paired with serializeFile: both use InterfaceSerializer, so bytes round-trip
 * only between these two.
 */
public fun CachedProductCategoryInfo.CachedCategoryFactory.parseFile(with: BinaryFormat, bytes: ByteArray): CachedProductCategoryInfo =
    with.decodeFromByteArray(InterfaceSerializer, bytes)

/**
 * Writes with InterfaceSerializer; parseFile reads the result back with the same
 * serializer.
 */
public fun CachedProductCategoryInfo.serializeFile(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(InterfaceSerializer, this)

/**
 * Writes with InterfaceListSerializer; parseFileDescriptor reads the result back with the
 * same serializer.
 */
public fun CachedProductDetail.serializeFileDescriptor(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(InterfaceListSerializer, this)
