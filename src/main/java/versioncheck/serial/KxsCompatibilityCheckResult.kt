package versioncheck.serial

import app.session2.ShopperSessionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes the serialized name apart from the class name and package. The four property
 * names must match the response fields.
 */
@Serializable
@SerialName("com.caltano.framework.versioncheck.data.graphql.kxs.KxsCompatibilityCheckResult")
public data class KxsCompatibilityCheckResult(
    override val minimumVersion: String,
    override val minimumVersionMet: Boolean,
    override val recommendedVersion: String,
    override val recommendedVersionMet: Boolean
) : ShopperSessionInfo {

    /**
     * Mirrors the response's data object.
     */
    @Serializable
    @SerialName("com.caltano.framework.versioncheck.data.graphql.kxs.KxsCompatibilityCheckResult.Data")
    public data class Data(val appCompatibility: KxsCompatibilityCheckResult)
}
