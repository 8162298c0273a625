/*
 * Supplies a deserialization strategy for OfferPart that ignores the requested class name and
 * always delegates to ProductCost's generated serializer. PermissionSerializerFactory writes with
 * that same delegate, so the written form and the read form agree.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferPart

// Default deserializer for OfferPart, whatever the class name given.
object RoleSerializerFactory : (String?) -> DeserializationStrategy<out OfferPart> {
    override fun invoke(name: String?): DeserializationStrategy<out OfferPart> =
        RoleSerializerAdapter(ProductCost.serializer())

    private class RoleSerializerAdapter(
        private val serializer: KSerializer<ProductCost>,
    ) : KSerializer<OfferPart> {
        // The descriptor is the delegate's, with "Interface" appended to its serial name, for
        // example "FooInterface".
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Throws ClassCastException when the OfferPart is not a ProductCost.
        override fun serialize(encoder: Encoder, value: OfferPart) =
            serializer.serialize(encoder, (value as ProductCost).toSerializableMessage())

        override fun deserialize(decoder: Decoder): OfferPart =
            decoder.decodeSerializableValue(serializer)
    }
}
