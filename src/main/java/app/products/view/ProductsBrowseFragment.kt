/*
 * Drives a category browse screen: a two-column RecyclerView grid showing an optional top ad,
 * root-node and taxonomy subcategory strips, one row per category preview, a filter bar, one cell
 * per product, an optional bottom ad, and any rows a subclass adds. ProductListPresenter events
 * are subscribed in onStart and handed to render, which toggles the refresh spinner, swaps error
 * dialogs, passes new category data to the adapter and triggers navigation; onStop tears that
 * subscription down. The adapter works out every section's position from which sections the
 * current data contains. Those positions then drive view types, stable ids, span sizes, spacing
 * and binding.
 */
package app.products.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads2.heroBottomAd
import ads2.heroTopAd
import ads2.isEmpty
import analytics.AnalyticsClient
import analytics2.AdEventReporter
import analytics2.create
import app.analytics2.logCategoryView
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder
import app.banner.DefaultComposeProductCompactViewHolder
import app.banner.ProductCompactViewHolder
import app.fenlalor.BrowseBySubcategoryView
import app.fenlalor.CompactFenlaLor
import app.fenlalor.FilterViewHolder
import app.fenlalor.ProductCategoryPreviewViewHolder
import app.fenlalor.ProductListView
import app.fenlalor.ScenarioPriceFormatter
import app.pricing.PriceViewFactory
import app.productdetail.ProductCategoryContract
import app.session4.BaseApplication
import app.session4.BaseFragment
import app.taxonomy.getCategoryIdAttribute
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.feature.products.ui.android.ProductCompactView
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import databinding.ProductsFragmentBinding
import app.android.dpToPx
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import kotlin.math.roundToInt
import model2.CategoryPreview
import model2.PreviewProduct
import taxonomy.TaxonomyItem
import taxonomy.TaxonomyNode
import taxonomy.view.TaxonomyPreviewItemView
import sysnify.com.luckyrelationshop.R

/**
 * Subclasses supply page identity, category ids, navigation targets and the unknown-error dialog.
 * The fragment itself is the click, selection and customization listener for the views the adapter
 * creates, so those callbacks reach viewModel through the overrides below.
 */
