package app.fenlalor

import ads2.SubtitledAd
import analytics2.AdEventReporter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model2.CategoryPreview

/**
 * bind casts itemView, so this holder works only with a ProductListView. If no
 * renderer is given, every ad renders as null.
 */
class ProductCategoryPreviewViewHolder(
  container: ProductListView
) : RecyclerView.ViewHolder(container) {

  /**
   * Binds the [CategoryPreview] to this holder's [ProductListView].
   */
  fun bind(
    preview: CategoryPreview,
    showAd: Boolean,
    adLoggingDelegate: AdEventReporter,
    offerAdRenderer: (SubtitledAd) -> View? = { null }
  ) {
    (itemView as ProductListView).bindProductPreview(
      productNodePreview = preview,
      isStoreSelected = showAd,
      adLoggingDelegate = adLoggingDelegate,
      offerAdRenderer = offerAdRenderer
    )
  }
}
