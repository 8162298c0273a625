/*
 * Holds a chain's image URL, decoded under the serial name BrandingResponse, and exposes it
 * through ConfigBranding.
 */
package app.store5

import config.ConfigBranding
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("BrandingResponse")
public data class ChainBranding(
    public override val chainImageUrl: String,
) : ConfigBranding {

    override fun toString(): String = "KxsChainBranding(chainImageUrl=$chainImageUrl)"
}
