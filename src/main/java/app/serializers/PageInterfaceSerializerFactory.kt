/*
 * Returns a PromoInfo deserializer for a class name, created anew on each call around
 * PriceDetail's serializer, in the shape of a polymorphic default deserializer provider. Decoded
 * PriceDetail values are returned as PromoInfo.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromoInfo

object PageInterfaceSerializerFactory : (String) -> DeserializationStrategy<out PromoInfo> {
    override fun invoke(className: String): DeserializationStrategy<out PromoInfo> {
        val delegate = PriceDetail.serializer()
        return object : KSerializer<PromoInfo> {
            // The name is PriceDetail's serial name plus Interface, so X becomes XInterface, and
            // the elements are copied from the delegate.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            // Values that are PromoInfo but not PriceDetail throw ClassCastException before
            // toProductDetails converts them.
            override fun serialize(encoder: Encoder, value: PromoInfo) =
                delegate.serialize(encoder, (value as PriceDetail).toProductDetails())

            override fun deserialize(decoder: Decoder): PromoInfo =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
