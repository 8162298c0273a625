/*
 * Serializes CachedMerchandizedProductCategoryInfo by converting each value with
 * toSerializableRecord and writing it as a KxsCachedMerchandizedOfferCategoryInfo. The public
 * object only forwards its descriptor, serialize and deserialize to a private implementation.
 * Reading decodes a KxsCachedMerchandizedOfferCategoryInfo and returns it unchanged, so that type
 * must itself implement CachedMerchandizedProductCategoryInfo. The descriptor reuses the
 * delegate's structure under the delegate's serial name plus "Interface".
 */
package offers.kxs

import app.offer.codec.CachedMerchandizedProductCategoryInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ItemSerializer : KSerializer<CachedMerchandizedProductCategoryInfo> {

    private class ItemSerializerImpl(val delegate: KSerializer<KxsCachedMerchandizedOfferCategoryInfo>)
        : KSerializer<CachedMerchandizedProductCategoryInfo> {

        // Same structure as the delegate, under its own serial name
        override val descriptor: SerialDescriptor =
            SerialDescriptor(delegate.descriptor.serialName + "Interface", delegate.descriptor)

        override fun serialize(encoder: Encoder, value: CachedMerchandizedProductCategoryInfo) {
            delegate.serialize(encoder, value.toSerializableRecord())
        }

        override fun deserialize(decoder: Decoder): CachedMerchandizedProductCategoryInfo {
            return decoder.decodeSerializableValue(delegate)
        }
    }

    /**
     * Built once, around the generated serializer of KxsCachedMerchandizedOfferCategoryInfo.
     */
    private val delegate =
        ItemSerializerImpl(KxsCachedMerchandizedOfferCategoryInfo.serializer())

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: CachedMerchandizedProductCategoryInfo) =
        delegate.serialize(encoder, value)

    override fun deserialize(decoder: Decoder): CachedMerchandizedProductCategoryInfo =
        delegate.deserialize(decoder)
}
