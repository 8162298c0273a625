/*
 * Holds an ad action as a serializable pair of action type and target, exposed through AdLabels as
 * key and value, with equality, hashing and text form all based on both fields.
 */
package ads.kxs

import ads2.AdLabels
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The actionType field is written under the serial name action, while target keeps its own name.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtAdActionData")
class KtAdActionData(
    @SerialName("action")
    val actionType: String,
    val target: String
) : AdLabels {
    override val key: String get() = actionType
    override val value: String get() = target

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KtAdActionData) return false

        if (this.actionType != other.actionType) return false
        if (this.target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.actionType.hashCode()
        // Combines both field hashes with multiplier 31, so two objects that are equal by both
        // fields also hash alike.
        result = 31 * result + this.target.hashCode()
        return result
    }

    override fun toString(): String {
        return "KtAdActionData(actionType=${this.actionType}, target=${this.target})"
    }

}
