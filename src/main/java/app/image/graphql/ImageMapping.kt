/*
 * Extension functions that wrap GraphQL image types in their ImageVariant and ImageElement views
 * without copying fields.
 */
package app.image.graphql

import app.image.ImageElement
import app.image.ImageVariant
import com.caltano.framework.types.graphql.GraphqlDensity
import com.caltano.framework.types.graphql.GraphqlResourceImage

fun GraphqlDensity.toImageMeta(): ImageVariant = DensityAsImageMeta(this)

fun GraphqlResourceImage.toMultiDensityImage(): ImageElement = GraphqlResourceImageAsMultiDensityImage(this)
