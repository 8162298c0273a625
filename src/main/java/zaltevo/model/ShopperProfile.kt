/*
 * Describes a shopper's name, contact, address, birth date, store and opt-in fields as nullable
 * values. toAccount turns them into a ShopperAttributes, passing each field through unchanged
 * except dob, which becomes a LocalDate.
 */
package zaltevo.model

import kotlinx.datetime.LocalDate
import app.shopper2.ShopperAttributes

/**
 * toAccount reads dob with LocalDate.parse, which accepts ISO dates such as 1990-04-17 and throws
 * on any other text, so an implementation must keep dob in that form or leave it null.
 */
interface ShopperProfile {
    val givenName: String?
    val surName: String?
    val dob: String?
    val phone: String?
    val email: String?
    val zipCode: String?
    val street: String?
    val state: String?
    val city: String?
    val optInEmail: Boolean?
    val optInPush: Boolean?
    val selectedStore: String?
    val optInOver21: Boolean?
    val paypalEmail: String?

    fun toAccount(): ShopperAttributes =
        ShopperAttributes(
            givenName = givenName,
            surName = surName,
            dob = dob?.let { LocalDate.parse(it) },
            city = city,
            phone = phone,
            street = street,
            zipCode = zipCode,
            email = email,
            state = state,
            optInEmail = optInEmail,
            optInPush = optInPush,
            selectedStore = selectedStore,
            optInOver21 = optInOver21,
            paypalEmail = paypalEmail
        )

    companion object Defaults {
        // Every field is null, so toAccount on EMPTY yields attributes with no values and never
        // parses a date.
        val EMPTY: ShopperProfile = object : ShopperProfile {
            override val city: String? = null
            override val givenName: String? = null
            override val surName: String? = null
            override val dob: String? = null
            override val phone: String? = null
            override val email: String? = null
            override val zipCode: String? = null
            override val street: String? = null
            override val state: String? = null
            override val optInEmail: Boolean? = null
            override val optInOver21: Boolean? = null
            override val paypalEmail: String? = null
            override val selectedStore: String? = null
            override val optInPush: Boolean? = null
        }
    }
}
