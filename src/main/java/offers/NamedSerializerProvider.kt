package offers

import app.coupons.OfferFeed
import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [OfferFeed] as [MerchandisedCategoryPreview], whatever the serial name.
 */
internal object NamedSerializerProvider : Function1<String?, DeserializationStrategy<out OfferFeed>> {
    /**
     * The name is ignored, so null and unknown names decode alike. Each call builds a new
     * serializer.
     */
    override fun invoke(it: String?): DeserializationStrategy<OfferFeed> = NamedSerializer(MerchandisedCategoryPreview.serializer())
}
