package offers

import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [AdOfferCatalog] as [MerchandisedCategoryResponseData], whatever the serial name.
 */
internal object NamedValueSerializerProvider : Function1<String?, DeserializationStrategy<out AdOfferCatalog>> {
    /**
     * The name is ignored. Null and unknown names get the same MerchandisedCategoryResponseData-based strategy.
     */
    override fun invoke(it: String?): DeserializationStrategy<AdOfferCatalog> = NamedValueSerializer(MerchandisedCategoryResponseData.serializer())
}
