package offers

import app.coupons.FullOffer
import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [FullOffer] through the [Offer] serializer.
 */
internal object ElementSerializerProvider : Function1<FullOffer, SerializationStrategy<in FullOffer>> {
    /**
     * The FullOffer argument is unused. Each call creates a fresh ElementSerializer.
     */
    override fun invoke(it: FullOffer): SerializationStrategy<FullOffer> = ElementSerializer(Offer.serializer())
}
