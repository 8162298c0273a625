/*
 * Contract for product row binders: supply an interaction listener and a price view factory from a
 * PriceRenderer. It also binds a product into a compose holder, with its selection state, or into
 * a plain item view.
 */
package app.fenlalor

import android.view.View
import app.banner.ComposeViewHolder
import app.pricing.PriceRenderer
import app.pricing.PriceViewFactory
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import model2.PreviewProduct

interface ProductRowBinder {

    val interactionListener: ProductCompactViewCollection.InteractionListener

    fun createPriceDisplay(evaluator: PriceRenderer): PriceViewFactory

    fun bindProductHolder(
        product: PreviewProduct,
        isSelected: Boolean,
        holder: ComposeViewHolder<PreviewProduct>
    )


    fun bindProductView(itemView: View, product: PreviewProduct)
}
