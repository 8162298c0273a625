/*
 * Holds a type plus a private priority, which is exposed as typeId; it serializes under the name
 * BasicOfferDecorator.
 */
package offers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BasicOfferDecorator")
data class OfferDecorator(
    private val priority: Int,
    override val type: String
) : HolderInterface {
    /**
     * Callers see the priority only as typeId.
     */
    override val typeId: Int
        get() = priority

    override fun toString(): String {
        return "KxsOfferDecorator(priority=$priority, type=$type)"
    }
}
