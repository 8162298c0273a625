package offers

import app.coupons.WeeklySchedule
import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [WeeklySchedule] as [OfferParameters], whatever the serial name.
 */
internal object NamedMetaSerializerProvider : Function1<String?, DeserializationStrategy<out WeeklySchedule>> {
    /**
     * Every serial name, including null, maps to a new NamedMetaSerializer over OfferParameters.
     */
    override fun invoke(it: String?): DeserializationStrategy<WeeklySchedule> = NamedMetaSerializer(OfferParameters.serializer())
}
