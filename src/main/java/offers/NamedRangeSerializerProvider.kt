package offers

import app.coupons.TagHolder
import kotlinx.serialization.DeserializationStrategy
import offers.DepartmentList as MixAndMatchProducts

/**
 * Decodes any [TagHolder] as [MixAndMatchProducts], whatever the serial name.
 */
internal object NamedRangeSerializerProvider : Function1<String?, DeserializationStrategy<out TagHolder>> {
    /**
     * The serial name, null or not, is ignored. Every TagHolder decodes through
     * MixAndMatchProducts.
     */
    override fun invoke(it: String?): DeserializationStrategy<TagHolder> = NamedRangeSerializer(MixAndMatchProducts.serializer())
}
