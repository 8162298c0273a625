/*
 * Wraps a GraphqlSwiftlyImageDensityUrl as an ImageVariant, passing the url through unchanged and
 * normalizing its density.
 */
package app.image.graphql

import app.image.ImageVariant
import com.caltano.framework.types.graphql.GraphqlSwiftlyImageDensityUrl

@JvmInline
value class SwiftlyImageDensityAsImageMeta(val value: GraphqlSwiftlyImageDensityUrl) : ImageVariant {

    override val url: String
        get() = value.url

    /**
     * The source type exposes no device class, so a placeholder is used.
     */
    override val deviceClass: String
        get() = "UNKNOWN"

    /**
     * Unlike DensityAsImageMeta, the raw density passes through ImageVariant.normalizeDensity first.
     */
    override val density: String
        get() = ImageVariant.normalizeDensity(value.density)

}
