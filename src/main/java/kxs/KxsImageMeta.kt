/*
 * Carries one kotlinx-serializable image variant: a URL with its density and device class.
 */
package kxs

import app.image.ImageVariant
import kotlinx.serialization.Serializable

@Serializable
data class KxsImageMeta(
    override val density: String,
    override val deviceClass: String,
    override val url: String,
) : ImageVariant
