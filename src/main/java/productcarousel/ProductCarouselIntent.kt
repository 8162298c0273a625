/*
 * User and data intents the product carousel model reacts to.
 */
package productcarousel

import mvi.ModelIntent

sealed class ProductCarouselIntent : ModelIntent{
        data class UpcsChanged(val upcs: List<String>) : ProductCarouselIntent()
        data class OnItemClick(val productId: String): ProductCarouselIntent()
}
