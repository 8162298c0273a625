/*
 * Holds a GraphQL query response decoded with kotlinx.serialization: an optional error string, an
 * optional error list and optional data, each null when absent from the input. It exposes these
 * three fields through OfferHolder and defines value equality and hashing over all of them.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlOffersMerchandisedCategoryQueryResponse")
class MerchandisedCategoryResponse(val error: String? = null, val errors: List<GraphqlError>? = null, val data: MerchandisedCategoryResponseData? = null) : OfferHolder {
    // Node's members: value is data, name the error text and items the errors list.
    override val value get() = data
    override val name get() = error
    override val items get() = errors


    override fun toString(): String = "KxsGraphqlOffersMerchandisedCategoryQueryResponse(error=${this.error}, errors=${this.errors}, data=${this.data})"

    /**
     * Combines the three fields with the multiplier 31 and counts a null as 0, so any two
     * instances that equals treats as equal get the same hash.
     */
    override fun hashCode(): Int = (((this.error?.hashCode() ?: 0) * 31 + (this.errors?.hashCode() ?: 0)) * 31 + (this.data?.hashCode() ?: 0))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MerchandisedCategoryResponse) return false

        if (!(this.error == other.error)) return false

        if (!(this.errors == other.errors)) return false

        if (!(this.data == other.data)) return false

        return true
    }

    companion object
}
