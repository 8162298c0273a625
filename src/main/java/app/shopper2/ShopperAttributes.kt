/*
 * Shopper profile fields, every one nullable: name, kotlinx LocalDate birth date, contact and
 * address, opt-in flags, selected store and PayPal email.
 */
package app.shopper2

import kotlinx.datetime.LocalDate

data class ShopperAttributes(
    val givenName: String?,
    val surName: String?,
    val dob: LocalDate?,
    val phone: String?,
    val email: String?,
    val zipCode: String?,
    val street: String?,
    val city: String?,
    val state: String?,
    val optInEmail: Boolean?,
    val optInPush: Boolean?,
    val selectedStore: String?,
    val optInOver21: Boolean?,
    val paypalEmail: String?
)
