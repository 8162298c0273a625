package offers

import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [OfferProvider] as [SearchOffersResponse], whatever the serial name.
 */
internal object NamedTagSerializerProvider : Function1<String?, DeserializationStrategy<out OfferProvider>> {
    /**
     * The name argument is ignored. The result is the same kind of strategy for any input.
     */
    override fun invoke(it: String?): DeserializationStrategy<OfferProvider> = NamedTagSerializer(SearchOffersResponse.serializer())
}
