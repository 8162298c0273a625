package offers

import kotlinx.serialization.SerializationStrategy
import offers.SearchOffersResponse as LatLong
import offers.OfferProvider as LegacyParameterAdjuster

/**
 * Encodes every [LegacyParameterAdjuster] through the [LatLong] serializer.
 */
internal object TagSerializerProvider : Function1<LegacyParameterAdjuster, SerializationStrategy<in LegacyParameterAdjuster>> {
    /**
     * The argument is ignored. Each call yields a fresh TagSerializer writing
     * LegacyParameterAdjuster values through LatLong.
     */
    override fun invoke(it: LegacyParameterAdjuster): SerializationStrategy<LegacyParameterAdjuster> =
        TagSerializer(LatLong.serializer())
}
