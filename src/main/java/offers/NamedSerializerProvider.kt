package offers

import app.coupons.OfferFeed
import kotlinx.serialization.DeserializationStrategy
import offers.MerchandisedCategoryPreview as SelectAStoreHandler

/**
 * Decodes any [OfferFeed] as [SelectAStoreHandler], whatever the serial name.
 */
internal object NamedSerializerProvider : Function1<String?, DeserializationStrategy<out OfferFeed>> {
    /**
     * The name is ignored, so null and unknown names decode alike. Each call builds a new
     * serializer.
     */
    override fun invoke(it: String?): DeserializationStrategy<OfferFeed> = NamedSerializer(SelectAStoreHandler.serializer())
}