abstract class ProductsBrowseFragment:
    BaseFragment(),
    BrowseBySubcategoryView.OnSubcategoryClickListener,
    TaxonomyPreviewItemView.InteractionListener,
    ProductCompactViewCollection.InteractionListener,
    ProductCompactViewCollection.CustomizeComposeHolder
{
    // Holds the error dialog currently on screen, so each new error can dismiss the previous one
    // instead of stacking dialogs.
    private var alertDialog: AlertDialog? = null
    // Read only through shouldTrackPreviousScreen; starts false.
    private var previousScreenTracked = false
    // Controls whether render logs a category view when data arrives. onStart clears it whenever
    // an id already resolves, and onRefresh keeps it true only while no data has loaded.
    private var firstLoad: Boolean = true

    // Set in onAttach and chosen by screenNameFor; reading them before attach throws because they
    // are lateinit.
    protected lateinit var merchandizedScreenName: String
    protected lateinit var itemListScreenName: String
    protected lateinit var menuScreenName: String

    // Built in onAttach, handed to ad and category-preview holders when they bind, and cleared in
    // onStop.
    lateinit var adLoggingDelegate: AdEventReporter

    // Default answer of shouldRefresh; starts false.
    private var forceLoad: Boolean = false

    // Non-null only between onCreateView and onDestroyView; use binding, whose getter throws
    // outside that window.
    private var _binding: ProductsFragmentBinding? = null

    val binding: ProductsFragmentBinding
        get() = checkNotNull(_binding) { "Must access between onCreateView and onDestroyView" }

    // Holds the event subscription made in onStart. clear() in onStop disposes it but leaves the
    // container reusable for the next onStart.
    private val disposables = CompositeDisposable()
    lateinit var viewModel: ProductListPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The attribute map and screen name are passed as a lambda and a function reference, so
        // they can be read when a report is made rather than during attach. pageName is read right
        // here, so subclasses must have it ready by onAttach.
        adLoggingDelegate = create(pageName, { mapOf(AnalyticsClient.getCategoryIdAttribute() to categoryId) }, ::screenName)
        merchandizedScreenName = context.getString(R.string.merchandized_screen_name)
        // Only this name is a literal; the other two come from string resources.
        itemListScreenName = "CategoryDetails"
        menuScreenName = context.getString(R.string.menu_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(ProductsBrowseFragment::class).invoke(this)
    }

    // Called on every ProductCompactHolder bind, so each bind gets a new formatter and factory.
    protected open fun createPriceViewFactory(): PriceViewFactory {
        val scenarioPriceFormatter = ScenarioPriceFormatter(requireContext())
        return CompactFenlaLor(requireContext(), scenarioPriceFormatter)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The layout manager is set before the adapter. Setting the adapter runs
        // onAttachedToRecyclerView, which only installs the span lookup and product spacing when
        // it finds a two-span GridLayoutManager.
        val localBinding = ProductsFragmentBinding.inflate(inflater, container, false).apply {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            // First access creates the adapter lazily, with stable ids enabled.
            recyclerView.adapter = adapter
            swipeRefreshLayout.run {
                setOnRefreshListener { onRefresh() }
            }
        }
        // Stored before returning because the binding getter throws while _binding is null.
        _binding = localBinding
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view references; the adapter and its data survive, so a recreated view shows
        // the same content.
        _binding = null
        super.onDestroyView()
    }

    // The dialog is shown before it is returned, and render keeps the returned instance so a later
    // error can dismiss it. The retry button calls viewModel.onBack().
    protected open fun createNetworkErrorDialog(): AlertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.alert_dialog_theme)
        .setTitle(R.string.network_error_title)
        .setMessage(R.string.network_error_message)
        .setPositiveButton(R.string.retry) { _, _ -> viewModel.onBack() }
        .setCancelable(true)
        .create().also(AlertDialog::show)

    // Same shape as the network dialog, with offline texts.
    protected open fun createOfflineErrorDialog(): AlertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.alert_dialog_theme)
        .setTitle(R.string.offline_error_title)
        .setMessage(R.string.offline_error_message)
        .setPositiveButton(R.string.retry) { _, _ -> viewModel.onBack() }
        .setCancelable(true)
        .create().also(AlertDialog::show)

    // render stores the returned dialog and dismisses it before any later error dialog.
    protected abstract fun createUnknownErrorDialog(): AlertDialog

    // The checks are independent, so one event can trigger several branches; they run in this
    // order, and the event is always forwarded to viewModel at the end. Events arrive on the main
    // thread through the onStart subscription.
    fun render(event: ProductCategoryContract.Event) {
        if (event.isActive()) {
            // An active event must carry a flag; if it does not, checkNotNull throws.
            binding.swipeRefreshLayout.isRefreshing = checkNotNull(event.toNullableFlag())
        }
        if (event.isNone()) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        if (event.isNetworkError()) {
            // Dismisses the previous dialog before creating the new one, which is what keeps
            // errors from stacking.
            dismissAlertDialog()
            alertDialog = createNetworkErrorDialog()
        }
        if (event.isOfflineError()) {
            dismissAlertDialog()
            alertDialog = createOfflineErrorDialog()
        }
        if (event.isUnknownError()) {
            dismissAlertDialog()
            alertDialog = createUnknownErrorDialog()
        }
        if (event.hasCategoryDataUpdate()) {
            // Caching the data on viewModel.listView lets onStart refill the adapter after a stop
            // and start. resolvedCategoryId reads that cache, so it may resolve for the first time
            // right here.
            val categoryData = checkNotNull(event.categoryDataUpdate)
            viewModel.nodeId = categoryData.merchandizedProductCategoryInfo.feedId
            adapter.setCategoryData(categoryData)
            viewModel.listView = categoryData
            // Logs the category view at most once through this path: firstLoad is cleared before
            // logging.
            if (resolvedCategoryId() != null && firstLoad) {
                firstLoad = false
                reportPreviousScreen()
                AnalyticsClient.logCategoryView(categoryId, screenName)
            }
        }
        if (event.hasSelectedFieldFacetsUpdate()) {
            // Stored for the filter bar, which reads viewModel.refreshing when it binds.
            viewModel.refreshing = event.hasSelectedFacetValues()
        }
        if (event.hasIdAndTemplate()) {
            navigateToCategory(checkNotNull(event.getId()), checkNotNull(event.getRenderingTemplate()))
        }
        if (event.hasSummary()) {
            navigateToProduct(checkNotNull(event.getSummary()))
        }
        if (event.hasMenuId()) {
            navigateToMenu(checkNotNull(event.getMenuId()))
        }
        // Stale data empties the grid at once. The next branch issues the same reload onRefresh
        // does, but with false where onRefresh passes true.
        if (event.isDataStale()) {
            adapter.clear()
        }
        if (event.hasStaleData()) {
            viewModel.addItemToCart(pageName, pageType, categoryId, parentCategoryId, resolvedCategoryId(), false, shouldRefresh())
        }
        if (event.hasNoExternalData()) {
            // activity is null once detached; then nothing happens.
            activity?.onBackPressed()
        }

        viewModel.dispatchEvent(event)
    }

    // Keyed by the value resolvedCategoryId returns. For example, "itemList" gives
    // "CategoryDetails", "merchandised" gives the merchandized resource string, and null or any
    // other value gives the menu name.
    protected open fun screenNameFor(renderingTemplate: String?): String = when (renderingTemplate) {
        "itemList" -> itemListScreenName
        "merchandised" -> merchandizedScreenName
        else -> menuScreenName
    }

    override fun onStart() {
        // If an id already resolves at start, the view is logged here and firstLoad is cleared, so
        // render will not log it again.
        if (resolvedCategoryId() != null) {
            firstLoad = false
            reportPreviousScreen()
            AnalyticsClient.logCategoryView(categoryId, screenName)
        }
        viewModel.run {
            // Subscribing before the load request below means events produced by that request can
            // reach render.
            eventObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::render)
                    .addTo(disposables)
        }

        viewModel.addToCart(pageName, pageType, categoryId, parentCategoryId, resolvedCategoryId(), shouldRefresh())

        // Refills the adapter from data cached before the stop; setCategoryData skips the reset
        // when the data is equal.
        viewModel.listView?.run(adapter::setCategoryData)

        // Registered disabled, with the fragment as lifecycle owner. Once enabled, it handles one
        // back press by calling showCategoryTitle and then disables itself, so the next press goes
        // to default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            viewModel.showCategoryTitle(categoryId)
            isEnabled = false
        }

        super.onStart()
    }

    override fun onStop() {
        // Undoes what onStart set up: reporter state, the presenter, then the render subscription.
        adLoggingDelegate.clear()
        viewModel.clear()
        disposables.clear()
        super.onStop()
    }

    fun dismissAlertDialog() {
        // Dismisses only a dialog that is showing; the reference is kept and replaced by the next
        // error.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    protected abstract val pageName: String
    protected abstract val pageType: String

    // Passed as the last argument of every load request; subclasses can override it.
    protected open fun shouldRefresh() = forceLoad
    protected abstract val fallbackCategoryId: String?
    protected abstract val categoryId: String
    protected abstract val parentCategoryId: String

    // Returns the template of the loaded category info. It falls back to fallbackCategoryId before
    // data loads or when the template is null, and screenName feeds this value to screenNameFor.
    protected fun resolvedCategoryId() = viewModel.listView?.merchandizedProductCategoryInfo?.template ?: fallbackCategoryId

    private fun onRefresh() {
        // Once data has loaded, a pull-to-refresh clears firstLoad, so refreshed data does not log
        // the category view again.
        firstLoad = firstLoad && viewModel.listView == null
        viewModel.addItemToCart(
                pageName,
                pageType,
                categoryId,
                parentCategoryId,
                resolvedCategoryId(),
                true,
                shouldRefresh())
    }

    // Strip clicks and taxonomy item selections both go to the same viewModel.navigateTo.
    override fun onSubcategoryClick(node: TaxonomyNode) = viewModel.navigateTo(node)

    override fun onItemSelected(taxonomyNode: TaxonomyNode) = viewModel.navigateTo(taxonomyNode)

    // Only the product is forwarded; the productId argument is not passed on.
    override fun onProductClick(productId: String, product: PreviewProduct) = viewModel.showSummaryInList(product)

    override fun onProductSelectionChange(product: PreviewProduct, selected: Boolean) = viewModel.showProductDetails(product)

    protected abstract fun navigateToCategory(id: String, renderingTemplate: String)
    protected abstract fun navigateToProduct(product: PreviewProduct)
    protected abstract fun navigateToMenu(menuId: String)

    override val shouldTrackPreviousScreen: Boolean get() = previousScreenTracked

    // Recomputed on every read, so it can change once category data with a template arrives.
    override val screenName: String get() = screenNameFor(resolvedCategoryId())

    // parent is not used here. The default AndroidProductCompactViewHolder is one of the holder
    // types onBindViewHolder handles.
    protected open fun createComposeHolder(context: Context, parent: ViewGroup): ComposeViewHolder<PreviewProduct> =
        AndroidProductCompactViewHolder(ComposeView(context))

    // Hook called with each product's view just before the product binds; by default it does
    // nothing.
    open fun onProductBind(view: View, product: PreviewProduct?): Unit = Unit

    // itemView must be a ProductCompactView, or bindProduct throws ClassCastException. The second
    // argument is whether the category data has a store number.
    protected inner class ProductCompactHolder(
        itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindProduct(product: PreviewProduct, isStoreSelected: Boolean) =
                (itemView as ProductCompactView).bindProduct(
                    product,
                    createPriceViewFactory(),
                    isStoreSelected,
                    this@ProductsBrowseFragment::onProductBind,
                    { productId: String, productSummary: PreviewProduct -> onProductClick(productId, productSummary) })
    }

    // Rows are laid out as: top ad, root nodes, taxonomy, previews, filter, products, bottom ad,
    // then extraItemCount rows from subclasses. additionalItemIdDisambiguationBitWidth widens
    // idShift for subclasses that need more low id bits.
    protected open inner class ProductsAdapter constructor(
        private val additionalItemIdDisambiguationBitWidth: Int = 0): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * While null, every section helper returns an empty list, so only extra rows remain.
         */
        private var categoryData: ProductCategoryContract.CategoryData? = null

        private fun products(): List<PreviewProduct> = categoryData?.merchandizedProductCategoryInfo?.previewProducts ?: emptyList()
        private fun categoryPreviews():List<TaxonomyItem<*>> = categoryData?.merchandizedProductCategoryInfo?.categoryPreviews ?: emptyList()
        private fun rootNodes(): List<TaxonomyNode> = categoryData?.merchandizedProductCategoryInfo?.rootNodes ?: emptyList()

        /**
         * With -1, the first present section lands at position 0; an override shifts every
         * built-in section.
         */
        protected open fun defaultStart(): Int = -1

        /**
         * If identity is null, the safe call gives null, which is not true, so the ad still counts
         * as present. The same applies to hasBottomAd.
         */
        private fun hasTopAd() = topAd() != null && topAd()?.identity?.isEmpty() != true

        private fun hasBottomAd() = bottomAd() != null && bottomAd()?.identity?.isEmpty() != true

        private fun hasRootNodes() = rootNodes().isNotEmpty()

        private fun hasTaxonomyNodes() = taxonomyNodes().isNotEmpty()

        private fun hasCategoryPreviews() = categoryPreviews().isNotEmpty()

        private fun hasProducts() = products().isNotEmpty()

        /**
         * A filter row appears only for item-list categories that have products.
         */
        private fun hasFilter() = categoryData?.run { isItemList() && products().isNotEmpty() } ?: false

        // Each section starts right after the previous one; an absent section keeps the previous start.
        private fun sectionStart(viewType: Int): Int = when(viewType) {
            // Each call recomputes the whole chain from the current categoryData. A present
            // section gets its first index; an absent one returns the last index before it. For
            // example, with a top ad, no root nodes, taxonomy, 3 previews, a filter, 4 products
            // and a bottom ad, the starts are 0, 0, 1, 2, 5, 6 and 10.
            VIEW_TYPE_AD_TOP      -> if (hasTopAd())                defaultStart()              + 1 else defaultStart()
            VIEW_TYPE_ROOT_NODES  -> if (hasRootNodes())            sectionStart(VIEW_TYPE_AD_TOP)         + 1 else sectionStart(VIEW_TYPE_AD_TOP)
            VIEW_TYPE_TAXONOMY    -> if (hasTaxonomyNodes())        sectionStart(VIEW_TYPE_ROOT_NODES)     + 1 else sectionStart(VIEW_TYPE_ROOT_NODES)
            VIEW_TYPE_CATEGORIES  -> if (hasCategoryPreviews())     sectionStart(VIEW_TYPE_TAXONOMY)       + 1 else sectionStart(VIEW_TYPE_TAXONOMY)
            // Multi-row sections add their size to step past their last row. Without a filter,
            // size-1 lands on the last preview, so products still start right after it.
            VIEW_TYPE_FILTER      ->
                if (hasFilter())        sectionStart(VIEW_TYPE_CATEGORIES) + (if (hasCategoryPreviews()) categoryPreviews().size else 1)
                else                    sectionStart(VIEW_TYPE_CATEGORIES) + (if (hasCategoryPreviews()) categoryPreviews().size - 1 else 0)
            VIEW_TYPE_PRODUCT     -> if (hasProducts())             sectionStart(VIEW_TYPE_FILTER)         + 1 else sectionStart(VIEW_TYPE_FILTER)
            VIEW_TYPE_AD_BOTTOM   ->
                if (hasBottomAd())      sectionStart(VIEW_TYPE_PRODUCT) + (if (hasProducts()) products().size else 1)
                else                    sectionStart(VIEW_TYPE_PRODUCT) + (if (hasProducts()) products().size - 1 else 0)
            else -> throw IllegalArgumentException("unrecognized view type: $viewType")
        }

        private fun taxonomyNodes(): List<TaxonomyNode> = categoryData?.merchandizedProductCategoryInfo?.taxonomyNodes ?: emptyList()

        /**
         * These return -1 for absent sections. Real positions are never negative, so the equality
         * checks in getItemViewType and getItemId cannot match an absent section.
         */
        private fun topAdPosition() = if (hasTopAd())     sectionStart(VIEW_TYPE_AD_TOP)      else -1
        private fun rootNodesPosition() = if (hasRootNodes()) sectionStart(VIEW_TYPE_ROOT_NODES)  else -1
        private fun taxonomyNodesPosition() = if (hasTaxonomyNodes()) sectionStart(VIEW_TYPE_TAXONOMY)    else -1
        private fun categoryPreviewsPosition() = if (hasCategoryPreviews()) sectionStart(VIEW_TYPE_CATEGORIES)  else -1
        private fun productsPosition() = if (hasProducts())         sectionStart(VIEW_TYPE_PRODUCT)     else -1
        private fun bottomAdPosition() = if (hasBottomAd())        sectionStart(VIEW_TYPE_AD_BOTTOM)   else -1
        private fun filterPosition() = if (hasFilter())          sectionStart(VIEW_TYPE_FILTER)      else -1

        /**
         * position must fall inside the preview range, otherwise the index is out of bounds;
         * callers check isCategoryPreviewPosition first.
         */
        private fun categoryPreviewItemId(position: Int): String? =
                    categoryPreviewsPosition()
                        .takeIf { it != -1 }
                        ?.run { categoryPreviews()[position - this].itemId }

        private fun productAt(position: Int): PreviewProduct? = productsPosition().takeIf { it != -1 }?.let { products()[position - it] }

        /**
         * The range is half-open: [start, start + size).
         */
        fun isCategoryPreviewPosition(position: Int): Boolean =
                    categoryPreviewsPosition()
                        .run { this != -1 && position >= this && position < this + categoryPreviews().size }

        fun isProductPosition(position: Int): Boolean =
                    productsPosition()
                        .run { this != -1 && position >= this && position < this + products().size }

        /**
         * The low 3 bits carry the section tag (0 to 6), plus any extra width, and hashes are
         * shifted above them. With width 0, a product id hashing to 5 gives (5 shl 3) + 4 = 44.
         */
        private fun idShift() =additionalItemIdDisambiguationBitWidth + 3

        /**
         * Drops subcategoryCache and the data, so getItemCount falls to extraItemCount.
         */
        fun clear() {
            subcategoryCache.clear()
            categoryData = null
            notifyDataSetChanged()
        }

        fun setCategoryData(newCategoryData: ProductCategoryContract.CategoryData) {
            // Skips a full rebind when equal data is delivered again, such as onStart refilling
            // from listView after render already set it.
            if (categoryData == newCategoryData) return
            subcategoryCache.clear()
            categoryData = newCategoryData
            // Every position depends on which sections exist, so the whole list is invalidated.
            notifyDataSetChanged()
        }

        /**
         * Root and taxonomy strips share one holder type, and so do both ads. Any other type goes
         * to createUnknownHolder, so subclass view types must differ from the built-in constants.
         */
        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
            VIEW_TYPE_AD_TOP, VIEW_TYPE_AD_BOTTOM  ->
                AdFrameHolder(
                        FrameLayout(parent.context).apply {
                            // Full width, so the ad fills its two-span row.
                            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        })
            VIEW_TYPE_ROOT_NODES, VIEW_TYPE_TAXONOMY     ->
                SubcategoryHolder(
                        BrowseBySubcategoryView(parent.context).apply {
                            browseBySubcategoryClickListener = this@ProductsBrowseFragment
                        })
            VIEW_TYPE_CATEGORIES                   ->
                ProductCategoryPreviewViewHolder(
                        ProductListView(parent.context).apply {
                            interactionListener = this@ProductsBrowseFragment
                            productInteractionListener = this@ProductsBrowseFragment
                            productViewCustomizer = this@ProductsBrowseFragment
                            setBackgroundColor(resources.getColor(R.color.category_preview_background))
                        })
            VIEW_TYPE_PRODUCT                -> createComposeHolder(parent.context, parent)
            VIEW_TYPE_FILTER                  ->
                FilterViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.filter_bar, parent, false))
            else                                    ->  createUnknownHolder(parent, viewType)
        }

        protected open fun createUnknownHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            throw IllegalArgumentException("No view holder for viewType: $viewType")
        }

        /**
         * Must match sectionStart section by section; extra rows come after the bottom ad.
         */
        final override fun getItemCount(): Int =
                (if (hasTopAd())             1 else 0) +
                (if (hasRootNodes())         1 else 0) +
                (if (hasTaxonomyNodes())     1 else 0) +
                (if (hasCategoryPreviews())  categoryPreviews().size else 0) +
                (if (hasFilter())            1 else 0) +
                (if (hasProducts())          products().size else 0) +
                (if (hasBottomAd())          1 else 0) +
                extraItemCount()

        protected open fun extraItemCount(): Int = 0

        /**
         * Ids must stay stable because the adapter enables stable ids. Single rows use the fixed
         * ids 0, 1, 2, 5 and 6. Preview and product rows add tag 3 or 4 to a shifted hash, or use
         * the tag alone when the id is null.
         */
        final override fun getItemId(position: Int): Long =
                when {
                    position == topAdPosition()          -> 0L
                    position == rootNodesPosition()      -> 1L
                    position == taxonomyNodesPosition()  -> 2L
                    isCategoryPreviewPosition(position)  ->
                        (categoryPreviewItemId(position)
                            ?.let { it.hashCode().toLong() shl idShift() } ?: 0L) + 3L
                    position == filterPosition()         -> 6L
                    isProductPosition(position)          ->
                        (productAt(position)
                            ?.id
                            ?.let { it.hashCode().toLong() shl idShift() } ?: 0L) + 4L
                    position == bottomAdPosition()       -> 5L
                    else                                 -> extraItemId(position) shl idShift()
                }

        /**
         * Subclasses must supply ids for their extra rows; the result is shifted, so its low bits
         * are zero.
         */
        protected open fun extraItemId(position: Int): Long = throw IllegalStateException("no id for position: $position")

        /**
         * Uses the same check order as getItemId, so view type and id always describe the same
         * section.
         */
        final override fun getItemViewType(position: Int): Int = when {
            position == topAdPosition()          -> VIEW_TYPE_AD_TOP
            position == rootNodesPosition()      -> VIEW_TYPE_ROOT_NODES
            position == taxonomyNodesPosition()  -> VIEW_TYPE_TAXONOMY
            isCategoryPreviewPosition(position)  -> VIEW_TYPE_CATEGORIES
            position == filterPosition()         -> VIEW_TYPE_FILTER
            isProductPosition(position)          -> VIEW_TYPE_PRODUCT
            position == bottomAdPosition()       -> VIEW_TYPE_AD_BOTTOM
            else                                 -> extraViewType(position)
        }

        protected open fun extraViewType(position: Int): Int =
                throw IllegalStateException("no view type for position: $position")

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Products take one of two columns; every other row spans the full width.
                    override fun getSpanSize(position: Int): Int = if (isProductPosition(position = position)) 1 else 2
                }

            // Despite its name, this holds the product grid's side inset; the decoration below
            // does nothing when it is zero or less.
            val elevation = recyclerView.context.resources.getDimensionPixelSize(R.dimen.product_grid_side_inset)
            val baseSpacing = recyclerView.context.dpToPx(16)

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager && layoutManager.spanCount == 2) {
                recyclerView.addItemDecoration(
                    object: RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            val position = parent.getChildAdapterPosition(view)
                            // Column and row are taken from the offset within the product range.
                            // Because every earlier row spans both columns, the first product
                            // always sits in the left column.
                            if (!isProductPosition(position)) return
                            val startPosition = if (hasProducts()) productsPosition() else -1
                            val endPosition = if (hasProducts()) products().size + startPosition - 1 else -1
                            val sideInset = if (hasProducts()) elevation else 0
                            if (startPosition < 0 || endPosition < 0 || sideInset <= 0) return
                            // With 5 products starting at 6, end is 10 and the difference is 4,
                            // which is even, so the last row is position 10 alone. With 4
                            // products, end is 9, so positions 8 and 9 form the last row.
                            val isEvenEdge = (endPosition - startPosition) % 2 == 0
                            val edgeOffset = (position - startPosition) % 2 == 0
                            // For a parent width of 1080 px and an inset of 60 px, sidePadding is
                            // 320. A left-column cell then gets 320 on the left and 160 on the
                            // right; the right column gets the mirror.
                            val sidePadding = ((parent.width - sideInset * 2) / 3.0f).roundToInt()
                            val isFirstRow = position == startPosition || position == startPosition + 1
                            val isLastRow = position == endPosition || (!isEvenEdge && position == endPosition - 1)
                            // Outer edges get full spacing, and shared edges get half from each
                            // neighbour, so all gaps come out equal.
                            outRect.top = if (isFirstRow) baseSpacing else baseSpacing / 2
                            outRect.bottom = if (isLastRow) baseSpacing else baseSpacing / 2
                            outRect.left = if (edgeOffset) sidePadding else sidePadding / 2
                            outRect.right = if (edgeOffset) sidePadding / 2 else sidePadding
                        }
                    })
            }

            // Added on every attach, whatever the layout manager. Preview rows get padding above
            // and below; the filter bar gets it only above.
            val verticalPadding = recyclerView.resources.getDimensionPixelSize(R.dimen.section_vertical_padding)
            recyclerView.addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    when (parent.getChildViewHolder(view).itemViewType) {
                        VIEW_TYPE_CATEGORIES ->
                            outRect.set(0, verticalPadding, 0, verticalPadding)
                        VIEW_TYPE_FILTER   ->
                            outRect.set(0, verticalPadding, 0, 0)
                    }
                }
            })
        }

        /**
         * Dispatches on holder class and subtracts the section start to index into the section.
         * Branches are tested in order, so a holder matching several types takes the first.
         */
        final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is AdFrameHolder            ->  when (position) {
                    // checkNotNull holds because these positions exist only while the ad does; a
                    // position matching neither ad binds nothing.
                    topAdPosition()        ->  holder.bindAd(checkNotNull(topAd()), adLoggingDelegate)
                    bottomAdPosition()     ->  holder.bindAd(checkNotNull(bottomAd()), adLoggingDelegate)
                }
                is SubcategoryHolder        ->  when (position) {
                    rootNodesPosition()     ->  holder.bind(rootNodes())
                    taxonomyNodesPosition() ->  holder.bind(taxonomyNodes())
                }
                is ProductCategoryPreviewViewHolder         ->
                    (categoryPreviews() [position - categoryPreviewsPosition()] as CategoryPreview)
                        .run { holder.bind(this, categoryData?.hasStoreNumber() == true, adLoggingDelegate) }
                is FilterViewHolder         ->
                    holder.bind(products().size, R.plurals.products_count, R.string.filter_label, null, { viewModel.showMessage(categoryId) }, viewModel.firstLoad, false, viewModel.refreshing)
                is ProductCompactViewHolder         ->
                    products()[position - productsPosition()].let { product ->
                        holder.onClick = {
                            onProductClick(it.id.orEmpty(), it)
                        }
                        holder.onSelectionChanged = this@ProductsBrowseFragment::onProductSelectionChange
                        holder.isExpanded = categoryData?.hasStoreNumber() == true
                        customize(holder, product)
                        holder.composeView.also {
                            onProductBind(it, product)
                        }
                        holder.bindViewHolder(product)
                    }
                is DefaultComposeProductCompactViewHolder ->
                    products()[position - productsPosition()].let { product ->
                        holder.setOnClick {
                            onProductClick(it.id.orEmpty(), it)
                        }
                        holder.setOnSelectionChanged(this@ProductsBrowseFragment::onProductSelectionChange)
                        holder.setExpanded(categoryData?.hasStoreNumber() == true)
                        customize(holder, product)
                        holder.composeView.also {
                            onProductBind(it, product)
                        }
                        holder.bindViewHolder(product)
                    }
                is AndroidProductCompactViewHolder  ->
                    products()[position - productsPosition()].let { product ->
                        holder.onClick = {
                            onProductClick(it.id.orEmpty(), it)
                        }
                        holder.onToggle= this@ProductsBrowseFragment::onProductSelectionChange
                        holder.expanded = categoryData?.hasStoreNumber() == true
                        customize(holder, product)
                        holder.composeView.also {
                            onProductBind(it, product)
                        }
                        holder.bindViewHolder(product)
                    }
                is ProductCompactHolder         ->
                    holder.bindProduct(products()[position - productsPosition()], categoryData?.hasStoreNumber() == true)
                else                            ->
                    bindUnknownHolder(holder, position)
            }
        }

        /**
         * Both ads come from extension functions on the same category info that feed() returns.
         */
        private fun topAd() = feed()?.heroTopAd()

        private fun bottomAd() = feed()?.heroBottomAd()

        private fun feed() = categoryData?.merchandizedProductCategoryInfo

        /**
         * Subclasses that add rows through extraViewType and createUnknownHolder must also
         * override this, or binding those rows throws.
         */
        protected open fun bindUnknownHolder(holder: RecyclerView.ViewHolder, position: Int): Unit =
            throw IllegalArgumentException("Cannot bind unknown view holder: $holder; position = $position")

        /**
         * Insertion-ordered map; emptied whenever the data is cleared or replaced.
         */
        private val subcategoryCache = linkedMapOf<String, Int>()
    }

    // Shared by the root-node and taxonomy strips; only the node list differs.
    private inner class SubcategoryHolder(collectionView: BrowseBySubcategoryView
    ): RecyclerView.ViewHolder(collectionView) {
        fun bind(nodes: List<TaxonomyNode>) {
            (itemView as BrowseBySubcategoryView).setItems(nodes)
        }
    }

    // region adapter
    protected val adapter: ProductsAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter().apply { setHasStableIds(true) } }

    // Called once, on the first access to the lazy adapter property. That property enables stable
    // ids before the RecyclerView attaches, as RecyclerView requires. Subclasses return a
    // ProductsAdapter subclass to add rows or id bits.
    protected open fun createAdapter() = ProductsAdapter()
    // endregion
}

/**
 * These are the built-in view types. extraViewType values from subclasses must avoid them, or
 * onCreateViewHolder builds the wrong holder.
 */
private const val VIEW_TYPE_AD_TOP = 4028
private const val VIEW_TYPE_ROOT_NODES = 4029
private const val VIEW_TYPE_TAXONOMY = 4030
private const val VIEW_TYPE_CATEGORIES = 4031
private const val VIEW_TYPE_PRODUCT = 4032
private const val VIEW_TYPE_AD_BOTTOM = 4033
private const val VIEW_TYPE_FILTER = 4034
