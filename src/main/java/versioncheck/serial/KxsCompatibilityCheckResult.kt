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
    val minimumVersion: String,
    val minimumVersionMet: Boolean,
    val recommendedVersion: String,
    val recommendedVersionMet: Boolean
) : ShopperSessionInfo {
    // checkVersion reads the result as a session info: enabled while the minimum version is met, no
    // prompt (debug) while the recommended one is, the recommended version as region, the minimum as token.
    override val isEnabled get() = minimumVersionMet
    override val isDebugMode get() = recommendedVersionMet
    override val region get() = recommendedVersion
    override val token get() = minimumVersion

    /**
     * Mirrors the response's data object.
     */
    @Serializable
    @SerialName("com.caltano.framework.versioncheck.data.graphql.kxs.KxsCompatibilityCheckResult.Data")
    public data class Data(val appCompatibility: KxsCompatibilityCheckResult)
}
