/*
 * Gives the AdSection conversion a typed serializer by forwarding the descriptor, serialize and
 * deserialize to one shared TitledItemDelegate built over the generated KtListCollectionAdData
 * serializer.
 */
package ads.kxs

import ads2.AdSection
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [AdSection] to [KtListCollectionAdData].
 */
internal object TitledItemSerializer : KSerializer<AdSection> {
    private val delegate = TitledItemDelegate(KtListCollectionAdData.serializer())
    override val descriptor: SerialDescriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: AdSection) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): AdSection {
        // The decoded KtListCollectionAdData is cast back to AdSection, and a ClassCastException
        // is thrown if it is not one.
        return delegate.deserialize(decoder) as AdSection
    }
}
