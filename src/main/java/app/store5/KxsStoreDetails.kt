/*
 * Holds store details in a kotlinx-serializable form with the serial name StoreDetails, and also
 * acts as a ConfigGroup by returning its own fields under the group's property names.
 * toStoreDetails returns a KxsStoreDetails as it is, so these getters and that function's
 * constructor arguments must pair up the same way.
 */
package app.store5

import config.ConfigGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StoreDetails")
data class KxsStoreDetails(
    val contactNumbers: List<KxsContactNumber>,
    val description: String,
    val hours: List<KxsStoreHoursEntry>,
    val images: List<KxsImage>,
    override val name: String,
    val nextStatus: KxsStoreStatus?,
    val phoneNumbers: List<KxsStoreStringDescribable>,
    val status: KxsStoreStatus,
    val websites: List<KxsStoreStringDescribable>,
) : ConfigGroup {
    override val entries get() = phoneNumbers

    override val rules get() = hours

    /**
     * kind is the plain description string, and toStoreDetails copies it back into description.
     */
    override val kind get() = description

    override val ranges get() = images

    override val overrides get() = contactNumbers

    override val schedule get() = nextStatus

    override val items get() = websites

    override val defaults get() = status
}
