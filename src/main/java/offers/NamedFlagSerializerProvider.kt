package offers

import app.coupons.ClipCollection
import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [ClipCollection] as [Offers], whatever the serial name.
 */
internal object NamedFlagSerializerProvider : Function1<String?, DeserializationStrategy<out ClipCollection>> {
    /**
     * Every serial name, null included, resolves to a new NamedFlagSerializer over Offers.
     */
    override fun invoke(it: String?): DeserializationStrategy<ClipCollection> = NamedFlagSerializer(Offers.serializer())
}
