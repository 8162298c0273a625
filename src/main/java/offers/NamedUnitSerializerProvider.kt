package offers

import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [OfferHolder] as [MerchandisedCategoryResponse], whatever the serial name.
 */
internal object NamedUnitSerializerProvider : Function1<String?, DeserializationStrategy<out OfferHolder>> {
    /**
     * Ignores the name, so null and unrecognised names pick the same strategy.
     */
    override fun invoke(it: String?): DeserializationStrategy<OfferHolder> = NamedUnitSerializer(MerchandisedCategoryResponse.serializer())
}
