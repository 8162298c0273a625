/*
 * Decodes a chain configuration under the serial name ChainConfiguration and presents it through
 * the generic ConfigDetails properties. Each override is a getter that returns one constructor
 * field unchanged, so ConfigDetails readers see renamed views of the same data.
 */
package app.store5

import config.ConfigDetails
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ChainConfiguration")
data class ChainConfiguration(
    val amenities: List<ChainConfigurationImageMapping>,
    val accessibility: List<ChainConfigurationImageMapping>,
    val defaultTimeZone: String?,
    val productEligibilities: List<ChainConfigurationImageMapping>,
    val shopperAppMinVersion: String?,
    val shopperAppRecommendedVersion: String?,
    val swiftlyServices: List<ChainConfigurationImageMapping>,
    val version: String,
) : ConfigDetails {

    /**
     * The mapping is by field, not by meaning: features reads amenities, tags reads accessibility,
     * options reads productEligibilities and items reads swiftlyServices. Swapping a field here
     * changes what every ConfigDetails reader receives.
     */
    override val features: List<ChainConfigurationImageMapping>
        get() = amenities

    override val tags: List<ChainConfigurationImageMapping>
        get() = accessibility

    override val label: String?
        get() = defaultTimeZone

    override val options: List<ChainConfigurationImageMapping>
        get() = productEligibilities

    override val description: String?
        get() = shopperAppMinVersion

    override val subtitle: String?
        get() = shopperAppRecommendedVersion

    override val items: List<ChainConfigurationImageMapping>
        get() = swiftlyServices

    /**
     * version is the only non-null string here, so title is never null while label, description
     * and subtitle may be.
     */
    override val title: String
        get() = version

    override fun toString(): String =
        "KxsChainConfiguration(amenities=$amenities, accessibility=$accessibility, defaultTimeZone=$defaultTimeZone" +
            ", productEligibilities=$productEligibilities, shopperAppMinVersion=$shopperAppMinVersion" +
            ", shopperAppRecommendedVersion=$shopperAppRecommendedVersion, swiftlyServices=$swiftlyServices" +
            ", version=$version)"
}
