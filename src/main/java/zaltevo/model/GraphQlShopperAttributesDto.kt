/*
 * Holds a shopper's profile fields as a serializable data class that implements ShopperProfile, so
 * it can be read from or written to a serialized format and then used through that interface.
 */
package zaltevo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only paypalEmail has a default, so under default settings it alone may be missing from input;
 * every other field must be present, even if its value is null.
 */
@Serializable
@SerialName("com.caltano.platform.data.zaltevo.model.GraphQlShopperAttributesDto")
data class GraphQlShopperAttributesDto(
    override val givenName: String?,
    override val surName: String?,
    override val dob: String?,
    override val phone: String?,
    override val email: String?,
    override val zipCode: String?,
    override val street: String?,
    override val city: String?,
    override val state: String?,
    override val optInEmail: Boolean?,
    override val optInPush: Boolean?,
    override val selectedStore: String?,
    override val optInOver21: Boolean?,
    override val paypalEmail: String? = null
): ShopperProfile
