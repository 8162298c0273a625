/*
 * Shows a sponsored landing page as a two-column RecyclerView grid driven by events from a view
 * model, and reports views, clicks and scroll depth to analytics. onStart replays the state cached
 * on vm into the inner adapter, then subscribes to vm's event stream on the main thread. Each
 * event passes through render, which updates those caches, the adapter, the pull-to-refresh
 * indicator and the error dialogs, then hands the event back to vm. The adapter flattens page data
 * into titles, ads, carousels, totals badges and grid cells, or shows a narrowed list of offers or
 * products that takes precedence while it is non-empty. The two-column ranges it builds go through
 * applyGridSpacing, which rebuilds the list's item decorations and stores the ranges on vm for
 * onResume; onAttach has to run before anything reads screenName or adLoggingDelegate.
 */
package offers.productdetails

import ads2.ResolvableAd
import analytics2.AdEventReporter
import analytics2.create
import app.facade.OffersContract
import app.offers4.Offer
import app.fenlalor.CompactFenlaLor
import app.fenlalor.ScenarioPriceFormatter
import app.pricing.PriceViewFactory
import app.sponsored.DescribedItem
import app.sponsored.KeywordProduct
import app.sponsored.ProductListItem
import app.sponsored.TaggedOffer
import app.sponsored.TaggedProduct
import app.sponsored.TitledEntry
import app.ui3.AdViewHolder
import app.ui3.CarouselView
import app.ui3.CountBadgeViewHolder
import app.platform.ContextUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import offers.adapter.OfferViewHolder
import offers.adapter.offerToDisplayMode
import offers.adapter.stateToDisplayMode
import offers.productdetails.databinding.SponsoredLandingBinding
import rx.addTo
import norretor.sponsoredPageIdAttribute
import norretor.trackCouponView
import norretor.trackHeroView
import norretor.trackOfferListScroll
import norretor.trackProductListScroll
import norretor.trackProductView
import analytics.AnalyticsClient
import logging.Logger

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.annotation.Dimension
import androidx.annotation.PluralsRes
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.offer.codec.StatefulOffer
import app.offer.codec.getUnclaimedOrdinal
import com.caltano.feature.offers.ui.android.OfferView
import model2.PreviewProduct
import com.caltano.feature.products.ui.android.ProductCompactView
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder
import app.banner.DefaultComposeProductCompactViewHolder
import app.banner.ProductCompactViewHolder
import app.session4.BaseFragment
import app.session4.BaseApplication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import sysnify.com.luckyrelationshop.R

import kotlin.math.roundToInt

/**
 * View type ids returned by getItemViewType and matched in onCreateViewHolder and
 * SpacingDecoration; each item class maps to exactly one of them, so the values only need to be
 * distinct.
 */
private const val VIEW_TYPE_TITLE = 4832
private const val VIEW_TYPE_AD = 4833
private const val VIEW_TYPE_PRODUCT_LIST = 4834
private const val VIEW_TYPE_PRODUCT = 4835
private const val VIEW_TYPE_OFFER_LIST = 4836
private const val VIEW_TYPE_TOTALS = 4837
private const val VIEW_TYPE_OFFER = 4838

/**
 * Adapter modes returned by adapterMode: a non-empty search list gives MODE_SEARCH even when page
 * data is also present, page data alone gives MODE_DATA, and neither gives MODE_NONE.
 */
private const val MODE_NONE = 1
private const val MODE_DATA = 2
private const val MODE_SEARCH = 3

/**
 * Acts as the listener for every CarouselView and OfferView the adapter creates, so clicks and
 * state changes inside carousels and offer cells all come back here and are forwarded to vm with
 * the current screenName.
 */
