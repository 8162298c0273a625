package offers

import app.coupons.TagHolder
import kotlinx.serialization.DeserializationStrategy

/**
 * Decodes any [TagHolder] as [DepartmentList], whatever the serial name.
 */
internal object NamedRangeSerializerProvider : Function1<String?, DeserializationStrategy<out TagHolder>> {
    /**
     * The serial name, null or not, is ignored. Every TagHolder decodes through
     * DepartmentList.
     */
    override fun invoke(it: String?): DeserializationStrategy<TagHolder> = NamedRangeSerializer(DepartmentList.serializer())
}
