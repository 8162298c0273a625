/*
 * Encodes any TaxonomyNode by converting it to KxsTaxonomyNode and writing it with that class's
 * generated serializer, and decodes input always as a KxsTaxonomyNode. The object forwards its
 * descriptor and both calls to a private delegate, which holds the concrete serializer and gives
 * the descriptor a name of its own.
 */
package taxonomy3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import taxonomy.TaxonomyNode

/**
 * Encodes a [TaxonomyNode]
 */
internal object TaxonomyNodeInterfaceSerializer : KSerializer<TaxonomyNode> {
  private val delegate = NodeInterfaceSerializerDelegate(KxsTaxonomyNode.serializer())

  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

  override fun deserialize(decoder: Decoder) = delegate.deserialize(decoder)

  override fun serialize(encoder: Encoder, value: TaxonomyNode) = delegate.serialize(encoder, value)

  /**
   * Delegate that encodes any [TaxonomyNode] by converting it into a [KxsTaxonomyNode] first.
   *
   * @param serializer The serializer that explicitly serializes [KxsTaxonomyNode] instances.
   */
  private class NodeInterfaceSerializerDelegate(
    private val serializer: KSerializer<KxsTaxonomyNode>,
  ) : KSerializer<TaxonomyNode> {
    // The "Interface" suffix keeps this name apart from KxsTaxonomyNode's own descriptor name,
    // while the element layout stays the same.
    override val descriptor = SerialDescriptor(
      serialName = serializer.descriptor.serialName + "Interface",
      original = serializer.descriptor,
    )

    override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(serializer)

    // toKxsNode passes a KxsTaxonomyNode through unchanged and copies any other node, converting
    // each of its ads into a KxsMultiDensityImage.
    override fun serialize(encoder: Encoder, value: TaxonomyNode) = serializer.serialize(encoder, value.toKxsNode())
  }
}
