/*
 * Shows product search as one list that can hold a filter bar with the result count, recent search
 * history, an empty state and a two-column product grid, next to ads from the base ad list
 * fragment. The presenter vm emits events. render applies them to the swipe-refresh spinner, the
 * inner adapter and error dialogs, then passes each event back through dispatchEvent. The adapter
 * keeps the current SearchData and up to maxHistoryMatches history entries, and rebuildItems turns
 * them into an ordered list of between items. vm.router and vm.results keep the last search data
 * and history so onStart can put them back into the adapter.
 */
package app.products.view

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder
import app.banner.DefaultComposeProductCompactViewHolder
import app.banner.ProductCompactViewHolder
import app.productdetail.SearchContract.SearchData
import app.productdetail.SearchContract.Event
import app.products2.SearchHistoryMatch
import analytics.sendSearchResultClick
import model2.PreviewProduct
import app.fenlalor.FilterViewHolder
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import app.fenlalor.SearchHistoryView
import com.caltano.framework.ads.ui.android.AdEventListeners
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.AdListFragment
import com.caltano.framework.ads.ui.android.AdsRecyclerViewAdapter
import com.caltano.framework.ads.ui.android.SectionedAdapter
import app.session4.BaseApplication
import databinding.EmptyRecommendationBinding
import app.android.dpToPx
import app.ui.view.hide
import app.ui.view.show
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import sysnify.com.luckyrelationshop.R
import rx.addTo
import tracking.AnalyticsClient
import databinding.AdListBinding
import kotlin.math.roundToInt

/**
 * Subclasses supply searchQuery, searchId, adsScreenName, onProductAction and
 * createSearchRetryDialog. The fragment is also the listener for product cards, the compose holder
 * hook and the search history view.
 */
