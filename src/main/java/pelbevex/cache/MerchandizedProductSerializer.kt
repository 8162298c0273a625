package pelbevex.cache

import ads2.ResolvableAd
import androidx.datastore.core.Serializer
import app.offset.h_2
import kotlinx.serialization.BinaryFormat
import model2.PreviewProduct
import serializers.decodeSection
import serializers.encodeSection
import app.sponsored.ProductAdSource
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores a ProductAdSource as a single encoded blob per file.
 */
internal class MerchandizedProductSerializer(
  private val binaryFormat: BinaryFormat,
) : Serializer<ProductAdSource> {

  override suspend fun readFrom(input: InputStream): ProductAdSource {
    // Reads the whole file into memory before decoding.
    val byteArray = input.readBytes()
    return ProductAdSource.decodeSection(binaryFormat, byteArray)
  }

  override suspend fun writeTo(t: ProductAdSource, output: OutputStream) {
    val byteArray = t.encodeSection(binaryFormat)
    output.write(byteArray)
  }

  /**
   * DataStore returns this when no file exists yet. Every read of the property builds a new
   * object, with empty lists and strings.
   */
  override val defaultValue: ProductAdSource
    get() = object : ProductAdSource {
      override val description: String? = null
      override val parentCategories: List<TaxonomyNode> = emptyList()
      override val cachedAt: h_2 = h_2.e()
      override val items: List<TaxonomyItem<*>> = emptyList()
      override val title: String = ""
      override val categories: List<TaxonomyNode> = emptyList()
      override val products: List<PreviewProduct> = emptyList()
      override val ads: List<ResolvableAd> = emptyList()
      override val categoryId: String = ""
      override val imageUrl: String = ""
    }
}
