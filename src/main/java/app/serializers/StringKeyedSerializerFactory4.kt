/*
 * Provides, whatever the name string, an adapter that decodes with
 * KxsSwiftlyProductSinglePromotion's serializer and is presented as a strategy for OfferAdvanced
 * types.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferAdvanced

internal object StringKeyedSerializerFactory4 : (String) -> DeserializationStrategy<out OfferAdvanced> {
    override fun invoke(name: String): DeserializationStrategy<out OfferAdvanced> {
        return InterfaceAdapter(KxsSwiftlyProductSinglePromotion.serializer()) as DeserializationStrategy<out OfferAdvanced>
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Encoding casts to KxsSwiftlyProductSinglePromotion, calls toSerializableOrder and
            // passes that result to b unchecked as T. Any other value type fails at the first cast
            // with ClassCastException.
            b.serialize(encoder, (value as KxsSwiftlyProductSinglePromotion).toSerializableOrder() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
