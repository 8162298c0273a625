package offers

import kotlinx.serialization.DeserializationStrategy
import offers.SearchOffersResponse as LatLong
import offers.OfferProvider as LegacyParameterAdjuster

/**
 * Decodes any [LegacyParameterAdjuster] as [LatLong], whatever the serial name.
 */
internal object NamedTagSerializerProvider : Function1<String?, DeserializationStrategy<out LegacyParameterAdjuster>> {
    /**
     * The name argument is ignored. The result is the same kind of strategy for any input.
     */
    override fun invoke(it: String?): DeserializationStrategy<LegacyParameterAdjuster> = NamedTagSerializer(LatLong.serializer())
}
