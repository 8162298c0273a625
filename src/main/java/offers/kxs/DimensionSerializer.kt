/*
 * Serializes CachedOffersList by converting each value with toSerializableBatch and writing it as
 * a KxsCachedOffersList. The public object only forwards to a private implementation. Reading
 * decodes a KxsCachedOffersList and returns it as is, so that type must itself be a
 * CachedOffersList. The descriptor copies the delegate's structure under the delegate's serial
 * name plus "Interface".
 */
package offers.kxs

import app.offer.codec.CachedOffersList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DimensionSerializer : KSerializer<CachedOffersList> {

    private class DimensionSerializerImpl(val delegate: KSerializer<KxsCachedOffersList>) : KSerializer<CachedOffersList> {

        // Same structure as the delegate, under its own serial name
        override val descriptor: SerialDescriptor =
            SerialDescriptor(delegate.descriptor.serialName + "Interface", delegate.descriptor)

        override fun serialize(encoder: Encoder, value: CachedOffersList) {
            delegate.serialize(encoder, value.toSerializableBatch())
        }

        override fun deserialize(decoder: Decoder): CachedOffersList {
            return decoder.decodeSerializableValue(delegate)
        }
    }

    /**
     * Built once, around the generated serializer of KxsCachedOffersList.
     */
    private val delegate = DimensionSerializerImpl(KxsCachedOffersList.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: CachedOffersList) =
        delegate.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): CachedOffersList =
        delegate.deserialize(decoder)
}
