/*
 * Unlike the selector objects, this class is built directly with the serializer to forward to, so
 * the caller chooses the target type. Reading returns b's decoded value unchanged, and nothing
 * undoes toExtended.
 */
package offers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Wraps the given serializer under an "Interface" serial name; encodes a [ShopperOffer]
 * through toExtended.
 */
@OptIn(ExperimentalSerializationApi::class)
internal class ForwardingResultTypeSerializer(
    private val b: KSerializer<*>,
) : KSerializer<ShopperOffer> {

    /**
     * The "Interface" suffix keeps this name different from b's, as the library's wrapping
     * descriptor requires.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor(b.descriptor.serialName + "Interface", b.descriptor)

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ShopperOffer) {
        val cast = value as ShopperOffer
        encoder.encodeSerializableValue(
            b as KSerializer<ShopperOffer>,
            cast.toExtended(),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ShopperOffer =
        decoder.decodeSerializableValue(b as KSerializer<ShopperOffer>)
}
