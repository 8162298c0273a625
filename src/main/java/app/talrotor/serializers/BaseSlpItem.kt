/*
 * Serializable item that holds only a nullable title, stored under a fixed serial name.
 */
package app.talrotor.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsBaseSLPItem")
data class BaseSlpItem(override val title: String?) : SlpItem {
    override fun toString(): String {
        return "KxsBaseSLPItem(title=$title)"
    }
}
