/*
 * Serializable entry carrying only an optional title; it is the cached form of a TitledEntry.
 */
package app.talrotor.serializers

import app.sponsored.TitledEntry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.data.kxs.KxsSLPTitleItem")
data class KxsSLPTitleItem(
    override val title: String?,
): SlpItem, TitledEntry
