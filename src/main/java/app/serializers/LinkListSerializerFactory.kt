/*
 * Builds a full PromoRecord KSerializer per call, reading and writing through Product2's
 * serializer. Records are converted with toSerializableProfile before writing. Reading returns a
 * decoded Product2 typed as PromoRecord.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import promo.catalog.PromoRecord

object LinkListSerializerFactory : (PromoRecord) -> KSerializer<PromoRecord> {
    override fun invoke(link: PromoRecord): KSerializer<PromoRecord> {
        val delegate = Product2.serializer()
        return object : KSerializer<PromoRecord> {
            // Product2's element layout is kept, and the name gets an Interface suffix so it
            // differs from Product2's own serial name.
            override val descriptor = SerialDescriptor(
                "${delegate.descriptor.serialName}Interface",
                delegate.descriptor
            )

            override fun serialize(encoder: Encoder, value: PromoRecord) =
                delegate.serialize(encoder, value.toSerializableProfile())

            override fun deserialize(decoder: Decoder): PromoRecord =
                decoder.decodeSerializableValue(delegate)
        }
    }
}
