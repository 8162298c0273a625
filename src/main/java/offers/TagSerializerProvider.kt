package offers

import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [OfferProvider] through the [SearchOffersResponse] serializer.
 */
internal object TagSerializerProvider : Function1<OfferProvider, SerializationStrategy<in OfferProvider>> {
    /**
     * The argument is ignored. Each call yields a fresh TagSerializer writing
     * OfferProvider values through SearchOffersResponse.
     */
    override fun invoke(it: OfferProvider): SerializationStrategy<OfferProvider> =
        TagSerializer(SearchOffersResponse.serializer())
}
