package offers

import kotlinx.serialization.SerializationStrategy
import offers.MerchandisedCategoryResponse as SearchColors
import offers.OfferHolder as AnalyticsTracker

/**
 * Encodes every [AnalyticsTracker] through the [SearchColors] serializer.
 */
internal object UnitSerializerProvider : Function1<AnalyticsTracker, SerializationStrategy<in AnalyticsTracker>> {
    /**
     * The argument is unused. A fresh UnitSerializer over SearchColors is created per call.
     */
    override fun invoke(it: AnalyticsTracker): SerializationStrategy<AnalyticsTracker> = UnitSerializer(SearchColors.serializer())
}
