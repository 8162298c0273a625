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
        previewDataList = previewProducts.map { it.convertPart() },
        taxonomyNode = taxonomyNode?.toKxsNode(),
        adPlacements = adPlacements.map { it.toLocatedData() },
        taxonomyNodeId = taxonomyNodeId,
        taxonomyNodeMeta = taxonomyNodeMeta
    )
}

/**
 * Converts the whole cached category tree in one pass, including previews, taxonomy nodes, ads and
 * slots. cacheDateUtc is copied as is.
 */
public fun CachedProductCategoryInfo.convertFile(): KxsCachedCategoryInfo = when (this) {
    is KxsCachedCategoryInfo -> this
    else -> KxsCachedCategoryInfo(
        ads = ads.map { it.toLocatedData() },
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
public fun CachedProductDetail.convertFileDescriptor(): KxsCachedProductDetailResult = when (this) {
    is KxsCachedProductDetailResult -> this
    else -> KxsCachedProductDetailResult(
        ads = ads.map { it.toLocatedData() },
        heroBottomAdRef = heroBottomAdRef,
        heroTopAdRef = heroTopAdRef,
        cacheDateUtc = cacheDateUtc,
        product = product.convertModule()
    )
}

/**
 * Decodes with InterfaceListSerializer, the same serializer serializeFileDescriptor encodes with.
 * Bytes written by the category-info pair use InterfaceSerializer and must not be read here.
 */
public fun CachedProductDetail.CachedProductFactory.parseFileDescriptor(with: BinaryFormat, bytes: ByteArray): CachedProductDetail =
    with.decodeFromByteArray(InterfaceListSerializer.instance, bytes)

/**
 * Must stay paired with serializeFile: both use InterfaceSerializer.instance, so bytes round-trip
 * only between these two.
 */
public fun CachedProductCategoryInfo.CachedCategoryFactory.parseFile(with: BinaryFormat, bytes: ByteArray): CachedProductCategoryInfo =
    with.decodeFromByteArray(InterfaceSerializer.instance, bytes)

/**
 * Writes with InterfaceSerializer.instance; parseFile reads the result back with the same
 * serializer.
 */
public fun CachedProductCategoryInfo.serializeFile(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(InterfaceSerializer.instance, this)

/**
 * Writes with InterfaceListSerializer.instance; parseFileDescriptor reads the result back with the
 * same serializer.
 */
public fun CachedProductDetail.serializeFileDescriptor(with: BinaryFormat): ByteArray =
    with.encodeToByteArray(InterfaceListSerializer.instance, this)
