/*
 * Serializes the CachedTaxonomy interface through the concrete KxsCachedTaxonomy record. Encoding
 * converts each value with toKxsRecord and writes it with the record's generated serializer.
 * Decoding reads a KxsCachedTaxonomy and returns it as CachedTaxonomy. The public object only
 * forwards to a private InterfaceSerializer.
 */
package taxonomy3

import app.taxonomy.CachedTaxonomy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CachedTaxonomySerializer : KSerializer<CachedTaxonomy> {
  private val delegate = InterfaceSerializer(KxsCachedTaxonomy.serializer())

  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

  override fun serialize(
    encoder: Encoder,
    value: CachedTaxonomy
  ) {
    delegate.serialize(encoder, value)
  }

  override fun deserialize(decoder: Decoder): CachedTaxonomy {
    return delegate.deserialize(decoder)
  }

  private class InterfaceSerializer(
    private val delegate: KSerializer<KxsCachedTaxonomy>
  ) : KSerializer<CachedTaxonomy> {
    /**
     * Reuses the record's structure under a distinct serial name, the record's name followed by
     * "Interface".
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(
      "${delegate.descriptor.serialName}Interface",
      delegate.descriptor
    )

    override fun serialize(
      encoder: Encoder,
      value: CachedTaxonomy
    ) {
      // Converting first lets any CachedTaxonomy implementation be written in the record's format.
      encoder.encodeSerializableValue(delegate, value.toKxsRecord())
    }

    override fun deserialize(decoder: Decoder): CachedTaxonomy {
      return decoder.decodeSerializableValue(delegate)
    }
  }
}
