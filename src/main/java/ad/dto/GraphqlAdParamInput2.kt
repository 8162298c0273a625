/*
 * Holds one serializable key and value pair for KeyValue, and two instances count as equal and
 * hash alike exactly when both strings match.
 */
package ad.dto

import app.image2.KeyValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.ads.graphql.KxsGraphqlAdParamInput")
internal class GraphqlAdParamInput2(
    override val key: String,
    override val value: String,
) : KeyValue {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphqlAdParamInput2) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Starts from the key's hash and folds in the value's hash with multiplier 31, so the result
     * follows the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsGraphqlAdParamInput(key=$key, value=$value)"
    }

    companion object
}