abstract class PelbeVexFragment : BaseFragment(), CarouselView.Listener,
    OfferView.InteractionListener {
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window,
     * so adapter calls that reach applyGridSpacing must not run while the view is gone.
     */
    private var _binding: SponsoredLandingBinding? = null
    /**
     * Holds the event subscription made in onStart and cleared in onStop, so each start/stop pair
     * subscribes exactly once and events arriving while stopped are not rendered.
     */
    private val _disposables = CompositeDisposable()
    /**
     * Created once per fragment instance and kept across view recreation; its page data and search
     * list survive onDestroyView and are attached again to the new RecyclerView in onCreateView.
     */
    private val _adapter = SlpAdapter()
    /**
     * Private and not reassigned in this class, so showsAdsInline reports false to the carousels
     * and offer views.
     */
    private var _showsAdsInline = false
    /**
     * The last dialog created by render; dismissDialog closes it before a new one replaces it and
     * again in onDestroyView.
     */
    private var dialog: AlertDialog? = null
    /**
     * Only read through isSearchActive; while that returns false, setData drops every TitledEntry
     * before building rows, so title rows appear only when a subclass makes it return true.
     */
    private var searchActive = false
    /**
     * Must be assigned before onStart, a back press or render runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: SlpViewModel

    /**
     * Filled in onAttach from string resources; screenName picks one of these three according to
     * what the adapter is showing.
     */
    protected lateinit var normalScreenName: String
    protected lateinit var narrowedProductsScreenName: String
    protected lateinit var narrowedOffersScreenName: String
    /**
     * Created in onAttach and cleared in onStop; it is handed to ad holders and carousels on every
     * bind.
     */
    lateinit var adLoggingDelegate: AdEventReporter
    /**
     * Abstract page keys; refreshOffers and render pass slpKey as adsSiteId, slpSource as
     * adsNetworkId and slpOrigin as slpId, and slpOrigin is also the page id on every analytics
     * call.
     */
    protected abstract val slpSource: String
    protected abstract val slpOrigin: String
    protected abstract val slpKey: String


    /**
     * Throws IllegalStateException with the given message when called before onCreateView or after
     * onDestroyView.
     */
    fun getBinding(): SponsoredLandingBinding =
        checkNotNull(_binding) {
            "Must access between onCreateView and onDestroyView"
        }

    /**
     * Built, shown immediately and returned so render can keep it in dialog; the positive button
     * calls vm.hideSlpLoading, while cancelling by back or outside touch closes it without that
     * call. Used for isErrorTypeTwo.
     */
    protected open fun createPrimaryDialog(): AlertDialog {
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.PelbeVexDialog)
            .setTitle(R.string.slp_first_dialog_heading)
            .setMessage(R.string.slp_first_dialog_body)
            .setPositiveButton(R.string.slp_dialog_button) { _, _ ->
                vm.hideSlpLoading()
            }
            .setCancelable(true)
            .create()
        dialog.show()
        return dialog
    }

    /**
     * Same shape as createPrimaryDialog with its own title and body strings; used for
     * isErrorTypeThree and also shown before it is returned.
     */
    protected open fun createSecondaryDialog(): AlertDialog {
        val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.PelbeVexDialog)
            .setTitle(R.string.slp_second_dialog_heading)
            .setMessage(R.string.slp_second_dialog_body)
            .setPositiveButton(R.string.slp_dialog_button) { _, _ ->
                vm.hideSlpLoading()
            }
            .setCancelable(true)
            .create()
        dialog.show()
        return dialog
    }

    /**
     * Creates the dialog for this error type. The returned dialog is not shown by this class.
     */
    protected abstract fun createTertiaryDialog(): AlertDialog



    /**
     * Called once the binding has been created in onCreateView.
     */
    protected open fun onBindingReady(binding: SponsoredLandingBinding) {}

    /**
     * Enables and registers the back callback on every view creation; onDestroyView disables and
     * removes it again, so only one registration exists per view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        backPressedCallback.isEnabled = true
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)

        _binding = SponsoredLandingBinding.inflate(inflater, container, false)
        // The layout manager has to be set before the adapter, because the adapter's
        // onAttachedToRecyclerView installs its span lookup on whatever grid manager is present at
        // that moment; reversing these lines leaves every row one column wide.
        getBinding().spacedRecyclerView.layoutManager = GridLayoutManager(context, 2)
        getBinding().spacedRecyclerView.adapter = _adapter
        // Pull-to-refresh asks vm for the offer status again with isMember false.
        getBinding().swipeRefresh.setOnRefreshListener {
            refreshOffers()
        }

        // All four animation phases use the platform's short animation time, so inserts, moves and
        // removals after notifyDataSetChanged run at one speed.
        getBinding().spacedRecyclerView.itemAnimator =
            DefaultItemAnimator().apply {
                val duration = getBinding().root.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                moveDuration = duration
                addDuration = duration
                removeDuration = duration
                changeDuration = duration
            }
        // Called after the list, adapter and animator are configured, so an override sees a fully
        // set-up binding.
        onBindingReady(getBinding())
        return getBinding().root
    }

    /**
     * Requests offer status with isMember false; the stale-data path in render makes the same
     * request with isMember true.
     */
    private fun refreshOffers() {
        vm.showOfferStatus(
            adsSiteId = slpKey,
            adsNetworkId = slpSource,
            slpId = slpOrigin,
            isMember = false
        )
    }

    /**
     * Asks vm whether the back press only needs a data reload. If not, the callback disables
     * itself before calling onBackPressed, so the dispatcher passes the press on instead of
     * calling this callback again; it stays disabled until onCreateView enables it.
     */
    private val backPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The getter derives the name from the adapter state, so it is read once and the
                // same value feeds both comparisons and the call.
                val screenName = screenName
                val handled = vm.shouldReloadData(
                    slpId = slpOrigin,
                    screenName = screenName,
                    isShowingNarrowedOffers = screenName == narrowedOffersScreenName,
                    isShowingNarrowedProducts = screenName == narrowedProductsScreenName,
                    currentSLPData = vm.currentSlpData
                )

                if (handled) return
                isEnabled = false
                activity?.onBackPressed()
            }
        }

    /**
     * Overwrites all four cached fields at once; a null argument clears that field, so callers
     * pass vm.currentSlpData back in whenever the page data must be kept.
     */
    private fun updateViewModelData(
        slpData: OffersContract.PelbeVexData?,
        offers: List<Offer>?,
        products: List<PreviewProduct>?,
        slpName: String?
    ) {
        vm.currentSlpData = slpData
        vm.offersList = offers
        vm.productsList = products
        vm.slpName = slpName
    }

    /**
     * Stores the flag on vm as well, so onStart can reapply it to a recreated view.
     */
    private fun setSwipeRefreshEnabled(enabled: Boolean) {
        vm.narrowedFlag = enabled
        getBinding().swipeRefresh.isEnabled = enabled
    }


    /**
     * Reports a product view only when both the product and its id are non-null; carousels and
     * ProductViewHolder call this on bind, so an override that skips super loses this tracking.
     */
    protected open fun onProductBind(
        productView: View,
        product: PreviewProduct?,
    ) {
        if (product != null) {
            val productUUID = product.id
            if (productUUID != null) {
                AnalyticsClient.trackProductView(
                    screenName = screenName,
                    productId = productUUID,
                    pelbeVexPageId = slpOrigin
                )
            }
        }
    }


    /**
     * Drops the event subscription, so render is not called while stopped; onStart later replays
     * what vm cached and subscribes again.
     */
    override fun onStop() {
        adLoggingDelegate.clear()
        vm.clear()
        _disposables.clear()
        super.onStop()
    }


    /**
     * Also passes the fragment to the callback the application's binder returns for this class,
     * then builds the ad event reporter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The three names must be set here, before any callback calls screenName; reading a
        // lateinit early throws.
        normalScreenName = context.getString(R.string.sponsored_landing_screen_name)
        narrowedOffersScreenName = context.getString(R.string.narrowed_offers_screen_name)
        narrowedProductsScreenName = context.getString(R.string.narrowed_products_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(PelbeVexFragment::class).invoke(this)
        // The attribute map and screen name are passed as function values rather than computed
        // here, so the reporter can read the screen name that applies when it logs.
        adLoggingDelegate = create(
            slpKey,
            { mapOf(AnalyticsClient.sponsoredPageIdAttribute() to slpOrigin) },
            ::screenName
        )
    }

    private inner class TitleViewHolder(
        itemView: TextView,
    ) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * A null title shows as empty text, so a recycled TextView never keeps the previous title.
         */
        fun bindTitle(item: TitledEntry) {
            (itemView as TextView).text = item.title.orEmpty()
        }
    }

    /**
     * Carousel callback for each bound offer; single offer cells report the same coupon view from
     * onBindViewHolder instead.
     */
    protected open fun onStatefulOfferBind(
        offerView: View,
        offer: StatefulOffer,
    ) {
        AnalyticsClient.trackCouponView(
            screenName = screenName,
            offerId = offer.offer.id,
            pelbeVexPageId = slpOrigin
        )
    }
    /**
     * Builds a new factory on each call, and ProductViewHolder calls it on every bind, so
     * overrides should be cheap.
     */
    protected open fun createAdLoaderFactory(): PriceViewFactory {
        return CompactFenlaLor(requireContext(), ScenarioPriceFormatter(requireContext()))
    }

    /**
     * Every flag is tested on its own, so one event can trigger several branches in this fixed
     * order: refresh indicator, swipe enable, page data, narrowed offers, narrowed products, offer
     * states, clearing the narrowed list, reset, dialogs, status request, product action and offer
     * error. The event is forwarded to vm only after all of them.
     */
    fun render(event: OffersContract.Event) {
        if (event.isActive()) {
            // A null flag counts as false, so the spinner stops unless the event explicitly says
            // it is refreshing.
            getBinding().swipeRefresh.isRefreshing = event.toNullableFlag() == true
        }
        if (event.isNone()) {
            getBinding().swipeRefresh.setRefreshing(false)
        }

        // If an event sets both flags, the later call wins and swipe-to-refresh ends up disabled.
        if (event.isEmptyUpdate) {
            setSwipeRefreshEnabled(true)
        }
        if (event.hasNarrowedItems) {
            setSwipeRefreshEnabled(false)
        }
        if (event.hasDataUpdate) {
            // Throws IllegalStateException when the flag is set but the value is null; the other
            // nullable payloads below follow the same rule.
            val update = event.dataUpdate ?: error("Required value was null.")
            // Caching the page data also clears cached narrowed lists and the display name, so
            // onStart does not replay an older narrowed list over new data.
            updateViewModelData(update, null, null, null)
            _adapter.setData(update)
            focusInitialView()
        }

        if (event.hasOffers) {
            // Keeps the page data and replaces any cached product list with null, so a restart
            // replays the offers only.
            updateViewModelData(vm.currentSlpData, event.narrowedOffers, null, event.displayName)
            submitOffers(event.narrowedOffers)
            focusInitialView()
        }

        if (event.hasProducts) {
            updateViewModelData(vm.currentSlpData, null, event.narrowedProducts, event.displayName)
            submitProducts(event.narrowedProducts)
            focusInitialView()
        }

        if (event.hasOfferStateUpdateList) {
            // Duplicate offer ids keep the last state in the list. Stored on vm.quantities as
            // well, so onStart can push the merged states into the adapter again.
            val map = event.offerStates.associate { state -> state.offerId to state.walletState }
            vm.quantities.putAll(map)
            _adapter.updateOfferStates(map)
        }

        // Clearing the narrowed list returns the adapter to page data mode and restores the
        // data-mode grid ranges.
        if (event.isNarrowedEmpty()) {
            updateViewModelData(vm.currentSlpData, null, null, null)

            _adapter.clearSearch(true)
            focusInitialView()
        }

        // Drops every cached value and resets the adapter with a notify, so the list empties
        // before the status request further down is made.
        if (event.isStale2) {
            updateViewModelData(null, null, null, null)
            _adapter.reset(true)
        }
        // Each error branch first dismisses a dialog still showing; if several error flags are
        // set, the earlier dialogs are dismissed and only the tertiary one is kept in dialog.
        if(event.isErrorTypeTwo) {
            dismissDialog()
            dialog = createPrimaryDialog()
        }
        if(event.isErrorTypeThree) {
            dismissDialog()
            dialog = createSecondaryDialog()
        }
        if(event.isErrorTypeOne) {
            dismissDialog()
            dialog = createTertiaryDialog()
        }


        // Same request as refreshOffers but with isMember true, made after the reset above.
        if (event.isStale2) {
            vm.showOfferStatus(
                adsSiteId = slpKey,
                adsNetworkId = slpSource,
                slpId = slpOrigin,
                isMember = true
            )
        }

        if (event.hasProduct) {
            val product = event.product ?: error("Required value was null.")
            bindProductAction(
                product
            )
        }

        if (event.hasOfferId) {
            val offerId = event.offerId ?: error("Required value was null.")
            showErrorMessageFor(
                offerId
            )
        }

        vm.dispatchEvent(event)

    }


    /**
     * Only dismisses a showing dialog; the reference is kept until render replaces it.
     */
    protected fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }


    /**
     * Thin helpers over SparseIntArray: wrap returns the same instance, toKeyList lists keys in
     * index order, which SparseIntArray keeps ascending, and getValueForKey returns 0 for a
     * missing key.
     */
    object SlpArrays {
        fun wrap(backing: SparseIntArray) = backing

        fun toKeyList(array: SparseIntArray): List<Int> {
            return (0 until array.size()).map(array::keyAt)
        }

        fun getValueForKey(array: SparseIntArray, startPos: Int) = array.get(startPos)
    }

    /**
     * Stores the ranges on vm so onResume can apply them to a recreated view, then removes every
     * decoration and adds a vertical spacer plus one GridSpacingDecoration per range. A map key is
     * the first adapter position of a two-column run and its value the item count; for example
     * {2→3} covers positions 2 to 4.
     */
    fun applyGridSpacing(evenSpacingRanges: SparseIntArray) {
        vm.indexMap = evenSpacingRanges

        val spacePixels = resources.getDimensionPixelSize(R.dimen.slp_grid_gap)


        // Removing at index 0 until the count reaches zero clears decorations regardless of how
        // many earlier calls added.
        fun RecyclerView.dropDecorations() {
            while (itemDecorationCount > 0) {
                this.removeItemDecorationAt(0)
            }
        }

        fun RecyclerView.addDecorations() {
            val verticalSpacing = resources.getDimensionPixelSize(R.dimen.slp_vertical_spacing)
            val verticalSpacer = SpacingDecoration(verticalSpacing)
            addItemDecoration(verticalSpacer)
            for (start in SlpArrays.toKeyList(evenSpacingRanges)) {
                val count = SlpArrays.getValueForKey(evenSpacingRanges, start)
                // Inclusive end of the run: start 1 with count 5 gives end 5.
                val end = start + count - 1

                // This 16dp value becomes both the top and bottom spacing of the grid decoration.
                val margin = ContextUtils.dpToPx(context, 16)

                val manager = layoutManager
                // Only a two-span grid gets the column spacing; with any other layout manager just
                // the vertical spacer is added.
                if (manager is GridLayoutManager && manager.spanCount == 2) {
                    // even spacing for two-column ranges
                    addItemDecoration(GridSpacingDecoration(margin, margin, start, end, start, end, spacePixels))
                }
            }
        }

        with(getBinding().spacedRecyclerView) {

            dropDecorations()
            addDecorations()
        }
    }

    /**
     * Dismisses the dialog and unregisters the back callback before releasing the binding, so
     * neither can touch a view that is going away.
     */
    override fun onDestroyView() {
        dismissDialog()
        backPressedCallback.isEnabled = false
        backPressedCallback.remove()
        _binding = null
        super.onDestroyView()
    }


    /**
     * Called from render when an event carries a product.
     */
    protected abstract fun bindProductAction(product: PreviewProduct)

    /**
     * Called from render with the offer id carried by an error event.
     */
    protected abstract fun showErrorMessageFor(offerId: String)

    /**
     * Used for VIEW_TYPE_PRODUCT cells and by every carousel for its own items. The default
     * layout's root must be a ProductCompactView, because ProductViewHolder casts itemView to it
     * when binding.
     */
    protected open fun supplyProductViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ProductViewHolder(
            layoutInflater.inflate(R.layout.slp_compact_product, parent, false)
        )
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so off-screen
     * carousels are skipped here and pick up the new state from getOfferStateMap when they are
     * bound again.
     */
    protected open fun updateCarouselOffer(position: Int, statefulOffer: StatefulOffer) {
        val holder = getBinding().spacedRecyclerView.findViewHolderForAdapterPosition(position)
        if (holder !is CategoryPreviewViewHolder) {
            return
        }
        (holder.itemView as? CarouselView)?.updateOffer(statefulOffer)
    }

    /**
     * Updates only a visible OfferViewHolder in place; the adapter's stored item keeps its old
     * state, and onBindViewHolder merges the adapter's offer states again on the next bind.
     */
    protected open fun updateOfferView(position: Int, statefulOffer: StatefulOffer) {
        val holder = getBinding().spacedRecyclerView.findViewHolderForAdapterPosition(position)
        if (holder !is OfferViewHolder) {
            return
        }
        (holder.itemView as? OfferView)?.applyValues(state = statefulOffer.offerToDisplayMode())
    }

    private inner class ProductViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        fun bindCompactProduct(product: PreviewProduct, isStoreSelected: Boolean) {
            val compactView = itemView as ProductCompactView
            with(compactView) {
                // The bind callback routes to onProductBind for view tracking, and a click routes
                // to onProductClicked with the product id.
                bindProduct(product, createAdLoaderFactory(), isStoreSelected, { view, boundProduct ->
                    onProductBind(view, boundProduct)
                }) { productId: String, clickedProduct: PreviewProduct ->
                    onProductClicked(productId, clickedProduct)
                }
            }
        }
    }

    /**
     * Handles the three known compose holder kinds by setting the quick-cart expansion and click
     * handler and then binding; any other ComposeViewHolder falls through without being bound.
     */
    protected open fun bindProductToViewHolder(
        product: PreviewProduct,
        enableQuickCart: Boolean,
        composeViewHolder: ComposeViewHolder<PreviewProduct>
    ) {
        when (composeViewHolder) {
            is AndroidProductCompactViewHolder -> {
                composeViewHolder.expanded = enableQuickCart
                composeViewHolder.onClick = { clicked ->
                    onProductClicked(clicked)
                }
                composeViewHolder.bindViewHolder(product)
            }

            is ProductCompactViewHolder -> {
                composeViewHolder.isExpanded = enableQuickCart
                composeViewHolder.onClick = { clicked ->
                    onProductClicked(clicked)
                }
                composeViewHolder.bindViewHolder(product)
            }

            is DefaultComposeProductCompactViewHolder -> {
                composeViewHolder.setExpanded(enableQuickCart)
                composeViewHolder.setOnClick { clicked ->
                    onProductClicked(clicked)
                }
                composeViewHolder.bindViewHolder(product)
            }
        }
    }

    /**
     * Screen name reported to analytics; narrowed product or offer lists report their own names.
     */
    override val screenName: String get() {
        try {
            // In search mode a product item anywhere in the list selects the narrowed products
            // name, otherwise an offer item selects the narrowed offers name; the totals badge
            // alone leaves the normal name. Since both setNarrowed methods clear the search list
            // first, it never mixes products and offers.
            return when (_adapter.adapterMode()) {
                MODE_SEARCH -> {
                    if (_adapter.currentSearchItems().firstOrNull { it is SLPProductViewItem } != null) {
                        narrowedProductsScreenName
                    } else if (_adapter.currentSearchItems().firstOrNull { it is SLPOfferViewItem } != null) {
                        narrowedOffersScreenName
                    } else {
                        normalScreenName
                    }
                }
                else -> normalScreenName
            }
        } catch (e: Exception) {
            // Any exception while inspecting the adapter is logged and the normal screen name is
            // returned, so analytics calls from bind code do not fail on this getter.
            Logger.logError(
                throwable = e,
                attributes = mapOf("context" to "getting screen name for PelbeVex")
            )
            return normalScreenName
        }
    }


    /**
     * state is passed through as given; onOfferActionClicked converts an action into it with
     * stateToDisplayMode first.
     */
    override fun onOfferStateChanged(offerId: String, state: Int) {
        vm.showOffer(
            offerId = offerId,
            state = state,
            slpId = slpOrigin,
            screenName = screenName
        )
    }

    override fun onOfferClicked(offerId: String, offer: Offer?) {
        vm.openOffer(
            slpOrigin,
            screenName,
            offerId,
            offer
        )
    }

    /**
     * The carousel index plays no part; selection is handled exactly like a click.
     */
    override fun onOfferSelected(index: Int, offerId: String, offer: Offer?) {
        onOfferClicked(offerId, offer)
    }

    override fun onProductClicked(productId: String, product: PreviewProduct) {
        vm.showProductAdded(
            slpOrigin,
            screenName,
            product
        )
    }

    protected open fun isSearchActive(): Boolean =
        searchActive


    /**
     * The action is mapped with stateToDisplayMode and then treated as an offer state change.
     */
    override fun onOfferActionClicked(action: Int, offerId: String, offer: Offer?) {
        onOfferStateChanged(offerId, stateToDisplayMode(action))
    }

    override fun showsAdsInline(): Boolean = _showsAdsInline

    override fun onSeeMoreProducts(title: String, products: List<PreviewProduct>) {
        vm.showProducts(slpOrigin, screenName, products, title)
    }

    override fun onSeeMoreOffers(title: String, showingOffers: List<Offer>) {
        vm.showSlpOffers(slpOrigin, screenName, showingOffers, title)
    }

    /**
     * A product without an id is forwarded with an empty id string.
     */
    internal fun onProductClicked(product: PreviewProduct) {
        onProductClicked(product.id.orEmpty(), product)
    }

    /**
     * Decorations belong to the RecyclerView, so a recreated view has none until the ranges cached
     * on vm are applied again.
     */
    override fun onResume() {
        super.onResume()
        vm.indexMap?.let {
            applyGridSpacing(it)
        }
    }

    /**
     * Replays cached state in order: page data, then products, then offers. Each setNarrowed call
     * clears the search list first, so if both lists were cached the offers end up shown; empty
     * cached lists are ignored by those methods.
     */
    override fun onStart() {
        super.onStart()
        vm.currentSlpData?.let { _adapter.setData(it) }
        vm.productsList?.let { submitProducts(it) }
        vm.offersList?.let { submitOffers(it) }

        if(vm.currentSlpData != null || vm.productsList != null || vm.offersList != null) {
            focusInitialView()
        }
        // narrowedFlag stays null until setSwipeRefreshEnabled runs once, and then the current
        // enabled state of the view is left alone.
        vm.narrowedFlag?.let {
            setSwipeRefreshEnabled(it)
        }

        // Reapplies the offer states cached on vm before subscribing; updateOfferStates returns
        // early when the map is empty or changes nothing.
        _adapter.updateOfferStates(vm.quantities)
        // Rendering touches views, so events are observed on the main thread; the subscription
        // ends in onStop.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(_disposables)
        // The offer state request is made only after the subscription exists.
        vm.showOfferStateChange(slpKey, slpSource, slpOrigin)
    }

    private fun submitOffers(offers: List<Offer>) {
        _adapter.setNarrowedOffers(offers)
    }

    private fun submitProducts(products: List<PreviewProduct>) {
        _adapter.setNarrowedProducts(products)
    }

    protected open fun createTertiaryDialogPlaceholderGuard(): Unit = Unit

    /**
     * Adds verticalSize above and below product and offer carousels and only above the totals
     * badge; any other view type gets no offset from this decoration.
     */
    private class SpacingDecoration(
        @SuppressLint("SupportAnnotationUsage")
        @Dimension private val verticalSize: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            when (parent.getChildViewHolder(view).itemViewType) {
                VIEW_TYPE_PRODUCT_LIST, VIEW_TYPE_OFFER_LIST -> outRect.set(0, verticalSize, 0, verticalSize)
                VIEW_TYPE_TOTALS -> outRect.set(0, verticalSize, 0, 0)
            }
        }
    }


    // splits the horizontal gap of a two-column range between neighbouring items
    private class GridSpacingDecoration(
        @SuppressLint("SupportAnnotationUsage") @Dimension private val topSpacing: Int,
        @SuppressLint("SupportAnnotationUsage") @Dimension private val bottomSpacing: Int,
        private val start: Int,
        private val endCeiling: Int,
        private val firstRefInclusive: Int,
        private val lastRefInclusive: Int,
        private val gapSize: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The view's adapter position, compared against the inclusive run start..endCeiling.
            val adapterPosition = parent.getChildAdapterPosition(view)

            if (adapterPosition !in start..endCeiling) return

            val firstInclusive = firstRefInclusive
            val lastInclusive = lastRefInclusive

            // A negative reference position or a gap of zero or less leaves the offsets untouched.
            if (!(firstInclusive >= 0 && lastInclusive >= 0 && gapSize > 0)) {
                return
            }

            // True when the run holds an odd number of items. Run 1..5 has a difference of 4, so
            // five items and the last row holds only position 5; run 1..4 gives false, and
            // positions 3 and 4 both sit on the last row.
            val isEvenPack = (lastInclusive - firstInclusive) % 2 == 0
            // Parity relative to the first position decides the column: first, first+2 and so on
            // are left cells. This holds because a full-span totals badge precedes every run, so
            // the run starts on a new row.
            val isEven = (adapterPosition - firstInclusive) % 2 == 0
            // A third of the width left after two gaps. With width 1080 and gap 24: (1080 − 48) /
            // 3 = 344, so a left cell gets left 344 and right 172, and a right cell the reverse.
            val itemWidth = ((parent.width - gapSize * 2) / 3f).roundToInt()
            // The first row holds the first two positions of the run.
            val firstInList = adapterPosition == firstInclusive || adapterPosition == firstInclusive + 1
            val lastInList =
                adapterPosition == lastInclusive || (isEvenPack.not() && adapterPosition == lastInclusive - 1)

            with(outRect) {
                // Inner rows get half spacing on each side, so two neighbouring rows add up to one
                // full spacing while the outer edges of the run get the full value.
                top = if (firstInList.not()) topSpacing / 2 else topSpacing
                bottom = if (lastInList.not()) bottomSpacing / 2 else bottomSpacing
                left = if (isEven) itemWidth else itemWidth / 2
                right = if (isEven) itemWidth / 2 else itemWidth
            }
        }

    }

    /**
     * Reports scroll depth for the two carousel kinds, with an empty title when none is set; the
     * when is exhaustive over the sealed SlpListItem, so a new list item type must be added here.
     */
    fun trackListItemSeen(slpItem: SlpListItem, maxDepth: Int, totalCount: Int) {
        when(slpItem) {
            is SLPProductListViewItem -> {
                AnalyticsClient.trackProductListScroll(
                    screenName = screenName,
                    listTitle = slpItem.title.orEmpty(),
                    totalCount = totalCount,
                    scrollDepthPercent = maxDepth,
                    pelbeVexPageId = slpOrigin
                )

            }
            is SLPOfferListViewItem -> {
                AnalyticsClient.trackOfferListScroll(
                    screenName = screenName,
                    listTitle = slpItem.title.orEmpty(),
                    totalCount = totalCount,
                    scrollDepthPercent = maxDepth,
                    pelbeVexPageId = slpOrigin
                )

            }
        }
    }

    /**
     * Holds two item lists: displayItems built from the page data and searchItems for a narrowed
     * list, which is shown while non-empty. Every position lookup, count and id goes through
     * adapterMode, so both lists must only change together with a notify.
     */
    private inner class SlpAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The last page data accepted by setData; its equality check skips rebuilding for equal
         * data.
         */
        private var currentData: OffersContract.PelbeVexData? = null
        private val displayItems: MutableList<SlpItem> = mutableListOf()
        /**
         * Locally known state per offer id; getOfferStateMap and onBindViewHolder merge it over
         * the page's own states. Cleared by reset.
         */
        private val offerStates: MutableMap<String, Int> = mutableMapOf()
        /**
         * Totals badge followed by narrowed products or offers; non-empty switches the adapter
         * into search mode.
         */
        private val searchItems: MutableList<SlpItem> = mutableListOf()
        /**
         * Two-column ranges of the page data; clearSearch applies these again when the narrowed
         * list goes away.
         */
        private var spacingRanges: SparseIntArray = SlpArrays.wrap(SparseIntArray())
        /**
         * Ranges for the narrowed list, replaced by updateSpacing and emptied by reset and
         * clearSearch.
         */
        private var pendingSpacing: SparseIntArray = SlpArrays.wrap(SparseIntArray())
        private val spanCount = 2

        /**
         * With stable ids, getItemId must give the same id for the same item across
         * notifyDataSetChanged so holders and animations can be matched.
         */
        init {
            setHasStableIds(true)
        }

        /**
         * Throws in MODE_NONE, which is not reached from RecyclerView because getItemCount returns
         * 0 in that mode.
         */
        private fun getItemAt(position: Int): SlpItem {
            return when (val mode = adapterMode()) {
                MODE_DATA -> {
                    displayItems[position]
                }
                MODE_SEARCH -> {
                    searchItems[position]
                }
                else -> {
                    throw IllegalStateException("unknown adapter mode: $mode or no data")
                }
            }
        }

        /**
         * Returns the live list of the current mode, or an empty list when there is no data.
         */
        private fun getItems(): List<SlpItem> {
            return when (adapterMode()) {
                MODE_DATA -> {
                    displayItems
                }
                MODE_SEARCH -> {
                    searchItems
                }
                else -> {
                    emptyList()
                }
            }
        }


        // offer states of the current data, with any locally updated purchase states applied
        private fun getOfferStateMap(): Map<String, StatefulOffer> {
            // Local purchase states override the stateId of matching entries in currentData.
            // Offers present only in offerStates are not added. With no currentData the map is
            // empty.
            return if (offerStates.isNotEmpty()) {
                // Builds a new map on every call. Example: the page has A and B, and offerStates
                // holds {A→3, C→2}; the result keeps B as given, gives A stateId 3, and leaves out
                // C.
                currentData?.statefulOffersMap?.map {
                    it.key to (
                        if (offerStates[it.key] == null) {
                            it.value
                        } else {
                            // The map lookup was just checked to be non-null, so the !! cannot
                            // throw here.
                            it.value.copy(stateId = offerStates[it.key]!!)
                        }
                        )
                }?.toMap().orEmpty()
            } else {
                currentData?.statefulOffersMap.orEmpty()
            }
        }

        /**
         * Replaces only the search-mode ranges. A narrowed list of 5 offers puts the badge at 0
         * and offers at 1 to 5, giving {1→5}; spacingRanges stays as it was for a later
         * clearSearch.
         */
        private fun updateSpacing(index: Int, total: Int) {
            pendingSpacing = SlpArrays.wrap(
                SparseIntArray(1).apply {
                    put(index, total)
                }
            )
            applyGridSpacing(pendingSpacing)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Title rows get 16dp side and 8dp vertical margins and the page background
                // colour.
                VIEW_TYPE_TITLE -> {
                    TextView(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT
                        ).apply {
                            val hSpacing = ContextUtils.dpToPx(context, 16)
                            val vSpacing = ContextUtils.dpToPx(context, 8)
                            setMargins(hSpacing, vSpacing, hSpacing, vSpacing)
                        }
                        setBackgroundColor(this.resources.getColor(R.color.slp_background))
                    }.let {
                        TitleViewHolder(it)
                    }
                }
                VIEW_TYPE_AD -> {
                    FrameLayout(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            MATCH_PARENT,
                            WRAP_CONTENT
                        )
                    }.let {
                        // The ad holder receives the fragment as its listener.
                        AdViewHolder(it, this@PelbeVexFragment)
                    }
                }

                // Both carousel kinds share one holder type; its callbacks go through the
                // fragment's open methods, so overrides of onProductBind, onStatefulOfferBind,
                // supplyProductViewHolder and bindProductToViewHolder also apply inside carousels.
                VIEW_TYPE_PRODUCT_LIST,
                VIEW_TYPE_OFFER_LIST -> {
                    CarouselView(parent.context).apply {
                        setOnBind { view, product ->
                            this@PelbeVexFragment.onProductBind(view, product)
                        }
                        setOnBindOffer { view, statefulOffer ->
                            this@PelbeVexFragment.onStatefulOfferBind(view, statefulOffer)
                        }
                        setSupplyProductViewHolder { parent, viewType ->
                            this@PelbeVexFragment.supplyProductViewHolder(parent, viewType)
                        }
                        setOnBindCompose { product, enableQuickCart, composeViewHolder ->
                            this@PelbeVexFragment.bindProductToViewHolder(
                                product = product,
                                enableQuickCart = enableQuickCart,
                                composeViewHolder = composeViewHolder
                            )
                        }
                        setInteractionListener(this@PelbeVexFragment)
                        setBackgroundColor(resources.getColor(R.color.slp_background))
                    }.let { carouselView ->
                        CategoryPreviewViewHolder(carouselView)
                    }
                }
                // The holder's concrete class, which an override may change, decides which branch
                // of onBindViewHolder binds it.
                VIEW_TYPE_PRODUCT -> {
                    supplyProductViewHolder(parent, viewType)
                }

                VIEW_TYPE_TOTALS -> {
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.slp_totals, parent, false)
                        .apply {
                            val bgColorInt = this.resources.getColor(R.color.slp_background)
                            setBackgroundColor(bgColorInt)
                        }.let {
                        CountBadgeViewHolder(it)
                    }
                }

                VIEW_TYPE_OFFER -> {
                    OfferView(parent.context).let {
                        OfferViewHolder(it)
                    }
                }

                else -> throw IllegalStateException("Unknown view type: $viewType")
            }

        /**
         * Calls clearSearch without a notify so the list is notified at most once. With notify,
         * both range arrays are emptied and applied, which removes every grid decoration; setData
         * passes false and applies its own ranges afterwards.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun reset(notify: Boolean) {
            currentData = null

            offerStates.clear()
            displayItems.clear()

            clearSearch(false)

            if (notify) {
                pendingSpacing = SlpArrays.wrap(SparseIntArray())
                spacingRanges = pendingSpacing
                applyGridSpacing(spacingRanges)

                notifyDataSetChanged()
            }
        }

        /**
         * Empties the narrowed list and, with notify, applies the page-data ranges again so the
         * grid spacing fits what MODE_DATA shows.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun clearSearch(notify: Boolean) {
            searchItems.clear()

            if (notify) {
                pendingSpacing = SlpArrays.wrap(SparseIntArray())
                applyGridSpacing(spacingRanges)
                notifyDataSetChanged()
            }
        }

        fun adapterMode(): Int {
            return when {
                searchItems.isNotEmpty() -> MODE_SEARCH
                currentData != null -> MODE_DATA
                else -> MODE_NONE
            }
        }

        /**
         * An empty list returns at once, leaving any current narrowed list in place. Each offer
         * takes its merged state from the page data when present, otherwise a new unclaimed state.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setNarrowedOffers(offers: List<Offer>) {
            if (offers.isEmpty()) return
            clearSearch(false)
            val entries =
                offers.map { offer ->
                    SLPOfferViewItem(getOfferStateMap()[offer.id] ?: StatefulOffer(offer, Offer.getUnclaimedOrdinal()))
                }
            // The totals badge goes first, so the offers start at position 1, which is the range
            // key passed to updateSpacing.
            searchItems.addAll(listOf<SlpItem>(SLPTotalsViewItem(offers.size, R.plurals.slp_offer_count)).plus(entries))

            updateSpacing(1, offers.size)

            notifyDataSetChanged()
        }

        /**
         * Same layout as the offers version: badge at 0, products from 1, and an empty list
         * changes nothing.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setNarrowedProducts(products: List<PreviewProduct>) {
            if (products.isEmpty()) {
                return
            }
            clearSearch(false)
            val entries =
                products.map { product -> SLPProductViewItem(product) }
            searchItems.addAll(listOf<SlpItem>(SLPTotalsViewItem(products.size, R.plurals.slp_product_count)).plus(entries))

            updateSpacing(1, products.size)

            notifyDataSetChanged()

        }

        /**
         * Rebuilds displayItems from scratch. The reset without notify also clears offerStates, so
         * getOfferStateMap returns the page's own states while offers are built below.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setData(newData: OffersContract.PelbeVexData) {
            if (newData == currentData) return

            reset(false)
            currentData = newData
            // running position of the items added so far; keys of the spacing ranges
            var itemCount = 0
            // Maps the first position of each two-column run to its item count.
            val spacing = SparseIntArray()


            // When search is inactive, title entries are removed before flattening, so they never
            // take a position in the count.
            val items = newData.pelbeVex.items
                .filterNot { !isSearchActive() && it is TitledEntry }
                .flatMap { slpItem ->
                    when (slpItem) {
                        is TitledEntry -> {
                            itemCount++
                            listOf<SlpItem>(SLPTitleViewItem(slpItem))
                        }
                        is TaggedProduct -> {
                            // A TaggedProduct becomes an offer carousel built from its tags; tags
                            // with no matching offer are dropped, and the carousel is added even
                            // if none remain.
                            val uuids = slpItem.tags
                            val offersFromTag = uuids.mapNotNull { newData.pelbeVex.getOffer(it) }
                            itemCount++
                            listOf<SlpItem>(SLPOfferListViewItem(slpItem.title, offersFromTag))
                        }
                        is ProductListItem -> {
                            // Product ids with no matching product are dropped; the carousel is
                            // added even when the list ends up empty.
                            val ids = slpItem.productIds
                            val products = ids.mapNotNull { newData.pelbeVex.getProduct(it) }
                            itemCount++
                            listOf<SlpItem>(SLPProductListViewItem(slpItem.title, products))
                        }
                        is KeywordProduct -> {
                            // Trace: one title at 0 leaves itemCount 1; a group of 3 products puts
                            // its badge at 1, pre-increments to 2, stores {2→3}, and the products
                            // take 2, 3 and 4, leaving itemCount 5. An empty result adds neither
                            // badge nor range.
                            val byKeyword = newData.pelbeVex.getProductsByIds(slpItem.keywords.toSet())
                            if (byKeyword.isNotEmpty()) {
                                val badgeItem =
                                    SLPTotalsViewItem(byKeyword.size, R.plurals.slp_product_count)
                                // the range starts right after the totals item
                                spacing.put(++itemCount, byKeyword.size)
                                listOf<SlpItem>(badgeItem) + byKeyword.onEach { itemCount++ }.map { SLPProductViewItem(it) }
                            } else {
                                emptyList()
                            }
                        }
                        is DescribedItem -> {
                            // The entry's description is used as the ad id; an unknown ad is
                            // skipped and takes no position.
                            val ad = newData.pelbeVex.getAdById(slpItem.description)
                            if (ad == null) {
                                emptyList()
                            } else {
                                itemCount++
                                listOf<SlpItem>(SLPAdViewItem(ad))
                            }
                        }
                        is TaggedOffer -> {
                            // Same badge-and-run layout as keyword products, with each offer's
                            // state taken from the page data or set to unclaimed.
                            val byKeyword = newData.pelbeVex.getOffersByIds(slpItem.tags.toSet())
                            if (byKeyword.isNotEmpty()) {
                                val badgeItem =
                                    SLPTotalsViewItem(byKeyword.size, R.plurals.slp_offer_count)
                                spacing.put(++itemCount, byKeyword.size)

                                listOf<SlpItem>(badgeItem) + byKeyword.onEach { itemCount++ }.map {
                                    val statefulOffer = getOfferStateMap()[it.id] ?: StatefulOffer(it, Offer.getUnclaimedOrdinal())
                                    SLPOfferViewItem(statefulOffer)
                                }
                            } else {
                                emptyList()
                            }
                        }

                        else -> {
                            // Unknown entry types are logged and skipped, taking no position.
                            Logger.warn(
                                "unexpected SLPItem",
                                attributes = mapOf(
                                    "context" to "adding slp item to SLP",
                                    "class" to slpItem.javaClass.name
                                )
                            )
                            emptyList()
                        }
                    }
                }
            // Positions counted above match indexes in displayItems only because every branch
            // increments itemCount once per item it returns.
            displayItems.addAll(items)


            // Data-mode ranges are kept for clearSearch and applied at once together with the
            // notify.
            spacingRanges = SlpArrays.wrap(spacing)

            applyGridSpacing(spacingRanges)
            notifyDataSetChanged()
        }


        /**
         * Merges new states and refreshes only rows currently laid out. Empty input, or input that
         * leaves offerStates unchanged, returns early; for example, {A→1} arriving when A is
         * already 1 does nothing.
         */
        fun updateOfferStates(offerUpdates: Map<String, Int>) {
            if (offerUpdates.isEmpty()) {
                return
            }
            val oldMap = offerStates.toMap()
            this.offerStates.putAll(offerUpdates)
            if (oldMap == offerStates) {
                return
            }
            // Computed after putAll, so it already carries the new states; carousel offers missing
            // from the page data have no entry and are skipped.
            val previousOfferMap = getOfferStateMap()
            getItems().forEachIndexed { index, slpItem ->
                when (slpItem) {
                    is SLPOfferViewItem -> {
                        val updatesStatus = offerUpdates[slpItem.statefulOffer.offer.id]
                        // A single offer cell is refreshed only when its state really differs from
                        // the one stored in its item.
                        if (updatesStatus != null && updatesStatus != slpItem.statefulOffer.stateId) {
                            updateOfferView(index, slpItem.statefulOffer.copy(stateId = updatesStatus))
                        }
                    }

                    is SLPOfferListViewItem -> {
                        // A carousel holding several updated offers gets one update call per
                        // offer, all at the same position.
                        slpItem.offers.forEach {
                            val updatedOfferStatus = offerUpdates[it.id]
                            if (updatedOfferStatus != null) {
                                val statefulOffer = previousOfferMap[it.id]
                                if (statefulOffer != null) {
                                    updateCarouselOffer(position = index, statefulOffer = statefulOffer)
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }

        /**
         * MODE_NONE reports 0, which keeps RecyclerView from calling getItemAt when there is no
         * data.
         */
        override fun getItemCount(): Int {
            return when (val mode = adapterMode()) {
                MODE_NONE -> {
                    0
                }
                MODE_DATA -> {
                    displayItems.size
                }
                MODE_SEARCH -> {
                    searchItems.size
                }

                else -> {
                    throw IllegalStateException("unknown adapter mode: $mode")
                }
            }
        }

        // the low three bits carry the item kind
        override fun getItemId(position: Int): Long {
            // The hash is shifted left 3 and the kind tag 0 to 6 added; shl clears the low 3 bits,
            // so the tag survives even for negative hashes: −1 shl 3 is −8, plus 6 is −2, whose
            // low bits are 110. A null title gives id 0.
            return when (val item = getItemAt(position)) {
                is SLPTitleViewItem -> (item.slpTitleItem.title?.hashCode() ?: 0).toLong() shl 3
                is SLPAdViewItem -> (item.wrapper.hashCode().toLong() shl 3) + 1L
                is SLPProductListViewItem -> (item.hashCode().toLong() shl 3) + 2L
                is SLPOfferListViewItem -> 3L + (item.hashCode().toLong() shl 3)
                is SLPTotalsViewItem -> (item.hashCode().toLong() shl 3) + 4L
                is SLPProductViewItem -> (item.productSummary.hashCode().toLong() shl 3) + 5L
                is SLPOfferViewItem -> (item.statefulOffer.hashCode().toLong() shl 3) + 6L
            }

        }

        /**
         * The when is exhaustive over the sealed SlpItem, so a new item class fails to compile
         * here until it is given a view type.
         */
        override fun getItemViewType(position: Int): Int {
            return when (getItemAt(position)) {
                is SLPTitleViewItem -> VIEW_TYPE_TITLE
                is SLPAdViewItem -> VIEW_TYPE_AD
                is SLPProductListViewItem -> VIEW_TYPE_PRODUCT_LIST
                is SLPOfferListViewItem -> VIEW_TYPE_OFFER_LIST
                is SLPTotalsViewItem -> VIEW_TYPE_TOTALS
                is SLPProductViewItem -> VIEW_TYPE_PRODUCT
                is SLPOfferViewItem -> VIEW_TYPE_OFFER
            }
        }

        /**
         * Single products and offers take one of the two columns and every other row spans both.
         * The lookup is installed only if a grid manager is already set when the adapter is
         * attached.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            layoutManager?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (getItemAt(position)) {
                            is SLPProductViewItem,
                            is SLPOfferViewItem,
                                -> 1
                            else -> 2
                        }
                    }
                }
        }

        /**
         * Offer cells merge offerStates over the item's stored state on each bind and report a
         * coupon view on every bind, including rebinds. A non-offer holder at an offer position is
         * skipped, while the other item types throw on a holder mismatch.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = getItemAt(position)) {
                is SLPOfferViewItem -> {
                    if (holder is OfferViewHolder) {
                        val statusBasedOnMap = offerStates[item.statefulOffer.offer.id]
                        val updatedOffer = if (statusBasedOnMap != null && statusBasedOnMap != item.statefulOffer.stateId) {
                            item.statefulOffer.copy(stateId = statusBasedOnMap)
                        } else {
                            item.statefulOffer
                        }

                        holder.bindOffer(updatedOffer, this@PelbeVexFragment)

                        AnalyticsClient.trackCouponView(
                            screenName = screenName,
                            offerId = updatedOffer.offer.id,
                            pelbeVexPageId = slpOrigin
                        )
                    }
                }

                is SLPTitleViewItem -> {
                    checkNotNull(holder as? TitleViewHolder) {
                        "holder for item at position $position was ${holder::class}; expected SLPTitleRecyclerViewHolder"
                    }.bindTitle(item.slpTitleItem)
                }

                is SLPAdViewItem -> {
                    // The ad receives the merged offer state map, so local purchase states also
                    // show inside ads.
                    checkNotNull(holder as? AdViewHolder) {
                        "holder for item at position $position was ${holder::class}; expected AdViewHolder"
                    }.bind(
                        item.wrapper,
                        getOfferStateMap(),
                        adLoggingDelegate
                    )
                    AnalyticsClient.trackHeroView(
                        screenName = screenName,
                        adId = item.wrapper.identity.adId,
                        pelbeVexPageId = slpOrigin
                    )

                }

                is SLPProductListViewItem -> {
                    // Quick cart is enabled only when the page data reports a store number; with
                    // no page data it is off.
                    checkNotNull(holder as? CategoryPreviewViewHolder) {
                        "holder for item at position $position was ${holder::class}; expected CategoryPreviewViewHolder"
                    }.bindProducts(
                        item.title.orEmpty(),
                        adLoggingDelegate,
                        item.products,
                        currentData?.hasStoreNumber() == true
                    ) { maxDepth, totalCount ->
                        trackListItemSeen(item, maxDepth, totalCount)
                    }
                    // The carousel indicator is hidden when there are fewer than two items: one
                    // product gives GONE and two give VISIBLE.
                    holder.itemView.findViewById<ImageView>(R.id.carousel_indicator)
                        ?.visibility = if (item.products.size < 2) {
                        GONE
                    } else {
                        VISIBLE
                    }
                }

                is SLPOfferListViewItem -> {
                    checkNotNull(holder as? CategoryPreviewViewHolder) {
                        "holder for item at position $position was ${holder::class}; expected CategoryPreviewViewHolder"
                    }.bindOffers(
                        item.title.orEmpty(),
                        adLoggingDelegate,
                        item.offers,
                        getOfferStateMap()
                    ) { maxDepth, totalCount ->
                        trackListItemSeen(item, maxDepth, totalCount)
                    }
                    holder.itemView.findViewById<ImageView>(R.id.carousel_indicator)
                        ?.visibility = if (item.offers.size < 2) {
                        GONE
                    } else {
                        VISIBLE
                    }
                }

                is SLPTotalsViewItem -> {
                    checkNotNull(holder as? CountBadgeViewHolder) {
                        "holder for item at position $position was ${holder::class}; expected CountAndStateRecyclerViewHolder"
                    }.bindCount(item.count, item.pluralRes, R.string.slp_count_label, showOverflow = false)
                }

                is SLPProductViewItem -> {
                    // Compose holders report the product view here with an empty id when it is
                    // missing; ProductViewHolder relies on the onProductBind callback it passes to
                    // bindProduct instead.
                    when (holder) {
                        is DefaultComposeProductCompactViewHolder -> {
                            bindProductToViewHolder(
                                product = item.productSummary,
                                enableQuickCart = currentData?.hasStoreNumber() == true,
                                composeViewHolder = holder
                            )
                            AnalyticsClient.trackProductView(
                                screenName = screenName,
                                productId = item.productSummary.id.orEmpty(),
                                pelbeVexPageId = slpOrigin
                            )
                        }

                        is AndroidProductCompactViewHolder -> {
                            bindProductToViewHolder(
                                product = item.productSummary,
                                enableQuickCart = currentData?.hasStoreNumber() == true,
                                composeViewHolder = holder
                            )
                            AnalyticsClient.trackProductView(
                                screenName = screenName,
                                productId = item.productSummary.id.orEmpty(),
                                pelbeVexPageId = slpOrigin
                            )
                        }

                        is ProductViewHolder -> {
                            holder.bindCompactProduct(item.productSummary, currentData?.hasStoreNumber() == true)
                        }
                        else -> {
                            throw IllegalStateException(
                                "holder for item at position $position was ${holder::class}; expected ProductViewHolder or DefaultComposeProductCompactViewHolder"
                            )
                        }
                    }
                }
            }
        }

        /**
         * Returns the adapter's own list without copying; screenName only reads it.
         */
        fun currentSearchItems(): List<SlpItem> {
            return searchItems
        }
    }

    /**
     * A data class, so equal titles and product lists give equal hash codes and therefore the same
     * stable id.
     */
    data class SLPProductListViewItem(
        val title: String?,
        val products: List<PreviewProduct>,
    ) :
        SlpListItem

    /**
     * Inline value classes compare and hash by the value they wrap, so getItemId sees the
     * product's own hash.
     */
    @JvmInline
    value class SLPProductViewItem(
        val productSummary: PreviewProduct,
    ) :
        SlpItem

    /**
     * Sealed, so the when expressions in getItemId, getItemViewType and onBindViewHolder must
     * cover every implementation.
     */
    sealed interface SlpItem

    /**
     * Count and plurals resource for the badge that precedes each two-column run.
     */
    data class SLPTotalsViewItem(
        val count: Int,
        @PluralsRes val pluralRes: Int,
    ) :
        SlpItem

    @JvmInline
    value class SLPOfferViewItem(
        val statefulOffer: StatefulOffer,
    ) :
        SlpItem

    /**
     * Sealed subtype for the two carousel items, the only kinds trackListItemSeen reports on.
     */
    sealed interface SlpListItem :
        SlpItem

    data class SLPOfferListViewItem(
        val title: String?,
        val offers: List<Offer>,
    ) :
        SlpListItem

    /**
     * Wraps an ad found by id during setData; entries whose ad is missing never become items.
     */
    @JvmInline
    value class SLPAdViewItem(val wrapper: ResolvableAd) : SlpItem

    @JvmInline
    value class SLPTitleViewItem(
        val slpTitleItem: TitledEntry,
    ) : SlpItem
}
