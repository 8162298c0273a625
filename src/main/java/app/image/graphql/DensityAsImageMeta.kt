/*
 * Wraps a GraphqlDensity as an ImageVariant, passing url and raw density through unchanged.
 */
package app.image.graphql

import app.image.ImageVariant
import com.caltano.framework.types.graphql.GraphqlDensity

@JvmInline
value class DensityAsImageMeta(private val value: GraphqlDensity) : ImageVariant {

    override val url: String
        get() = value.url

    /**
     * The wrapped density carries no device class, so a fixed placeholder is returned.
     */
    override val deviceClass: String
        get() = "UNKNOWN"

    override val density: String
        get() = value.density
}
