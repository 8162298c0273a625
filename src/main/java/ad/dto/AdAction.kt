/*
 * Serializable ad action holding an action string, a display name and a target, exposed through
 * the KxsAdAction interface with the target served as url and the action string resolved to an
 * ActionType. Equality, hashing and toString cover only the three constructor values.
 */
package ad.dto

import app.ads5.ActionType
import app.ads5.AdAction as KxsAdAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("AdAction")
class AdAction(
    private val action: String,
    override val name: String,
    private val target: String
) : KxsAdAction {
    // Resolved from the action string by enum name, UNKNOWN when nothing matches; not serialized.
    @Transient
    override val actionType: ActionType = ActionType.values().find { it.name == action } ?: ActionType.UNKNOWN

    override val url get() = target

    /**
     * actionType is left out because it is derived from action, so matching action strings already
     * imply matching types.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AdAction -> false
        action != other.action -> false
        name != other.name -> false
        url != other.url -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "KxsAdAction(action=$action, name=$name, target=$url)"
}
