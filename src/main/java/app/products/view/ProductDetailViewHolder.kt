/*
 * Binds one product into its ProductCarouselView with the given price renderer, store and member
 * flags and bind callback, then hides the card's details and notices.
 */
package app.products.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fenlalor.ProductCarouselView
import app.pricing.PriceViewFactory
import model2.Product
import logging.Logger

class ProductDetailViewHolder(productDetailedView: ProductCarouselView) :
    RecyclerView.ViewHolder(productDetailedView) {

    fun bindProduct(
        product: Product?,
        priceScenarioRenderer: PriceViewFactory,
        onProductBind: (View, Product?) -> Unit,
        hasStoreSet: Boolean,
        isMember: Boolean
    ) {
        // An IllegalStateException from binding or hiding is logged and not rethrown, so the row
        // stays on screen.
        try {
            val cardView = itemView as? ProductCarouselView

            cardView?.bindProduct(
                product,
                priceScenarioRenderer,
                hasStoreSet,
                isMember,
                onProductBind
            )
            cardView?.hideDetails()
            cardView?.hideNotices()
        } catch (e: IllegalStateException) {
            Logger.log("tried to show product but context was not available")
        }
    }
}
