package offers

import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [OfferHandler] as [SearchOffersQueryResponse], whatever the serial name.
 */
internal object NamedListSerializerProvider : Function1<String?, DeserializationStrategy<out OfferHandler>> {
    /**
     * The serial name, including null, has no effect on the strategy chosen.
     */
    override fun invoke(it: String?): DeserializationStrategy<OfferHandler> =
        NamedListSerializer(SearchOffersQueryResponse.serializer())
}
