/*
 * Gives the AdCampaign conversion a typed serializer by forwarding the descriptor, serialize and
 * deserialize to one shared SectionDelegate built over the generated KtImageCarouselAdData
 * serializer.
 */
package ads.kxs

import ads2.AdCampaign
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes [AdCampaign] to [KtImageCarouselAdData].
 */
internal object SectionSerializer : KSerializer<AdCampaign> {
    private val delegate = SectionDelegate(KtImageCarouselAdData.serializer())
    override val descriptor: SerialDescriptor get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: AdCampaign) {
        delegate.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): AdCampaign {
        // The decoded KtImageCarouselAdData is cast back to AdCampaign, and a ClassCastException
        // is thrown if it is not one.
        return delegate.deserialize(decoder) as AdCampaign
    }
}
