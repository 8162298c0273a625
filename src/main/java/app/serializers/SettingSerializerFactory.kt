package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.OfferCore

// Default deserializer for OfferCore, whatever the class name given.
object SettingSerializerFactory : (String?) -> DeserializationStrategy<out OfferCore> {
    /**
     * The name is ignored, null included, so every OfferCore is decoded as KxsSwiftlyProductPrice.
     */
    override fun invoke(name: String?): DeserializationStrategy<out OfferCore> =
        SettingSerializerAdapter(KxsSwiftlyProductPrice.serializer())

    private class SettingSerializerAdapter(
        private val serializer: KSerializer<KxsSwiftlyProductPrice>,
    ) : KSerializer<OfferCore> {
        // Same layout as KxsSwiftlyProductPrice's descriptor, with "Interface" appended to its serial name.
        override val descriptor =
            SerialDescriptor("${serializer.descriptor.serialName}Interface", serializer.descriptor)

        // Throws ClassCastException for any OfferCore that is not a KxsSwiftlyProductPrice.
        override fun serialize(encoder: Encoder, value: OfferCore) =
            serializer.serialize(encoder, (value as KxsSwiftlyProductPrice).toSerializableProduct())

        override fun deserialize(decoder: Decoder): OfferCore =
            decoder.decodeSerializableValue(serializer)
    }
}
