/*
 * Deserializes a chain record tagged "Chain" and exposes it through ConfigResponse: its
 * configuration as metadata and its optional branding as settings.
 */
package app.store5

import config.ConfigResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Chain")
data class Chain(
    private val branding: ChainBranding? = null,
    private val configuration: ChainConfiguration
) : ConfigResponse {

    override val metadata: ChainConfiguration
        get() = configuration

    /**
     * This is null when the payload leaves out branding, because that field defaults to null.
     */
    override val settings: ChainBranding?
        get() = branding

    // Printed under the Kxs-prefixed chain name.
    override fun toString(): String =
        "KxsChain(branding=$branding, configuration=$configuration)"
}
