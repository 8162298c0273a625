package app.store5

import config.ConfigValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlNearbyStoresData")
data class NearbyStoresData(val stores: NearbyStores) : ItemsHolder {
    /**
     * Reads stores.nearby on every access, so items always follows the wrapped stores value.
     */
    override val items: List<ConfigValue>
        get() = this.stores.nearby

    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlNearbyStoresData(stores=$stores)"
    }
}
