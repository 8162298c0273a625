package offers

import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [OfferHandler] through the [SearchOffersQueryResponse] serializer.
 */
internal object ElementListSerializerProvider : Function1<OfferHandler, SerializationStrategy<in OfferHandler>> {
    /**
     * The argument is ignored. Every OfferHandler gets a new serializer that writes through
     * SearchOffersQueryResponse.
     */
    override fun invoke(it: OfferHandler): SerializationStrategy<OfferHandler> =
        ElementListSerializer(SearchOffersQueryResponse.serializer())
}
