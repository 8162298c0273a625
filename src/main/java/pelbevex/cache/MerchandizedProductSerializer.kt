/*
 * Converts a cached ProductAdSource to and from bytes for an androidx DataStore, using
 * decodeSection and encodeSection with the BinaryFormat passed in.
 */
package pelbevex.cache

import ads2.ResolvableAd
import androidx.datastore.core.Serializer
import app.offset.Timestamp
import kotlinx.serialization.BinaryFormat
import model2.PreviewProduct
import app.talrotor.serializers.decodeSection
import app.talrotor.serializers.encodeSection
import app.sponsored.ProductAdSource
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import java.io.InputStream
import java.io.OutputStream

internal class MerchandizedProductSerializer(
  private val binaryFormat: BinaryFormat,
) : Serializer<ProductAdSource> {

  override suspend fun readFrom(input: InputStream): ProductAdSource {
    // The whole stream is read into memory before decoding, because decodeSection takes a complete
    // byte array.
    val byteArray = input.readBytes()
    return ProductAdSource.decodeSection(binaryFormat, byteArray)
  }

  override suspend fun writeTo(t: ProductAdSource, output: OutputStream) {
    val byteArray = t.encodeSection(binaryFormat)
    output.write(byteArray)
  }

  /**
   * DataStore uses this value when no stored file exists. Each read of the getter builds a new
   * empty object with no ads, products or categories, and DISTANT_PAST as its cached date.
   */
  override val defaultValue: ProductAdSource
    get() = object : ProductAdSource {
      override val renderingTemplate: String? = null
      override val browseSubcategories: List<TaxonomyNode> = emptyList()
      override val cachedDate: Timestamp = Timestamp.DISTANT_PAST
      override val details: List<TaxonomyItem<*>> = emptyList()
      override val displayName: String = ""
      override val navOptionsCategories: List<TaxonomyNode> = emptyList()
      override val productSummaries: List<PreviewProduct> = emptyList()
      override val ads: List<ResolvableAd> = emptyList()
      override val heroTopAdRef: String = ""
      override val heroBottomAdRef: String = ""
    }
}
