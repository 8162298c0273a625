package app.store5

import config.ConfigGroup
import config.ConfigSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name "FDStoreEntry", not the class name, identifies this type in encoded data, so
 * renaming the class keeps the format. The JSON key "language" fills languages. isHybrid defaults
 * to false, so input without it still decodes.
 */
@Serializable
@SerialName("FDStoreEntry")
data class StoreEntry2(
    override val address1: String,
    override val address2: String?,
    override val amenities: List<String>,
    override val accessibility: List<String>,
    override val chainId: String,
    override val city: String,
    override val country: String,
    override val departmentDetails: List<ConfigGroup>,
    override val isOpenNow: Boolean?,
    override val isHybrid: Boolean = false,
    @SerialName("language")
    override val languages: List<String>,
    override val latitude: Double,
    override val longitude: Double,
    override val number: Int,
    override val payments: List<String>,
    override val postalCode: String,
    override val primaryDetails: ConfigGroup,
    override val shoppingModes: List<String>,
    override val state: String,
    override val storeId: String,
    override val swiftlyServices: Set<String>,
    override val timeZone: String
) : ConfigSection {
    /**
     * Replaces the data-class toString and labels output "KxsHybridableStoreEntry", so logs show
     * neither the class nor the serial name. Null address2 or isOpenNow prints as "null".
     */
    override fun toString(): String =
        "KxsHybridableStoreEntry(address1=" + address1 + ", address2=" + address2 + ", amenities=" + amenities +
            ", accessibility=" + accessibility + ", chainId=" + chainId + ", city=" + city + ", country=" + country +
            ", departmentDetails=" + departmentDetails + ", isOpenNow=" + isOpenNow + ", isHybrid=" + isHybrid +
            ", languages=" + languages + ", latitude=" + latitude + ", longitude=" + longitude + ", number=" + number +
            ", payments=" + payments + ", postalCode=" + postalCode + ", primaryDetails=" + primaryDetails +
            ", shoppingModes=" + shoppingModes + ", state=" + state + ", storeId=" + storeId +
            ", swiftlyServices=" + swiftlyServices + ", timeZone=" + timeZone + ")"
}
