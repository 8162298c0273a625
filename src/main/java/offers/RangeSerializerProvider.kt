/*
 * Supplies the serializer used to encode any TagHolder value.
 */
package offers

import app.coupons.TagHolder
import kotlinx.serialization.SerializationStrategy

/**
 * Encodes every [TagHolder] through the [DepartmentList] serializer.
 */
internal object RangeSerializerProvider : Function1<TagHolder, SerializationStrategy<in TagHolder>> {
    /**
     * Ignores its argument and returns a new RangeSerializer on each call.
     */
    override fun invoke(it: TagHolder): SerializationStrategy<TagHolder> = RangeSerializer(DepartmentList.serializer())
}
