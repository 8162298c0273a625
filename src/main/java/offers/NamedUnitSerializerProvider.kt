package offers

import kotlinx.serialization.DeserializationStrategy
import offers.MerchandisedCategoryResponse as SearchColors
import offers.OfferHolder as AnalyticsTracker

/**
 * Decodes any [AnalyticsTracker] as [SearchColors], whatever the serial name.
 */
internal object NamedUnitSerializerProvider : Function1<String?, DeserializationStrategy<out AnalyticsTracker>> {
    /**
     * Ignores the name, so null and unrecognised names pick the same strategy.
     */
    override fun invoke(it: String?): DeserializationStrategy<AnalyticsTracker> = NamedUnitSerializer(SearchColors.serializer())
}
