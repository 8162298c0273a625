/*
 * Presents a GraphqlResourceImage as an ImageElement, exposing each of its density URLs as an
 * ImageVariant with a normalized density.
 */
package app.image.graphql

import app.image.ImageElement
import app.image.ImageType
import app.image.ImageVariant
import com.caltano.framework.types.graphql.GraphqlResourceImage

@JvmInline
value class GraphqlResourceImageAsMultiDensityImage(val resourceImage: GraphqlResourceImage) : ImageElement {

    override val altText: String
        get() = resourceImage.altText
    /**
     * The resource image supplies no caption, so an empty string is always returned.
     */
    override val caption: String
        get() = ""
    override val isDefault: Boolean
        get() = resourceImage.isDefault
    /**
     * A null use becomes an empty string.
     */
    override val use: String
        get() = resourceImage.use.orEmpty()
    /**
     * A new list of wrappers is built on every access. For example, three density URLs give three
     * variants, in the same order.
     */
    override val metadata: List<ImageVariant>
        get() = resourceImage.densityUrls.map { SwiftlyImageDensityAsImageMeta(it) }
    override val type: ImageType
        get() = ImageType.default

}
