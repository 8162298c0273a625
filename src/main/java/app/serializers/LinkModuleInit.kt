/*
 * Registers PromoRecord polymorphism: Product2 as a named subclass, plus a fallback deserializer
 * that also decodes through Product2's serializer. Input whose class name matches Product2's
 * serial name uses the registered subclass. Unknown or missing names go to the fallback.
 */
package app.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import promo.catalog.PromoRecord

object LinkModuleInit {
    fun registerLinkSerializers(builder: PolymorphicModuleBuilder<in PromoRecord>) {
        // This is the exact mapping. Encoding a Product2 writes Product2's serial name as the
        // discriminator.
        builder.subclass(Product2::class, Product2.serializer())

        // The fallback receives a String?, which is null when the input has no class
        // discriminator. Every name, including null, gets the same Product2-backed serializer.
        builder.default(object : (String?) -> DeserializationStrategy<out PromoRecord> {
            override fun invoke(className: String?): DeserializationStrategy<out PromoRecord> {
                val delegate = Product2.serializer()
                return object : KSerializer<PromoRecord> {
                    // The Interface suffix keeps this descriptor's name distinct from the Product2
                    // name registered above, while the elements stay the same.
                    override val descriptor = SerialDescriptor(
                        "${delegate.descriptor.serialName}Interface",
                        delegate.descriptor
                    )

                    // Encoding a PromoRecord that is not a Product2 throws ClassCastException
                    // here.
                    override fun serialize(encoder: Encoder, value: PromoRecord) =
                        delegate.serialize(encoder, (value as Product2).toSerializableProfile())

                    override fun deserialize(decoder: Decoder): PromoRecord =
                        decoder.decodeSerializableValue(delegate)
                }
            }
        })
    }
}
