/*
 * Supplies the serializer used to encode any Grouping value.
 */
package offers

import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [Grouping] through the [ClaimedAndRedeemedOffersData] serializer.
 */
internal object ProtocolSerializerProvider : Function1<Grouping, SerializationStrategy<in Grouping>> {
    /**
     * Ignores its argument and returns a new ProtocolSerializer on each call.
     */
    override fun invoke(it: Grouping): SerializationStrategy<Grouping> =
        ProtocolSerializer(ClaimedAndRedeemedOffersData.serializer())
}
