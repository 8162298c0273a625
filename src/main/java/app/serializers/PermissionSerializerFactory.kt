/*
 * Returns a serialization strategy for OfferPart that writes each value in the form of
 * ProductCost, the delegate that RoleSerializerFactory decodes with. invoke ignores its argument.
 * The adapter converts with toSerializableMessage before handing the value to the delegate.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferPart

// Serializer for OfferPart values, written in the form of ProductCost.
object PermissionSerializerFactory : (OfferPart) -> SerializationStrategy<in OfferPart> {
    override fun invoke(it: OfferPart): SerializationStrategy<OfferPart> =
        PermissionSerializerAdapter(ProductCost.serializer())

    private class PermissionSerializerAdapter(
        private val serializer: KSerializer<ProductCost>,
    ) : KSerializer<OfferPart> {
        // Appends "Interface" to the delegate's serial name, turning "Foo" into "FooInterface",
        // and keeps the same element layout.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // The conversion is called on any OfferPart without a type check.
        override fun serialize(encoder: Encoder, value: OfferPart) =
            serializer.serialize(encoder, value.toSerializableMessage())

        override fun deserialize(decoder: Decoder): OfferPart =
            decoder.decodeSerializableValue(serializer)
    }
}
