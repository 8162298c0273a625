/*
 * Holds one store record decoded by kotlinx.serialization and presents it as a ConfigSection.
 * Every interface member except state is a getter that forwards to a constructor property, so the
 * interface view reflects the decoded values. Only state is declared in the constructor as an
 * override itself.
 */
package app.store5

import config.ConfigGroup
import config.ConfigSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * FDStoreEntry is the serial name used as this type's label when encoded. Because isHybrid has a
 * default, input without that key decodes with isHybrid false, and languages is read from the key
 * "language".
 */
@Serializable
@SerialName("FDStoreEntry")
data class StoreEntry2(
    val address1: String,
    val address2: String?,
    val amenities: List<String>,
    val accessibility: List<String>,
    val chainId: String,
    val city: String,
    val country: String,
    val departmentDetails: List<ConfigGroup>,
    val isOpenNow: Boolean?,
    val isHybrid: Boolean = false,
    @SerialName("language")
    val languages: List<String>,
    val latitude: Double,
    val longitude: Double,
    val number: Int,
    val payments: List<String>,
    val postalCode: String,
    val primaryDetails: ConfigGroup,
    val shoppingModes: List<String>,
    override val state: String,
    val storeId: String,
    val swiftlyServices: Set<String>,
    val timeZone: String
) : ConfigSection {
    // ConfigSection's members read the wire fields in the same pairing as StoreEntry's; isEnabled is isHybrid.
    override val owner get() = address1
    override val locale get() = address2
    override val aliases get() = amenities
    override val codes get() = accessibility
    override val version get() = chainId
    override val region get() = city
    override val keyword get() = country
    override val groups get() = departmentDetails
    /**
     * isOpenNow is nullable, so isActive stays null when the input gives null instead of turning
     * it into false.
     */
    override val isActive get() = isOpenNow
    override val isEnabled get() = isHybrid
    override val notes get() = languages
    override val weight get() = latitude
    override val rate get() = longitude
    override val priority get() = number
    override val errors get() = payments
    override val mode get() = postalCode
    override val primaryGroup get() = primaryDetails
    override val warnings get() = shoppingModes
    override val source get() = storeId
    override val flags get() = swiftlyServices
    override val status get() = timeZone

    /**
     * Replaces the generated data-class toString with a hand-built string labelled
     * KxsHybridableStoreEntry, neither the class nor the serial name. A property added to the
     * constructor appears here only if appended by hand.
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
