/*
 * Decodes one configuration entry, holding an id, display text, optional accessibility text and an
 * optional image identifier, and exposes these through ConfigOption.
 */
package app.store5

import config.ConfigOption
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ChainConfigurationImageMapping")
data class ChainConfigurationImageMapping(
    val accessibilityString: String?,
    val displayString: String,
    val id: String,
    val imageIdentifier: String?,
) : ConfigOption {
    override val key: String
        get() = id

    /**
     * value reads the nullable accessibilityString and label reads the nullable imageIdentifier,
     * while key and hint are never null.
     */
    override val value: String?
        get() = accessibilityString

    override val label: String?
        get() = imageIdentifier

    override val hint: String
        get() = displayString

    override fun toString(): String =
        "KxsChainConfigurationImageMapping(accessibilityString=$accessibilityString, displayString=$displayString" +
            ", id=$id, imageIdentifier=$imageIdentifier)"
}
