/*
 * Wraps the store settings from a store details response and exposes them as DescribedItem's kind.
 */
package app.store5

import config.ConfigSettings
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store has no default, so decoding fails if the payload lacks it. Its serializer comes from the
 * contextual module.
 */
@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlStoreDetailsData")
data class StoreDetailsData(private val store: @Contextual ConfigSettings)
    : DescribedItem{

    override val kind: ConfigSettings
        get() {return store}

    // Uses the wire type name instead of the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlStoreDetailsData(store=" + kind + ")"
    }
}
