/*
 * Creates a PromoInfo serializer on each call, backed by PriceDetail's serializer and shaped as a
 * polymorphic default serializer provider. Writing goes through toProductDetails, with no cast.
 * Reading decodes a PriceDetail and returns it under PromoInfo.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromoInfo

object PageListSerializerFactory : (PromoInfo) -> SerializationStrategy<PromoInfo> {
    override fun invoke(promo: PromoInfo): SerializationStrategy<PromoInfo> {
        val delegate = PriceDetail.serializer()

        return object : KSerializer<PromoInfo> {
            // The structure is PriceDetail's own, but the serial name gets an Interface suffix so
            // the two never share a name.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: PromoInfo) =
                delegate.serialize(encoder, value.toProductDetails())

            // Errors from the delegate pass straight through, because nothing here catches them.
            override fun deserialize(decoder: Decoder): PromoInfo {
                return decoder.decodeSerializableValue(delegate)
            }
        }
    }
}
