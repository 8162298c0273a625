/*
 * For every requested name, produces an adapter that decodes with ProductNotice's serializer and
 * is handed back as a strategy for OfferSummary. Encoding through the same adapter converts a
 * ProductNotice with toSerializableFlag.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferSummary

internal object StringKeyedSerializerFactory10 : (String) -> DeserializationStrategy<out OfferSummary> {
    override fun invoke(name: String): DeserializationStrategy<out OfferSummary> {
        return InterfaceAdapter(ProductNotice.serializer()) as DeserializationStrategy<out OfferSummary>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Decoding accepts any input b accepts, but encoding needs value to be a
            // ProductNotice, or this cast throws ClassCastException.
            b.serialize(encoder, (value as ProductNotice).toSerializableFlag() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
