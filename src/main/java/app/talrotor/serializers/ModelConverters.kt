/*
 * Converts sponsored-content models into serializable forms and encodes or decodes them with a
 * BinaryFormat the caller supplies. Each converter returns its input unchanged when it already is
 * the serializable type; otherwise it copies the fields into a new instance. Page conversion
 * splits details into offer and group sections, each tagged with its position. Row conversion maps
 * each item through toItemModel, which picks the item converter by interface.
 */
package app.talrotor.serializers

import ads.kxs.toLocatedData
import app.offers4.CategoryPage
import app.serialization.encodeToByteArray
import app.sponsored.CachedPelbeVex
import app.sponsored.DescribedItem
import app.sponsored.KeywordProduct
import app.sponsored.ProductAdSource
import app.sponsored.ProductListItem
import app.sponsored.PelbeVex
import app.sponsored.TaggedOffer
import app.sponsored.TaggedProduct
import app.sponsored.TitledEntry
import app.sponsored.TitledItem
import kotlinx.serialization.BinaryFormat
import kxs.convertGroup
import kxs.convertPart
import model2.CategoryPreview
import offers.kxs.toSerializableDetail
import offers.kxs.toSerializableSection
import taxonomy3.toKxsNode

fun ProductAdSource.toPageSection():CachedCategoryInfo{
  // An existing CachedCategoryInfo is returned as the same instance, not rebuilt.
  if(this is CachedCategoryInfo) return this
  // Both index lists count positions within the same filtered list
  val sections = this.details.filter { it is CategoryPage || it is CategoryPreview }
  // Example: details [CategoryPage A, other X, CategoryPreview B, CategoryPage C] filter to [A, B,
  // C], giving offerSections [(0, A), (2, C)] and groupSections [(1, B)]; X is dropped.
  val offerSections = sections.mapIndexedNotNull { index, item ->
      if(item is CategoryPage) index to item.toSerializableSection() else null
  }
  val groupSections = sections.mapIndexedNotNull { index, item ->
      if(item is CategoryPreview) index to item.convertGroup() else null
  }
  // Arguments are positional, so their order must match the CachedCategoryInfo constructor.
  return CachedCategoryInfo(
      ads.map { it.toLocatedData() },
      heroTopAdRef,
      heroBottomAdRef,
      this.browseSubcategories.map { it.toKxsNode() },
      cachedDate,
      offerSections,
      groupSections,
      this.displayName,
      navOptionsCategories.map { it.toKxsNode() },
      this.productSummaries.map { it.convertPart() },
      renderingTemplate
  )
}
/**
 * Encoding and decodeSection both use CategoryInfoSerializer, so decodeSection expects bytes
 * written through that serializer.
 */
fun ProductAdSource.encodeSection(with: BinaryFormat):ByteArray = with.encodeToByteArray(CategoryInfoSerializer,this)
fun ProductAdSource.Companion.decodeSection(with: BinaryFormat,bytes:ByteArray):ProductAdSource =
    with.decodeFromByteArray(CategoryInfoSerializer, bytes)
internal fun CachedPelbeVex.toRowSection():KxsCachedPelbeVex{
  // A row that is already a KxsCachedPelbeVex is returned as it is.
  if(this is KxsCachedPelbeVex) return this
  return KxsCachedPelbeVex(
      cachedDate = cachedDate,
      productSummaries = productSummaries.map { it.convertPart() },
      displayName = displayName,
      _adList =  ads.map { it.toLocatedData() },
      slpId =  slpId,
      offers = offers.map { it.toSerializableDetail() },
      items = items.map { it.toItemModel()}
  )
}
/**
 * Pairs with decodeRow through SectionInfoSerializer, in the same way encodeSection pairs with
 * decodeSection.
 */
fun CachedPelbeVex.encodeRow(with: BinaryFormat):ByteArray =
    with.encodeToByteArray(SectionInfoSerializer,this)
fun CachedPelbeVex.Factory.decodeRow(with: BinaryFormat,bytes:ByteArray):CachedPelbeVex =
    with.decodeFromByteArray(SectionInfoSerializer, bytes)

/**
 * Branches are tested top to bottom, so an item implementing several of these interfaces takes the
 * first one that matches. An item matching none becomes a BaseSlpItem that keeps only its title.
 */
fun TitledItem.toItemModel(): SlpItem = when (this){
    is TitledEntry -> (this.toTitleItem())
    is DescribedItem -> this.toTitledItem()
    is KeywordProduct  -> this.toProductGridItem()
    is ProductListItem -> this.toProductListItem()
    is TaggedOffer -> this.toTitledProductList()
    is TaggedProduct -> this.toTitledProductGrid()
    else -> this.toGenericItem()
}
/**
 * The description is stored as adRef.
 */
internal fun DescribedItem.toTitledItem(): KxsSLPAdItem = when (this){
  is KxsSLPAdItem -> this
  else -> KxsSLPAdItem(
      adRef = description,
      title = title
  )
}
/**
 * Tags become offerIds; an existing KxsSLPOfferListItem passes through unchanged.
 */
internal fun TaggedProduct.toTitledProductGrid(): KxsSLPOfferListItem = when (this){
  is KxsSLPOfferListItem -> this
  else -> KxsSLPOfferListItem(
      offerIds = tags,
      title = title
  )
}
/**
 * Tags become offerIds; an existing KxsSLPOfferGridItem passes through unchanged.
 */
internal fun TaggedOffer.toTitledProductList(): KxsSLPOfferGridItem = when (this){
  is KxsSLPOfferGridItem -> this
  else -> KxsSLPOfferGridItem(
      offerIds = tags,
      title = title
  )
}
fun TitledItem.toGenericItem(): SlpItem = when (this){
  is BaseSlpItem -> this
  else -> BaseSlpItem(
      title = title
  )
}

/**
 * Keywords are stored as productIds, which KxsSLPProductGridItem returns again as its keywords.
 */
fun KeywordProduct.toProductGridItem() = when (this){
  is KxsSLPProductGridItem -> this
  else -> KxsSLPProductGridItem(
      productIds = keywords,
      title = title
  )
}
fun ProductListItem.toProductListItem() = when (this){
  is KxsSLPProductListItem -> this
  else -> KxsSLPProductListItem(
      productIds = productIds,
      title = title
  )
}
fun TitledEntry.toTitleItem() = when (this){
  is KxsSLPTitleItem -> this
  else -> KxsSLPTitleItem(title)
}
