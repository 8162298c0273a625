package taxonomy3

import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import app.serialization.encodeToByteArray
import app.taxonomy.CachedTaxonomy
import kotlinx.serialization.BinaryFormat
import taxonomy.Taxonomy
import taxonomy.TaxonomyNode

/**
 * Decodes a [CachedTaxonomy] using the provided [BinaryFormat].
 */
internal fun CachedTaxonomy.Companion.decodeRecord(with: BinaryFormat, bytes: ByteArray) =
  with.decodeFromByteArray(CachedTaxonomySerializer, bytes)

/**
 * Encodes this [CachedTaxonomy] using the provided [BinaryFormat].
 */
internal fun CachedTaxonomy.encodeRecord(with: BinaryFormat) = with.encodeToByteArray(CachedTaxonomySerializer, this)

/**
 * Converts this [CachedTaxonomy] into a [KxsCachedTaxonomy], if not already.
 */
internal fun CachedTaxonomy.toKxsRecord() = when (this) {
  is KxsCachedTaxonomy -> this
  else -> KxsCachedTaxonomy(
    cachedTimeMillisUtc = cachedTimeMillisUtc,
    taxonomy = taxonomy.toKxsLayout(),
  )
}

/**
 * Converts this [ImageVariant] into a [KxsImageMeta], if not already.
 */
internal fun ImageVariant.toKxsItemRecord() = when (this) {
  is KxsImageMeta -> this
  else -> KxsImageMeta(
    density = density,
    deviceClass = deviceClass,
    url = url,
  )
}

/**
 * Converts this [ImageType] into a [KxsImageType], if not already.
 */
internal fun ImageType.toKxsContentRecord() = when (this) {
  is KxsImageType -> this
  else -> KxsImageType(
    description = description,
    height = height,
    name = name,
    width = width
  )
}

/**
 * Converts this [ImageElement] into a [KxsMultiDensityImage], if not already.
 */
internal fun ImageElement.toKxsItem() = when (this) {
  is KxsMultiDensityImage -> this
  else -> KxsMultiDensityImage(
    altText = altText,
    caption = caption,
    isDefault = isDefault,
    metadata = metadata.map(ImageVariant::toKxsItemRecord),
    type = type.toKxsContentRecord(),
    use = use,
  )
}

/**
 * Converts this [Taxonomy] into a [KxsTaxonomy], if not already.
 */
internal fun Taxonomy.toKxsLayout() = when (this) {
  is KxsTaxonomy -> this
  else -> KxsTaxonomy(
    allowedTypes = rootNodeIds,
    displayName = taxonomyName,
    graph = nodes.map { node -> node.toKxsNode() },
    id = id,
  )
}

/**
 * Converts this [TaxonomyNode] into a [KxsTaxonomyNode], if not already.
 */
internal fun TaxonomyNode.toKxsNode() = when (this) {
  is KxsTaxonomyNode -> this
  else -> KxsTaxonomyNode(
    children = childIds,
    displayName = name,
    id = id,
    images = ads.map(ImageElement::toKxsItem),
    parents = ancestorIds,
    renderingTemplate = slug,
    type= type,
  )
}
