package app.ads.request

import com.caltano.feature.products.data.graphql.moshi.GraphqlActiveThrough
import model2.ValueGroup

/**
 * Provides the active-through window.
 */
interface ActiveThroughProvider : ValueGroup {
    /**
     * Returns the active-through window payload.
     */
    fun getActiveThrough(): GraphqlActiveThrough?
}