abstract class ProductSearchFragment : AdListFragment(), ProductCompactViewCollection.InteractionListener,
    ProductCompactViewCollection.CustomizeComposeHolder, SearchHistoryView.SearchHistoryListener {
    /**
     * Set by injection in onAttach. onStart, render and the click handlers all read it, so nothing
     * may use it before attach.
     */
    lateinit var vm: SearchPresenter

    /**
     * Filled from a string resource in onAttach; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var screenName: String

    /**
     * Holds the event subscription made in onStart; onStop clears it, so each start has its own
     * subscription.
     */
    private val disposables = CompositeDisposable()

    private var searchAttempted = false
    /**
     * The dialog on screen, if any; render dismisses it before assigning a new one, so only one
     * search dialog is tracked at a time.
     */
    protected open var dialog: AlertDialog? = null

    /**
     * Cap on the history entries the adapter keeps; setSearchHistoryMatches takes only the first
     * this many.
     */
    protected open val maxHistoryMatches = 5

    /**
     * Passed to the filter bar each time it is bound.
     */
    protected open val allowAds: Boolean = true

    /**
     * Goes through requireBinding, so it throws when read outside the view's lifetime.
     */
    val recyclerView: RecyclerView
        get() = requireBinding.adFeedView.recyclerView

    /**
     * Both values are passed to vm through orEmpty, so null becomes an empty string.
     */
    protected abstract val searchQuery: String?
    protected abstract val searchId: String?
    open val isSearchAttempted: Boolean
        get() = searchAttempted

    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenName = context.getString(R.string.product_search_screen_name)
        val app: BaseApplication = context.applicationContext as BaseApplication
        // Injection sets vm. It must happen here so that vm is ready by onStart. The cast throws
        // ClassCastException if the application is not a BaseApplication.
        app.binder.toCallback(ProductSearchFragment::class)(this)
    }

    override fun onStart() {
        super.onStart()
        // Subscribed before navigateToSearch, so events that follow that call reach render.
        // observeOn moves delivery to the main thread because render touches views.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        vm.navigateToSearch(searchId.orEmpty(), searchQuery.orEmpty(), adsScreenName, isSearchAttempted, screenName)

        // If vm still holds SearchData, the adapter gets it back; otherwise the list is rebuilt
        // from what the adapter already holds.
        vm.router?.let { searchData ->
            adapter.setSearchData(searchData)
        } ?: adapter.rebuildItems()

        // Restores history kept in vm. render sets vm.results whenever history is shown and nulls
        // it on new search data or a clear.
        vm.results?.let { results ->
            adapter.setSearchHistoryMatches(results)
        }
    }

    override fun onStop() {
        // vm is cleared before the subscription is dropped; the base class stops last.
        vm.clear()
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // From here on, requireBinding, recyclerView and adapter throw until a new binding
        // arrives.
        binding = null
        super.onDestroyView()
    }

    override fun onBindingCreated(binding: AdListBinding) {
        this.binding = binding
        // Pull to refresh reruns the product list with the query of the current search data, which
        // is null before any search data has arrived.
        binding.feedSwipeRefreshLayout.setOnRefreshListener {
            vm.navigateToProductList(vm.router?.searchQuery, searchId.orEmpty(), searchQuery.orEmpty(),
                adsScreenName, isSearchAttempted, screenName)
        }
        // Adds a new item decoration each time a binding is created; it spaces products only on a
        // two-column grid.
        adapter.addGridDecoration()
    }

    override fun onProductClick(productId: String, product: PreviewProduct) {
        // The request id is read from the current search data, so it is null before any arrives.
        // render throws IllegalStateException if a product details event lacks a request id.
        vm.showProductDetails(product, vm.router?.requestId)
    }

    override fun onProductSelectionChange(product: PreviewProduct, selected: Boolean) {
        // no-op
    }

    protected abstract fun onProductAction(product: PreviewProduct)

    override fun onItemDeleted(item: SearchHistoryMatch) {
        vm.showSearchHistoryItem(item)
    }

    override fun onItemClicked(item: SearchHistoryMatch) {
        vm.showSearchMatch(item)
    }

    /** The screen name the ad requests and the ad logging of this screen's results name. */
    protected abstract val adsScreenName: String

    override fun getAdScreenName(): String = adsScreenName

    override fun onClearHistoryClicked() {
        vm.hideLoading()
    }

    override fun createAdapter(compositeAdView: CompositeAdView): AdsRecyclerViewAdapter =
        ProductSearchRecyclerAdapter(compositeAdView)

    /**
     * Every flag of the event is checked in a fixed order, so one event can stop the spinner,
     * replace the search data and open a dialog together. The event is always passed on to
     * vm.dispatchEvent at the end, whichever flags it had.
     */
    fun render(event: Event) {
        if (event.isActive()) {
            requireBinding.feedSwipeRefreshLayout.isRefreshing = true
        }
        if (event.isNone()) {
            requireBinding.feedSwipeRefreshLayout.isRefreshing = false
        }
        // New search data replaces vm.router and drops the stored history, so a later onStart does
        // not reapply old matches. setSearchData ignores data equal to what it already holds.
        if (event.hasSearchDataUpdate()) {
            val searchData: SearchData = checkNotNull(event.searchDataUpdate)
            vm.router = searchData
            vm.results = null
            adapter.setSearchData(searchData)
        }
        if (event.isClearSearchHistory()) {
            vm.results = null
            adapter.setSearchHistoryMatches(emptyList())
        }
        if (event.hasSearchHistoryToShow()) {
            val searchHistory = checkNotNull(event.searchHistoryToShow)
            vm.results = searchHistory
            adapter.setSearchHistoryMatches(searchHistory)
        }
        // Each error flag closes the previous dialog and opens its own. Not found opens the search
        // error dialog, too many requests opens the subclass retry dialog, and a generic error
        // opens the no results dialog. If several flags are set, the last one's dialog stays
        // tracked.
        if (event.isNotFoundError) {
            dialog?.dismiss()
            dialog = createSearchDialog()
        }
        if (event.isTooManyRequestsError) {
            dialog?.dismiss()
            dialog = createSearchRetryDialog()
        }
        if (event.isGenericError) {
            dialog?.dismiss()
            dialog = createNoResultsDialog()
        }
        // checkNotNull throws IllegalStateException if the event lacks the product or the request
        // id. The click is logged before the subclass acts on the product.
        if (event.hasProductDetails()) {
            val product = checkNotNull(event.productDetailsProduct)
            val requestId = checkNotNull(event.productDetailsRequestId)
            AnalyticsClient.sendSearchResultClick(screenName, product.id.orEmpty(), requestId)
            onProductAction(product)
        }
        if (event.hasSelectedFieldFacetsUpdate()) {
            // Stores whether any facet value is selected; the filter bar reads vm.resultsLoaded
            // the next time it is bound.
            vm.resultsLoaded = event.hasAnySelectedFacetValue()
        }

        vm.dispatchEvent(event)
    }

    protected abstract fun createSearchRetryDialog(): AlertDialog

    /**
     * Shows the dialog before returning it; its OK button asks vm for the empty state.
     */
    protected open fun createSearchDialog(): AlertDialog {
        val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.search_dialog_theme)
                .setTitle(R.string.search_error_title)
                .setMessage(R.string.search_error_message)
                .setPositiveButton(R.string.ok) { _, _ -> vm.showEmptyState() }
                .create()
        alertDialog.show()
        return alertDialog
    }

    /**
     * Built the same way as createSearchDialog, with the no results title and message.
     */
    protected open fun createNoResultsDialog(): AlertDialog {
        val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.search_dialog_theme)
                .setTitle(R.string.no_results_title)
                .setMessage(R.string.no_results_message)
                .setPositiveButton(R.string.ok) { _, _ -> vm.showEmptyState() }
                .create()
        alertDialog.show()
        return alertDialog
    }

    /**
     * Updates the history view in place without rebinding. If the holder at pos is not laid out or
     * is not a history holder, the safe casts make this do nothing.
     */
    fun showSearchHistoryMatches(pos: Int, matches: List<SearchHistoryMatch>) {
        (recyclerView.findViewHolderForAdapterPosition(pos) as? SearchHistoryHolder)?.itemView
                ?.let { it as? SearchHistoryView }
                ?.setMatches(matches)
    }

    /**
     * The cast throws ClassCastException if the RecyclerView holds an adapter of another type.
     */
    private val adapter: ProductSearchRecyclerAdapter
        get() = recyclerView.adapter as ProductSearchRecyclerAdapter

    private var binding: AdListBinding? = null

    /**
     * Throws IllegalStateException with this message while binding is null.
     */
    private val requireBinding: AdListBinding
        get() = checkNotNull(binding) { "must access binding between onCreateView and onDestroyView" }

    /**
     * Hook called on each product bind, after customize and before the product is set on the
     * holder.
     */
    protected open fun onProductBound(view: View, product: PreviewProduct) {
        // no-op
    }

    /**
     * The default product card holder wraps a fresh ComposeView. A subclass can return another
     * holder, which bindBetween then matches by its type.
     */
    protected open fun createComposeHolder(context: Context, parent: ViewGroup): ComposeViewHolder<PreviewProduct> {
        return AndroidProductCompactViewHolder(ComposeView(context))
    }

    /**
     * The kinds of item the adapter places in its between section. The when expressions over it
     * are exhaustive, so a new kind must also be handled in computeBetweenId and
     * computeBetweenViewType.
     */
    sealed interface SearchBetween

    /**
     * Value classes compare by their wrapped value, so two items wrapping equal values are equal,
     * and bindBetween's indexOf finds the first of them.
     */
    @JvmInline
    value class SearchHistoryBetweenData(val matches: List<SearchHistoryMatch>) : SearchBetween

    @JvmInline
    value class NoResultsBetweenData(val searchAttempted: Boolean) : SearchBetween

    /**
     * Carries the product list size, which is 0 when the list is empty but not null.
     */
    @JvmInline
    value class FoundCountBetweenData(val count: Int) : SearchBetween

    @JvmInline
    value class ProductBetweenData(val product: PreviewProduct) : SearchBetween

    /**
     * Uses only the between section: every pre and post hook throws UnsupportedOperationException.
     * Its state is searchData plus a trimmed copy of the history matches, and rebuildItems builds
     * the item list from both.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected open inner class ProductSearchRecyclerAdapter(compositeAdView: AdEventListeners) :
        SectionedAdapter<Any, SearchBetween, Any>(compositeAdView) {
        /**
         * Null until the first setSearchData; only while it is null can history be shown on its
         * own.
         */
        private var searchData: SearchData? = null

        private var hideCount = false

        /**
         * One mutable list kept for the adapter's whole life. SearchHistoryBetweenData wraps this
         * same list, so clear and addAll change what that item holds.
         */
        private val searchHistoryMatches: MutableList<SearchHistoryMatch> = ArrayList()

        init {
            // Stable ids come from computeBetweenId. Product ids are the hash shifted left by four
            // plus 3, so their low bits never match the fixed ids 1, 2 and 4. Two products with
            // equal id strings get the same id.
            setHasStableIds(true)
        }

        /**
         * Stable ids; product items are keyed by their product id.
         */
        override fun computeBetweenId(position: Int, index: Int, between: SearchBetween): Long = when (between) {
            is NoResultsBetweenData -> 1
            is FoundCountBetweenData -> 2
            is ProductBetweenData -> (between.product.id.hashCode().toLong() shl 4) + 3
            is SearchHistoryBetweenData -> 4
        }

        // Index of the first item of a view type, following the order used in rebuildItems.
        private fun getPositionForViewType(viewType: Int): Int = when (viewType) {
            // Worked example: search data with three products and no history gives FILTER 0,
            // SEARCH_HISTORY 0, EMPTY 0 and SEARCH_RESULTS 1. This matches rebuildItems, where the
            // filter bar sits at 0 and products start at 1. Each type adds one to the previous
            // result only when it is present, and the recursion ends at FILTER.
            VIEW_TYPE_SEARCH_RESULTS -> {
                getPositionForViewType(VIEW_TYPE_EMPTY) + when {
                    hasSearchResults() -> 1
                    else -> 0
                }
            }
            VIEW_TYPE_EMPTY -> {
                getPositionForViewType(VIEW_TYPE_SEARCH_HISTORY) + when {
                    hasFoundCount() -> 1
                    else -> 0
                }
            }
            VIEW_TYPE_FILTER -> when {
                    hasProducts() -> 0
                    else -> -1
            }
            // With history and no search data, FILTER is -1 and this gives 0, the index
            // rebuildItems gives the lone history item.
            VIEW_TYPE_SEARCH_HISTORY -> {
                getPositionForViewType(VIEW_TYPE_FILTER) + when {
                    hasHistoryOnly() -> 1
                    else -> 0
                }
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }

        /**
         * Returns the between index of the first product, or -1 when there are no search results.
         */
        private fun getHistoryStartIndex(): Int = when (hasSearchResults()) {
            true -> getPositionForViewType(VIEW_TYPE_SEARCH_RESULTS)
            false -> -1
        }

        /**
         * Between index of the history item, or -1 unless history is shown without search data.
         */
        private fun getMatchesStartIndex(): Int = when (hasHistoryOnly()) {
            true -> getPositionForViewType(VIEW_TYPE_SEARCH_HISTORY)
            false -> -1
        }

        /**
         * Passes the first product's between index to getBetweenPosition; the grid decoration uses
         * the result as the adapter position of the first product.
         */
        private fun getFoundCountPosition(): Int = when {
            hasSearchResults() -> getBetweenPosition(getHistoryStartIndex())
            else -> -1
        }

        /**
         * Takes a between index, not an adapter position. It is true for as many indices as there
         * are products, starting at the first product.
         */
        private fun isProductPosition(position: Int): Boolean {
            val historyStartIndex = getHistoryStartIndex()
            return historyStartIndex != -1 && position >= historyStartIndex && position < historyStartIndex + (getProducts()?.size ?: 0)
        }

        /**
         * Each view type maps to one holder class; an unknown type throws
         * IllegalArgumentException.
         */
        override fun createBetweenViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_FILTER -> {
                    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                    val view: View = inflater.inflate(R.layout.product_search_filter_item, parent, false)
                    FilterViewHolder(view)
                }
                VIEW_TYPE_SEARCH_RESULTS -> {
                    createComposeHolder(parent.context, parent)
                }
                VIEW_TYPE_EMPTY -> {
                    val inflater: LayoutInflater = LayoutInflater.from(parent.context)
                    val binding = EmptyRecommendationBinding.inflate(inflater, parent, false)
                    EmptyRecommendationHolder(binding)
                }
                VIEW_TYPE_SEARCH_HISTORY -> {
                    val searchHistoryView = SearchHistoryView(parent.context)
                    // Routes history clicks, deletes and the clear action to the fragment's
                    // listener methods.
                    searchHistoryView.interactionListener = this@ProductSearchFragment
                    SearchHistoryHolder(searchHistoryView)
                }
                else -> throw IllegalArgumentException("cannot create holder for view type: $viewType")
            }
        }

        /**
         * The index is used only in bindUnknownHolder's message. Branches are tried in order, so a
         * holder matching several types takes the first. Each product branch sends clicks to
         * onProductClick, expands the card when a store is selected, and runs customize and
         * onProductBound before binding the product.
         */
        override fun bindBetween(holder: RecyclerView.ViewHolder, data: SearchBetween) {
            val index: Int = betweenItems.indexOf(data)
            when (holder) {
                is EmptyRecommendationHolder -> holder.bindEmptyState(searchData)
                is ProductHolder -> holder.bindProduct((data as ProductBetweenData).product,
                    isStoreSelected())
                is FilterViewHolder -> {
                    // The count is -1 when hideCount is set, otherwise the product count of the
                    // search data, or 0 without search data. Tapping passes the current query, or
                    // an empty string, to vm.showMessage.
                    holder.bind(
                        when {
                            hideCount -> -1
                            else -> searchData?.productCount ?: 0
                        },
                        R.string.product_search_filter_label,
                        R.plurals.product_search_filter_label,
                        null,
                        { vm.showMessage(vm.router?.searchQuery ?: "") },
                        allowAds,
                        false,
                        vm.resultsLoaded
                    )
                }
                is ProductCompactViewHolder -> {
                    val product = (data as ProductBetweenData).product
                    holder.onClick = { onProductClick(it.id.orEmpty(), it) }
                    holder.onSelectionChanged = this@ProductSearchFragment::onProductSelectionChange
                    holder.isExpanded = isStoreSelected()
                    customize(holder, product)
                    onProductBound(holder.composeView, product)
                    holder.bindViewHolder(product)
                }
                is DefaultComposeProductCompactViewHolder -> {
                    val product = (data as ProductBetweenData).product
                    holder.setOnClick { onProductClick(it.id.orEmpty(), it) }
                    holder.setOnSelectionChanged(this@ProductSearchFragment::onProductSelectionChange)
                    holder.setExpanded(isStoreSelected())
                    customize(holder, product)
                    onProductBound(holder.composeView, product)
                    holder.bindViewHolder(product)
                }
                is app.banner.AndroidProductCompactViewHolder -> {
                    val product = (data as ProductBetweenData).product
                    holder.onClick = { onProductClick(it.id.orEmpty(), it) }
                    holder.onToggle = this@ProductSearchFragment::onProductSelectionChange
                    holder.expanded = isStoreSelected()
                    customize(holder, product)
                    onProductBound(holder.composeView, product)
                    holder.bindViewHolder(product)
                }
                is SearchHistoryHolder -> holder.bindMatches(searchHistoryMatches)
                else -> bindUnknownHolder(holder, index, data)
            }
        }

        override fun getBetweenViewType(position: Int, between: SearchBetween): Int {
            return when (between) {
                is ProductBetweenData -> 1
                else -> super.getBetweenViewType(position, between)
            }
        }

        /**
         * The order is filter bar, history, empty state, then one item per product;
         * getPositionForViewType relies on this order. The filter bar appears whenever a product
         * list exists, even an empty one. For example, an empty list with hasNoProducts set gives
         * the filter bar and then the empty state.
         */
        fun rebuildItems() {
            val betweens: MutableList<SearchBetween> = ArrayList()
            if (hasProducts()) {
                betweens.add(FoundCountBetweenData(getProducts()?.size ?: 0))
            }
            if (hasHistoryOnly()) {
                // History can only be added while there is no search data.
                betweens.add(SearchHistoryBetweenData(searchHistoryMatches))
            }
            if (hasFoundCount()) {
                betweens.add(NoResultsBetweenData(searchData != null))
            }
            if (hasSearchResults()) {
                // map is called only to add each product as an item.
                getProducts()?.map { product -> betweens.add(ProductBetweenData(product)) }
            }
            // Old items are cleared before the new list is added. This method does not call
            // notifyDataSetChanged itself; setSearchData does so afterwards.
            clearBetweens()
            addBetweens(betweens)
        }

        /**
         * Equal data returns early, with no rebuild and no full refresh. Otherwise ads from the
         * data go to setHeroBookendedAds before the items are rebuilt and the whole list is
         * refreshed.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        fun setSearchData(newSearchData: SearchData) {
            if (searchData == newSearchData) {
                return
            }
            searchData = newSearchData
            newSearchData.ads?.let { ads ->
                this@ProductSearchFragment.adapter.setHeroBookendedAds(ads)
            }
            rebuildItems()
            notifyDataSetChanged()
        }

        fun setSearchHistoryMatches(newSearchHistoryMatches: List<SearchHistoryMatch>) {
            // With the default cap of 5, a list of 7 matches is cut to its first 5 before the
            // comparison, so a change past the fifth entry is ignored.
            val matches = newSearchHistoryMatches.take(maxHistoryMatches)
            if (matches == searchHistoryMatches) {
                return
            }
            // hasHistoryOnly is read before the stored list changes, so this branch runs when
            // history was already on screen alone. An empty new list triggers a rebuild, which
            // drops the history item; a non-empty list updates the visible view in place.
            if (hasHistoryOnly()) {
                val position = getMatchesStartIndex()
                searchHistoryMatches.clear()
                searchHistoryMatches.addAll(matches)
                if (newSearchHistoryMatches.isEmpty()) {
                    rebuildItems()
                } else if (newSearchHistoryMatches.isNotEmpty()) {
                    this@ProductSearchFragment.showSearchHistoryMatches(position, newSearchHistoryMatches)
                }
                return
            }
            // Rebuilds only when neither products nor the empty state are present. For example,
            // with searchData null and history going from empty to non-empty, the rebuild adds the
            // history item.
            searchHistoryMatches.clear()
            searchHistoryMatches.addAll(matches)
            if (!hasSearchResults() && !hasFoundCount()) {
                rebuildItems()
            }
        }

        /**
         * A store counts as selected when the search data has a store number; product cards are
         * then shown expanded.
         */
        private fun isStoreSelected(): Boolean {
            return searchData?.hasStoreNumber() ?: false
        }

        private fun getProducts(): List<PreviewProduct>? {
            return searchData?.products
        }

        /**
         * True for any non-null list, including an empty one; hasFoundCount and hasSearchResults
         * read flags of the search data instead.
         */
        private fun hasProducts(): Boolean = getProducts() != null

        private fun hasFoundCount(): Boolean = searchData?.hasNoProducts ?: false

        private fun hasSearchResults(): Boolean = searchData?.hasProducts ?: false

        private fun hasHistoryOnly(): Boolean = searchData == null && searchHistoryMatches.isNotEmpty()

        /**
         * This adapter uses only between items; every pre and post hook below throws
         * UnsupportedOperationException if the base class calls it.
         */
        override fun computePostId(position: Int, index: Int, post: Any): Long {
            throw UnsupportedOperationException()
        }

        override fun computePreId(position: Int, index: Int, pre: Any): Long {
            throw UnsupportedOperationException()
        }

        override fun computePostViewType(index: Int, post: Any): Int {
            throw UnsupportedOperationException()
        }

        override fun computePreViewType(index: Int, pre: Any): Int {
            throw UnsupportedOperationException()
        }

        override fun bindPost(holder: RecyclerView.ViewHolder, data: Any) {
            throw UnsupportedOperationException()
        }

        override fun bindPre(holder: RecyclerView.ViewHolder, data: Any) {
            throw UnsupportedOperationException()
        }

        override fun createPostViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            throw UnsupportedOperationException()
        }

        override fun createPreViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            throw UnsupportedOperationException()
        }

        /**
         * Maps each item kind to one of the four view type constants that createBetweenViewHolder
         * handles.
         */
        override fun computeBetweenViewType(index: Int, between: SearchBetween): Int = when (between) {
            is SearchHistoryBetweenData -> VIEW_TYPE_SEARCH_HISTORY
            is NoResultsBetweenData -> VIEW_TYPE_EMPTY
            is FoundCountBetweenData -> VIEW_TYPE_FILTER
            is ProductBetweenData -> VIEW_TYPE_SEARCH_RESULTS
        }

        /**
         * Open so a subclass can bind holders returned by its own createComposeHolder; by default
         * an unmatched holder throws IllegalArgumentException.
         */
        protected open fun bindUnknownHolder(holder: RecyclerView.ViewHolder, index: Int, data: SearchBetween) {
            throw IllegalArgumentException("Cannot bind unknown view holder: $holder; position = $index")
        }

        /**
         * The decoration is added only if, at the time of this call, the layout manager is a
         * GridLayoutManager with two spans.
         */
        fun addGridDecoration() {
            val recyclerView = this@ProductSearchFragment.recyclerView
            val spacing = recyclerView.context.resources.getDimensionPixelSize(R.dimen.product_search_grid_spacing)
            val verticalMargin = recyclerView.context.dpToPx(16)
            val lm = recyclerView.layoutManager
            if (lm is GridLayoutManager && lm.spanCount == 2) {
                // Spaces the products of the two-column grid.
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Positions outside the between section are expected to map to a negative
                        // index and get no offsets, and neither do non-product items.
                        val adapterPosition = parent.getChildAdapterPosition(view)
                        val betweenIndex = toBetweenIndex(adapterPosition)
                        if (betweenIndex < 0 || !isProductPosition(betweenIndex)) {
                            return
                        }
                        // first is the adapter position of the first product and last is that of
                        // the final product. Both stay -1 without search results, which leaves the
                        // offsets unset.
                        val first = getFoundCountPosition().let {
                            when {
                                it == -1 -> -1
                                else -> it
                            }
                        }
                        val last = when {
                            hasSearchResults() -> {
                                checkNotNull(getProducts()).size + first - 1
                            }
                            else -> -1
                        }.let {
                            when {
                                it == -1 -> -1
                                else -> it
                            }
                        }
                        val sideMargin = when {
                            hasSearchResults() -> spacing
                            else -> 0
                        }
                        if (first < 0 || last < 0 || sideMargin <= 0) {
                            return
                        }
                        // Evenness is counted from the first product, which puts that product in
                        // the left column. Example: a parent 1080 px wide with spacing 24 gives
                        // gridSizeTmp (1080 - 48) / 3 = 344; a left-column item gets 344 left and
                        // 172 right, and a right-column item the reverse.
                        val isLastEven = (last - first) % 2 == 0
                        val isItemEven = (adapterPosition - first) % 2 == 0
                        val gridSizeTmp = (((parent.width - (sideMargin * 2)).toFloat()) / 3).roundToInt()
                        // The first two products form the top row. With five products at 1 to 5,
                        // last - first is 4, so only position 5 is in the bottom row. With four
                        // products at 1 to 4, it is 3, so positions 3 and 4 both are.
                        val isFirst = adapterPosition == first || adapterPosition == first + 1
                        val isLast = adapterPosition == last || !isLastEven && adapterPosition == last - 1

                        // Outer rows get the full 16 dp vertical margin and inner rows get half on
                        // each side, so adjacent rows end up 16 dp apart.
                        outRect.top = if (!isFirst) verticalMargin / 2 else verticalMargin
                        outRect.bottom = if (!isLast) verticalMargin / 2 else verticalMargin
                        outRect.left = if (isItemEven) gridSizeTmp else gridSizeTmp / 2
                        outRect.right = if (isItemEven) gridSizeTmp / 2 else gridSizeTmp
                    }
                })
            }
        }
    }

    private inner class ProductHolder protected constructor() : RecyclerView.ViewHolder(null as View) {
        fun bindProduct(product: PreviewProduct, isStoreSelected: Boolean) {
            throw NullPointerException()
        }
    }

    private class SearchHistoryHolder(container: SearchHistoryView) : RecyclerView.ViewHolder(container) {
        /**
         * The cast holds because the constructor only accepts a SearchHistoryView.
         */
        fun bindMatches(matches: List<SearchHistoryMatch>) = (itemView as SearchHistoryView).setMatches(matches)
    }

    /**
     * Shows the generic empty caption when there is no search data or it does not report missing
     * products. Otherwise it shows the recommendation and a caption built with the search query.
     * The caption and icon are shown in both cases.
     */
    private class EmptyRecommendationHolder(private val binding: EmptyRecommendationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindEmptyState(searchData: SearchData?) = when {
            searchData == null || !searchData.hasNoProducts -> {
                hide(binding.swiftlyProductsSearchEmptyRecommendation)
                show(binding.swiftlyProductsSearchEmptyCaption)
                binding.swiftlyProductsSearchEmptyCaption.text = itemView.context.getString(R.string.empty_state_text)
                show(binding.swiftlyProductsSearchEmptyIcon)
            }
            else -> {
                show(binding.swiftlyProductsSearchEmptyRecommendation)
                show(binding.swiftlyProductsSearchEmptyCaption)
                binding.swiftlyProductsSearchEmptyCaption.text = itemView.context.getString(
                    R.string.empty_recommendation_text,
                    searchData.searchQuery)
                show(binding.swiftlyProductsSearchEmptyIcon)
            }
        }
    }

    /**
     * Each view type has its own value, so createBetweenViewHolder and computeBetweenViewType can
     * tell the four kinds apart.
     */
    companion object {
        private const val VIEW_TYPE_EMPTY = 23487
        private const val VIEW_TYPE_FILTER = 23488
        private const val VIEW_TYPE_SEARCH_RESULTS = 23489
        private const val VIEW_TYPE_SEARCH_HISTORY = 23490
    }
}
