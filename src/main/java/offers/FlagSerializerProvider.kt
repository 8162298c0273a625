/*
 * Supplies the serializer used to encode any ClipCollection value.
 */
package offers

import app.coupons.ClipCollection
import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [ClipCollection] through the [Offers] serializer.
 */
internal object FlagSerializerProvider : Function1<ClipCollection, SerializationStrategy<in ClipCollection>> {
    /**
     * The argument is ignored, and each call builds a new FlagSerializer over Offers.
     */
    override fun invoke(it: ClipCollection): SerializationStrategy<ClipCollection> = FlagSerializer(Offers.serializer())
}
