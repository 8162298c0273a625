package offers

import kotlinx.serialization.DeserializationStrategy
import offers.MerchandisedCategoryResponseData as SearchDimens
import offers.AdOfferCatalog as SearchAnalyticsHelper

/**
 * Decodes any [SearchAnalyticsHelper] as [SearchDimens], whatever the serial name.
 */
internal object NamedValueSerializerProvider : Function1<String?, DeserializationStrategy<out SearchAnalyticsHelper>> {
    /**
     * The name is ignored. Null and unknown names get the same SearchDimens-based strategy.
     */
    override fun invoke(it: String?): DeserializationStrategy<SearchAnalyticsHelper> = NamedValueSerializer(SearchDimens.serializer())
}
