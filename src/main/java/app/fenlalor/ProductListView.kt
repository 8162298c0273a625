package app.fenlalor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import analytics2.AdEventReporter
import app.banner.ComposeViewHolder
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import model2.PreviewProduct
import taxonomy.view.TaxonomyPreviewItemView

/**
 * Shows a product collection inside the container given by TaxonomyPreviewItemView. Clicks,
 * selection changes and holder customisation are forwarded to the settable callbacks below.
 */
class ProductListView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TaxonomyPreviewItemView<ProductListView.Companion.ProductSummaryListContainer?>(context, attrs, defStyleAttr),
    ProductCompactViewCollection.InteractionListener,
    ProductCompactViewCollection.CustomizeComposeHolder {

    /**
     * Holds the container from the last renderContent call. It is null before the first render.
     */
    private var container: FrameLayout? = null

    /**
     * Callback to produce a new product collection view that is suitable
     * for the product list.
     */
    var produceProductCollectionView: (Context) -> ProductCompactViewCollection =
        { context -> ProductCompactViewCollection(context) }

    /**
     * Callback for product interactions.
     */
    var productInteractionListener: ProductCompactViewCollection.InteractionListener? = null

    /**
     * Callback/hook to render product views distinctly.
     */
    var productViewCustomizer: ProductCompactViewCollection.CustomizeComposeHolder? = null

    /**
     * Null data leaves the container untouched. Each non-null call builds a fresh collection view
     * through produceProductCollectionView.
     */
    override fun renderContent(
        container: FrameLayout,
        data: ProductSummaryListContainer?,
        adLoggingDelegate: AdEventReporter
    ) {
        this.container = container
        data?.let {
            val productCollectionView = produceProductCollectionView(context)
            productCollectionView.insertProducts(
                it.productSummaries,
                isStoreSelected = it.isStoreSelected
            )

            // An empty list hides the container with GONE, so it takes no layout space. The
            // collection view is still added.
            container.visibility = if (it.productSummaries.isEmpty()) View.GONE else View.VISIBLE

            // The collection reports to this view, and the overrides read the public callbacks at
            // event time. Callbacks reassigned after rendering therefore still take effect.
            productCollectionView.interactionListener = this
            productCollectionView.customizeComposeHolder = this
            container.addView(productCollectionView)
        }
    }

    override fun onProductClick(productId: String, product: PreviewProduct) {
        // With no listener set, the click is dropped.
        productInteractionListener?.onProductClick(productId, product)
    }

    override fun customize(holder: ComposeViewHolder<PreviewProduct>, product: PreviewProduct) {
        // With no customizer set, the holder is left as the collection bound it.
        productViewCustomizer?.customize(holder, product)
    }

    override fun onProductSelectionChange(product: PreviewProduct, isSelected: Boolean) {
        productInteractionListener?.onProductSelectionChange(product, isSelected)
    }


    /**
     * createSummaryContainer is an extension declared in the companion, so callers must bring it
     * into scope, for example with with(ProductListView).
     */
    companion object {

        /**
         * Produce a [ProductSummaryListContainer] that can be used to bind to
         * a view.
         *
         * @receiver the initial products to include in the container
         * @param isStoreSelected  a flag indicating if the user has selected a store
         */
        fun List<PreviewProduct>.createSummaryContainer(
            isStoreSelected: Boolean
        ) = ProductSummaryListContainer(this, isStoreSelected)

        /**
         * A holder for a list of product summaries.
         *
         * @property productSummaries  the list of product summaries to display
         * @property isStoreSelected   a flag indicating if a store is selected
         */
        data class ProductSummaryListContainer(
            val productSummaries: List<PreviewProduct>,
            val isStoreSelected: Boolean
        )
    }

}
