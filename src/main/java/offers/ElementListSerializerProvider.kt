package offers

import kotlinx.serialization.SerializationStrategy
import offers.SearchOffersQueryResponse as DrawableIds
import offers.OfferHandler as ResetPasswordEvents

/**
 * Encodes every [ResetPasswordEvents] through the [DrawableIds] serializer.
 */
internal object ElementListSerializerProvider : Function1<ResetPasswordEvents, SerializationStrategy<in ResetPasswordEvents>> {
    /**
     * The argument is ignored. Every ResetPasswordEvents gets a new serializer that writes through
     * DrawableIds.
     */
    override fun invoke(it: ResetPasswordEvents): SerializationStrategy<ResetPasswordEvents> =
        ElementListSerializer(DrawableIds.serializer())
}
