/*
 * Holds the attribute values of a shopper update and writes the set ones out as the text of a
 * named object field. That text is what the lambda passed to Directive.create under "attributes"
 * returns.
 */
package zaltevo.model

import app.container.Directive
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the name that kotlinx.serialization records for this class. Renaming the
 * Kotlin class leaves the serialized form unchanged.
 */
@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.ShopperAttributesInputDto")
data class ShopperAttributesInput(
    val givenName: String?,
    val surName: String?,
    val dob: String?,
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
) {
    // Renders only the attributes that are set, as "name: { field: value, ... }".
    fun toNamedField(name: String): Directive = Directive.create("attributes") {
        // Null fields are left out, and the rest are joined with ", " in list order. Strings are
        // quoted and escaped, and Booleans are written bare. For example, givenName "Ann" and
        // optInEmail true with all else null give: name: { givenName: "Ann", optInEmail: true }.
        val fields = listOfNotNull(
            givenName?.let {
                "givenName: \"${escaped(it)}\""
            },
            surName?.let {
                "surName: \"${escaped(it)}\""
            },
            dob?.let {
                "dob: \"${escaped(it)}\""
            },
            phone?.let {
                "phone: \"${escaped(it)}\""
            },
            email?.let {
                "email: \"${escaped(it)}\""
            },
            zipCode?.let {
                "zipCode: \"${escaped(it)}\""
            },
            street?.let {
                "street: \"${escaped(it)}\""
            },
            city?.let {
                "city: \"${escaped(it)}\""
            },
            state?.let {
                "state: \"${escaped(it)}\""
            },
            optInEmail?.let {
                "optInEmail: $it"
            },
            optInPush?.let {
                "optInPush: $it"
            },
            selectedStore?.let {
                "selectedStore: \"${escaped(it)}\""
            },
            optInOver21?.let {
                "optInOver21: $it"
            },
            paypalEmail?.let {
                "paypalEmail: \"${escaped(it)}\""
            }
        ).joinToString()
        "$name: { $fields }"
    }

    /**
     * Backslashes are doubled before quotes are escaped. Reversing the order would double the
     * backslashes that quote escaping adds, so a"b would become a\\"b instead of a\"b.
     */
    private fun escaped(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"")
}
