/*
 * Holds a decoded store-by-number GraphQL response and exposes its three parts through the
 * StatusItemList getters. Each part defaults to null, so a payload that lacks any key still
 * decodes.
 */
package app.store5

import app.container.GraphqlError
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlStoreDetailsByNumberQueryResponse")
data class StoreDetailsByNumberResponse(
    private val data: StoreDetailsByNumberData? = null,
    private val error: String?=null,
    private val errors: List<@Contextual GraphqlError>?=null
)
    : StatusItemList {
    override val value:StoreDetailsByNumberData?
        get() {return data}

    /**
     * Returns the error string, not a store name. It is null when the payload had no error field.
     */
    override val name:String?
        get() {return error}

    override val items:List<@Contextual GraphqlError>?
        get() {return errors}

    // Uses the wire type name instead of the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlStoreDetailsByNumberQueryResponse(data=" + value + ", error=" + name + ", errors=" + items + ")"
    }
}
