/*
 * Serializable date and time pair that presents itself as a LabelPair.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model2.LabelPair

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsDateTimeInfo")
data class KxsDateTimeInfo(
    val date: String,

    val time: String?
) : LabelPair {
    /**
     * Null whenever time is absent.
     */
    override val key: String?
        get() = time

    override val value: String
        get() = date
}
