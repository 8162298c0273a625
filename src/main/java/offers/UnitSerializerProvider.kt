package offers

import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [OfferHolder] through the [MerchandisedCategoryResponse] serializer.
 */
internal object UnitSerializerProvider : Function1<OfferHolder, SerializationStrategy<in OfferHolder>> {
    /**
     * The argument is unused. A fresh UnitSerializer over MerchandisedCategoryResponse is created per call.
     */
    override fun invoke(it: OfferHolder): SerializationStrategy<OfferHolder> = UnitSerializer(MerchandisedCategoryResponse.serializer())
}
