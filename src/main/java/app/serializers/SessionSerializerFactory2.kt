/*
 * Maps each OfferAdvanced to an adapter that serializes its toSerializableOrder result through
 * KxsSwiftlyProductSinglePromotion's serializer. Deserializing uses that same serializer and does
 * not convert back.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferAdvanced

internal object SessionSerializerFactory2 : (OfferAdvanced) -> SerializationStrategy<OfferAdvanced> {
    override fun invoke(it: OfferAdvanced): SerializationStrategy<OfferAdvanced> {
        // The offer passed in is not inspected, so all offers are written in one format.
        return InterfaceAdapter(KxsSwiftlyProductSinglePromotion.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        /**
         * Same layout as the wrapped descriptor; only the name gains the Interface suffix.
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            b.serialize(encoder, (value as OfferAdvanced).toSerializableOrder() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
