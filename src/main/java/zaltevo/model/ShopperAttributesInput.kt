package zaltevo.model

import app.container.Directive
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
        val fields = listOfNotNull(
            givenName?.let {
                "givenName: \"$it\""
            },
            surName?.let {
                "surName: \"$it\""
            },
            dob?.let {
                "dob: \"$it\""
            },
            phone?.let {
                "phone: \"$it\""
            },
            email?.let {
                "email: \"$it\""
            },
            zipCode?.let {
                "zipCode: \"$it\""
            },
            street?.let {
                "street: \"$it\""
            },
            city?.let {
                "city: \"$it\""
            },
            state?.let {
                "state: \"$it\""
            },
            optInEmail?.let {
                "optInEmail: $it"
            },
            optInPush?.let {
                "optInPush: $it"
            },
            selectedStore?.let {
                "selectedStore: \"$it\""
            },
            optInOver21?.let {
                "optInOver21: $it"
            },
            paypalEmail?.let {
                "paypalEmail: \"$it\""
            }
        ).joinToString()
        "$name: { $fields }"
    }
}
