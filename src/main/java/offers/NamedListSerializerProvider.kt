package offers

import kotlinx.serialization.DeserializationStrategy
import offers.SearchOffersQueryResponse as DrawableIds
import offers.OfferHandler as ResetPasswordEvents

/**
 * Decodes any [ResetPasswordEvents] as [DrawableIds], whatever the serial name.
 */
internal object NamedListSerializerProvider : Function1<String?, DeserializationStrategy<out ResetPasswordEvents>> {
    /**
     * The serial name, including null, has no effect on the strategy chosen.
     */
    override fun invoke(it: String?): DeserializationStrategy<ResetPasswordEvents> =
        NamedListSerializer(DrawableIds.serializer())
}
