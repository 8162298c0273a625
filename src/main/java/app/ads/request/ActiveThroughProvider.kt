package app.ads.request

import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveThrough
import model2.ValueGroup

/**
 * Provides the active-through window.
 */
interface ActiveThroughProvider : ValueGroup {
    /**
     * The active-through window payload.
     */
    val activeThrough: GraphqlActiveThrough?
}
