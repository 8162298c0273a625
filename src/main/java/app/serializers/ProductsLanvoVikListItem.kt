/*
 * Holds a list item made of product ids, an optional title and UPC strings, and exposes them
 * through TaggedOffer as attributes, title and codes. A hand-built kotlinx.serialization
 * serializer reads and writes the item. Decoding in Serializer.deserialize collects the three
 * fields by element index and fills in defaults for any that are absent. Encoding in
 * Serializer.serialize opens a structure and hands each field to write$Self. The descriptor,
 * childSerializers, deserialize and write$Self must agree on the element order: 0 products, 1
 * title, 2 upcs. The file-level suppression lets this code reach the library's internal serializer
 * classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import promo.catalog.TaggedOffer

/**
 * Every constructor parameter has a default, so an empty object decodes to two empty lists and a
 * null title.
 */
@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
@Serializable(with = ProductsLanvoVikListItem.Serializer::class)
internal class ProductsLanvoVikListItem(
  @SerialName("products")
  private val productIds: List<String> = emptyList(),
  @SerialName("title")
  override val title: String? = null,
  @SerialName("upcs")
  private val upcs: List<String> = emptyList()
) : TaggedOffer {
  /**
   * attributes and codes are read-only views of the private lists. equals, hashCode, toString and
   * write$Self all go through them.
   */
  override val attributes: List<String>
    get() = productIds

  override val codes: List<String>
    get() = upcs

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductsLanvoVikListItem) return false
    if (attributes != other.attributes) return false
    if (title != other.title) return false
    if (codes != other.codes) return false
    return true
  }

  /**
   * Combines the same three fields that equals compares, using the 31 multiplier, so equal items
   * hash alike. A null title contributes 0.
   */
  override fun hashCode(): Int {
    var result = attributes.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + codes.hashCode()
    return result
  }

  override fun toString(): String {
    return "KxsProductsLanvoVikListItem(productIds=$attributes, title=$title, upcs=$codes)"
  }

  @OptIn(kotlinx.serialization.InternalSerializationApi::class)
  internal object Serializer : GeneratedSerializer<ProductsLanvoVikListItem> {
    /**
     * All three elements are registered as optional, which is what lets input leave any of them
     * out.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ProductListSLPItemDTO", this, 3).apply {
      addElement("products", true)
      addElement("title", true)
      addElement("upcs", true)
    }

    /**
     * The entries must stay in descriptor index order: list, nullable string, list.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      return arrayOf(ArrayListSerializer(StringSerializer), StringSerializer.nullable, ArrayListSerializer(StringSerializer))
    }

    override fun deserialize(decoder: Decoder): ProductsLanvoVikListItem {
      val struct = decoder.beginStructure(descriptor)
      // The mask records the fields seen (1 products, 2 title, 4 upcs). Here it is only recorded,
      // and absent lists are defaulted at construction instead.
      var bitMask = 0
      var a: List<String>? = null
      var b: String? = null
      var c: List<String>? = null

      // Sequential mode applies when the format guarantees every element in descriptor order, so
      // each element is read once without index lookups.
      if (struct.decodeSequentially()) {
        a = struct.decodeSerializableElement(descriptor, 0, ArrayListSerializer(StringSerializer))
        bitMask = bitMask or 1
        b = struct.decodeNullableSerializableElement(descriptor, 1, StringSerializer)
        bitMask = bitMask or 2
        c = struct.decodeSerializableElement(descriptor, 2, ArrayListSerializer(StringSerializer))
        bitMask = bitMask or 4
      } else {
        // Otherwise the format reports indices in any order until -1 marks the end. An index
        // outside 0..2 throws UnknownFieldException.
        loop@ while (true) {
          val idx = struct.decodeElementIndex(descriptor)
          when (idx) {
            -1 -> break@loop
            0 -> {
              // The earlier value, if any, is passed along, so a repeated key reaches the
              // serializer together with what was already read.
              a = struct.decodeSerializableElement(descriptor, 0, ArrayListSerializer(StringSerializer), a)
              bitMask = bitMask or 1
            }
            1 -> {
              b = struct.decodeNullableSerializableElement(descriptor, 1, StringSerializer, b)
              bitMask = bitMask or 2
            }
            2 -> {
              c = struct.decodeSerializableElement(descriptor, 2, ArrayListSerializer(StringSerializer), c)
              bitMask = bitMask or 4
            }
            else -> throw UnknownFieldException(idx)
          }
        }
      }

      // The structure must be closed after every element has been consumed and before the object
      // is built.
      struct.endStructure(descriptor)

      // A null list here means the key never appeared, so the empty-list default applies.
      return ProductsLanvoVikListItem(
        productIds = a ?: emptyList(),
        title = b,
        upcs = c ?: emptyList()
      )
    }

    override fun serialize(encoder: Encoder, value: ProductsLanvoVikListItem) {
      val struct = encoder.beginStructure(descriptor)
      ProductsLanvoVikListItem.`write$Self`(value, struct, descriptor)
      struct.endStructure(descriptor)
    }
  }

  companion object {
    // serializer() is the plug-in's, made from the with= serializer above (a hand-written one clashes with it).
    fun `write$Self`(self: ProductsLanvoVikListItem, output: CompositeEncoder, serialDesc: SerialDescriptor) {
      // An element is skipped when it equals its default, unless the format asks for defaults. For
      // example, empty productIds with defaults off leaves "products" out.
      if (output.shouldEncodeElementDefault(serialDesc, 0) || self.attributes != emptyList<String>()) {
        output.encodeSerializableElement(serialDesc, 0, ArrayListSerializer(StringSerializer), self.attributes)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.title != null) {
        output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer, self.title)
      }
      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.codes != emptyList<String>()) {
        output.encodeSerializableElement(serialDesc, 2, ArrayListSerializer(StringSerializer), self.codes)
      }
    }
  }
}
