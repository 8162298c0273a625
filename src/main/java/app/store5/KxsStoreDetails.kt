package app.store5

import app.store5.KxsStoreHoursEntry as KxsStoreHoursDaily
import app.store5.KxsStoreStatus as KxsBusinessStatus
import app.store5.KxsStoreStringDescribable as KxsLabelValue
import config.ConfigGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StoreDetails")
data class KxsStoreDetails(
    val contactNumbers: List<KxsContactNumber>,
    val description: String,
    val hours: List<KxsStoreHoursDaily>,
    val images: List<KxsImage>,
    override val name: String,
    val nextStatus: KxsBusinessStatus?,
    val phoneNumbers: List<KxsLabelValue>,
    val status: KxsBusinessStatus,
    val websites: List<KxsLabelValue>,
) : ConfigGroup {
    /**
     * ConfigGroup members are served from fields with other names, e.g. entries from phoneNumbers.
     * toStoreDetails writes them back using the same pairing.
     */
    override val entries get() = phoneNumbers

    override val rules get() = hours

    override val kind get() = description

    override val ranges get() = images

    override val overrides get() = contactNumbers

    override val schedule get() = nextStatus

    override val items get() = websites

    override val defaults get() = status
}
