package offers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BasicOfferDecorator")
data class OfferDecorator(
    override val priority: Int,
    override val type: String
) : HolderInterface {
    /**
     * Equality and hashing stay data-class generated over priority and type.
     */
    override fun toString(): String {
        return "KxsOfferDecorator(priority=$priority, type=$type)"
    }
}
