/*
 * Passes a category preview row's data to the CategoryPreviewContainerView it wraps. There is one
 * path for offers and one for products. Both casts of itemView hold because the constructor hands
 * that same view to the base holder.
 */
package offers.productdetails

import analytics2.AdEventReporter
import androidx.recyclerview.widget.RecyclerView
import app.offer.codec.StatefulOffer
import app.offers4.Offer
import app.ui3.CategoryPreviewContainerView
import model2.PreviewProduct

class CategoryPreviewViewHolder(container: CategoryPreviewContainerView) : RecyclerView.ViewHolder(container) {
  /**
   * The title, ad reporter, offer list, state map and depth logger go through unchanged, and the
   * container view decides how to use them.
   */
  fun bindOffers(
    title: String,
    adLoggingDelegate: AdEventReporter,
    offers: List<Offer>,
    offerStateMap: Map<String, StatefulOffer>,
    maxDepthLogger: ((Int, Int) -> Unit)
  ) {
    (itemView as CategoryPreviewContainerView).bindOffers(
      productTitle = title,
      adLoggingDelegate = adLoggingDelegate,
      offers = offers,
      offerStateMap = offerStateMap,
      maxDepthLogger = maxDepthLogger
    )
  }

  fun bindProducts(
    title: String,
    adLoggingDelegate: AdEventReporter,
    products: List<PreviewProduct>,
    isMember: Boolean,
    maxDepthLogger: ((Int, Int) -> Unit)
  ) {
    (itemView as CategoryPreviewContainerView).bindProducts(
      title = title,
      adLoggingDelegate = adLoggingDelegate,
      products = products,
      isMember = isMember,
      maxDepthLogger = maxDepthLogger,
    )
  }
}
