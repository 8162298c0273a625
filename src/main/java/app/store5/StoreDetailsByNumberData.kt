package app.store5

import config.ConfigSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name, not the Kotlin class name, identifies this type when serialized, so renaming
 * the class keeps the format.
 */
@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlStoreDetailsByNumberData")
data class StoreDetailsByNumberData(val storeByNumber: ConfigSettings) : StatusItem {
    override val kind: ConfigSettings
        get() = this.storeByNumber

    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlStoreDetailsByNumberData(storeByNumber=$storeByNumber)"
    }
}
