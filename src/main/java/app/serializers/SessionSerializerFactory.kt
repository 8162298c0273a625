/*
 * Supplies one strategy for all PriceRule values: an adapter that converts each rule with
 * toSerializableAmount and encodes the result using ProductSavings' serializer under an
 * Interface-suffixed descriptor.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PriceRule

internal object SessionSerializerFactory : (PriceRule) -> SerializationStrategy<PriceRule> {
    override fun invoke(it: PriceRule): SerializationStrategy<PriceRule> {
        return InterfaceAdapter(ProductSavings.serializer())
    }

    class InterfaceAdapter<T : Any>(private val b: KSerializer<T>) : KSerializer<Any> {
        override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

        override fun serialize(encoder: Encoder, value: Any) {
            // Order matters: the value is cast to PriceRule and converted before b sees it, so b
            // never receives the rule itself.
            b.serialize(encoder, (value as PriceRule).toSerializableAmount() as T)
        }

        override fun deserialize(decoder: Decoder): Any {
            return decoder.decodeSerializableValue(b)
        }
    }
}
