package offers

import kotlinx.serialization.SerializationStrategy
import offers.ClaimedAndRedeemedOffersData as StoreChecks

/**
 * Encodes every [Grouping] through the [StoreChecks] serializer.
 */
internal object ProtocolSerializerProvider : Function1<Grouping, SerializationStrategy<in Grouping>> {
    /**
     * The Grouping argument is never read. Every call builds a new ProtocolSerializer.
     */
    override fun invoke(it: Grouping): SerializationStrategy<Grouping> =
        ProtocolSerializer(StoreChecks.serializer())
}
