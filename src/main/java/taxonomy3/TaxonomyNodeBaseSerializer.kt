/*
 * Encodes any Taxonomy by converting it to KxsTaxonomy and writing it with that class's generated
 * serializer, and decodes input always as a KxsTaxonomy. The object forwards its descriptor and
 * both calls to a private delegate, which holds the concrete serializer and gives the descriptor a
 * name of its own.
 */
package taxonomy3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import taxonomy.Taxonomy

/**
 * Encodes a [Taxonomy]
 */
internal object TaxonomyNodeBaseSerializer : KSerializer<Taxonomy> {
  private val delegate = NodeBaseSerializerDelegate(KxsTaxonomy.serializer())

  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

  override fun deserialize(decoder: Decoder) = delegate.deserialize(decoder)

  override fun serialize(encoder: Encoder, value: Taxonomy) = delegate.serialize(encoder, value)

  /**
   * Delegate that encodes any [Taxonomy] by converting it into a [KxsTaxonomy] first.
   *
   * @param serializer The serializer that explicitly serializes [KxsTaxonomy] instances.
   */
  private class NodeBaseSerializerDelegate(
    private val serializer: KSerializer<KxsTaxonomy>,
  ) : KSerializer<Taxonomy> {
    // The serial name takes an "Interface" suffix, so it differs from KxsTaxonomy's own descriptor
    // name while keeping that descriptor's element layout.
    override val descriptor = SerialDescriptor(
      serialName = serializer.descriptor.serialName + "Interface",
      original = serializer.descriptor,
    )

    override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)

    // toKxsLayout returns a KxsTaxonomy unchanged and copies any other Taxonomy field by field, so
    // every implementation is written in the same layout.
    override fun serialize(encoder: Encoder, value: Taxonomy) = serializer.serialize(encoder, value.toKxsLayout())
  }
}
