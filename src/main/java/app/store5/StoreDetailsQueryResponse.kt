/*
 * Models the store details query response: data, one error string and a GraphQL error list. Each
 * is nullable and defaults to null, and the DescribedItemList getters expose them.
 */
package app.store5

import app.container.GraphqlError
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlStoreDetailsQueryResponse")
data class StoreDetailsQueryResponse(
    private val data: StoreDetailsData? = null,
    private val error: String?=null,
    private val errors: List<@Contextual GraphqlError>?=null)
    : DescribedItemList {

    override val value:StoreDetailsData?
        get() {return data}

    override val name:String?
        get() {return error}

    override val items:List<GraphqlError>?
        get() {return errors}

    // Uses the wire type name instead of the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlStoreDetailsQueryResponse(data=" + value + ", error=" + name + ", errors=" + items + ")"
    }
}
