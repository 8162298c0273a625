/*
 * Deserializes a store record tagged "BaseStoreEntry" and presents it through ConfigSettings by
 * mapping each store field onto a generic member. Each overridden getter returns one private
 * property unchanged, with no computation. The mapping is fixed: for example, amenities become
 * aliases, storeId becomes source and chainId becomes version. Only state is exposed under its own
 * name. The serialized key "language" fills the languages property, which is surfaced as notes.
 */
package app.store5

import config.ConfigGroup
import config.ConfigSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BaseStoreEntry")
data class StoreEntry(
    private val address1: String,
    private val address2: String?,
    private val amenities: List<String>,
    private val accessibility: List<String>,
    private val chainId: String,
    private val city: String,
    private val country: String,
    private val departmentDetails: List<ConfigGroup>,
    private val isOpenNow: Boolean?,
    @SerialName("language")
    private val languages: List<String>,
    private val latitude: Double,
    private val longitude: Double,
    private val number: Int,
    private val payments: List<String>,
    private val postalCode: String,
    private val primaryDetails: ConfigGroup,
    private val shoppingModes: List<String>,
    override val state: String,
    private val storeId: String,
    private val swiftlyServices: Set<String>,
    private val timeZone: String
) : ConfigSettings {

    override val aliases: List<String>
        get() = amenities

    override val codes: List<String>
        get() = accessibility

    override val errors: List<String>
        get() = payments

    /**
     * Because swiftlyServices is a Set, duplicate service names in the input collapse to one
     * entry.
     */
    override val flags: Set<String>
        get() = swiftlyServices

    override val groups: List<ConfigGroup>
        get() = departmentDetails

    override val isActive: Boolean?
        get() = isOpenNow

    override val keyword: String
        get() = country

    /**
     * The second address line is nullable, so locale can be null even though owner, the first
     * address line, never is.
     */
    override val locale: String?
        get() = address2

    override val mode: String
        get() = postalCode

    override val notes: List<String>
        get() = languages

    override val owner: String
        get() = address1

    override val primaryGroup: ConfigGroup
        get() = primaryDetails

    /**
     * This is the store number passed straight through, not a computed ranking.
     */
    override val priority: Int
        get() = number

    /**
     * Here rate is longitude and weight is latitude, so code that rebuilds a coordinate pair must
     * not read rate as latitude.
     */
    override val rate: Double
        get() = longitude

    override val region: String
        get() = city

    override val source: String
        get() = storeId

    override val status: String
        get() = timeZone

    override val version: String
        get() = chainId

    override val warnings: List<String>
        get() = shoppingModes

    override val weight: Double
        get() = latitude

    // Printed under the Kxs-prefixed entry name.
    override fun toString(): String =
        "KxsBaseStoreEntry(address1=$address1, address2=$address2, amenities=$amenities, " +
            "accessibility=$accessibility, chainId=$chainId, city=$city, country=$country, " +
            "departmentDetails=$departmentDetails, isOpenNow=$isOpenNow, languages=$languages, " +
            "latitude=$latitude, longitude=$longitude, number=$number, payments=$payments, " +
            "postalCode=$postalCode, primaryDetails=$primaryDetails, shoppingModes=$shoppingModes, " +
            "state=$state, storeId=$storeId, swiftlyServices=$swiftlyServices, timeZone=$timeZone)"
}
