/*
 * Models a GraphQL reply. Its "data", "error" and "errors" keys decode into the OfferRule
 * properties value, name and items, and each is null when its key is absent.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name identifies the class, for example as a polymorphic discriminator; the field
 * keys come from the property annotations.
 */
@Serializable
@SerialName("com.acme.platform.feature.offers.graphql.KxsGraphqlOffersLanvoVikPageQueryResponse")
internal data class LanvoVikPageQueryResponse(
    @SerialName("data")
    override val value: LanvoVikPageResponseData? = null,
    @SerialName("error")
    override val name: String? = null,
    @SerialName("errors")
    override val items: List<@Contextual GraphqlError>? = null,
) : OfferRule {
    /**
     * Prints the JSON key names rather than the property names.
     */
    override fun toString(): String =
        "KxsGraphqlOffersLanvoVikPageQueryResponse(data=$value, error=$name, errors=$items)"
}
