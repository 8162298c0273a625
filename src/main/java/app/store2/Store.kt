/*
 * Describes a store's location, chain and store ids, image keys, departments and time zone. The
 * empty companion object lets Store.Companion extension functions be declared on it.
 */
package app.store2

import java.math.BigDecimal

interface Store {
    val defaultImageKeys: List<String>
    val chainId: String
    val imageKeys: List<String>
    val address: String
    val sortOrder: Int
    val storeId: String
    val departments: List<Department>
    val state: String
    val region: String
    val defaultDepartment: Department
    val latitude: BigDecimal
    val postalCode: String
    val longitude: BigDecimal
    val openFlag: Boolean?
    val timeZone: String

    companion object
}
