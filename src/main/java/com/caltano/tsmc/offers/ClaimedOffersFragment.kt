/*
 * Shows claimed offers and rebates in one grid list with category filtering, pull to refresh,
 * error dialogs and a lifetime savings amount. A presenter (vm) emits OffersContract events, which
 * onStart subscribes to on the main thread. render applies each flag of an event to the views and
 * the adapter, then passes the event back to the presenter. Rebates come from a separate view
 * model whose state flow is collected into the same adapter, and selecting a rebate opens a
 * details navigation host. onAttach builds the adapter before onCreateView needs it, onStop tears
 * down what onStart subscribes, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.caltano.tsmc.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsClient
import app.core.OffersContract
import com.caltano.feature.offers.ui.android.rx.TextItemHorizontalSelectorView
import app.session4.BaseApplication
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.logException
import app.navigation.NavigationHost
import offers.adapter.BaseOfferFragment
import offers.adapter.OfferUiActions
import offers.adapter.OffersActionViewHolder
import offerlist.OffersHeaderViewHolder
import offers.adapter.setupRecyclerView
import app.offers4.Offer
import offerscreen.ClaimedOffersBinding
import app.offer.codec.StatefulOffer
import app.offer.codec.getClaimedOrdinal
import offerviews.FooterBinding
import offerviews.NoOffersBinding
import offerviews.OffersHeaderBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qualifiers.rebatesNavigationController
import rebates.navigation.RebatesDestination
import rebates.navigation.RebatesExternalEvent
import cashback.viewmodel.RedeemScreenViewModel
import app.rebates2.Rebate
import rebates2.RebatesRoute
import rebates2.addRebatesNavigation
import rebates2.handleNavigationEvent
import app.rebate2.RebateAction
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import app.databinding.RebatesHolderBinding
import app.databinding.SortByWithCountBinding
import rx.addTo
import app.ui.StickyHeaderDecoration
import sysnify.com.luckyrelationshop.R
import app.offerdetails.OfferDetailsViewModel
import app.offerdetails.OffersCountViewHolder
import app.offerdetails.TaxonomyNodeTextItem
import app.offerdetails.TaxonomySelectionPresenter
import app.offerdetails.getDefaultTaxonomyNode
import app.offers5.AvailableTaxonomyNodes
import taxonomynodes.logOfferClicked
import app.offers5.selectedNameOrDefault
import app.android.dpToPx
import uiutils.formatTime
import extensions.hide
import app.android.setOnDebouncedClickListener
import java.text.NumberFormat
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Locale

abstract class ClaimedOffersFragment : BaseOfferFragment(),
    TextItemHorizontalSelectorView.OnTextItemSelectedListener {

    /**
     * Presenter for taxonomy selection, refresh and offer clicks. It is lateinit and not assigned
     * in this class, so it must be set before onStart or before any listener wired in onCreateView
     * fires.
     */
    lateinit var vm: TaxonomySelectionPresenter

    /**
     * Non-null only while the view exists; onDestroyView sets it back to null so the fragment
     * stops holding the view hierarchy.
     */
    private var binding: ClaimedOffersBinding? = null

    /**
     * Throws outside the view lifetime instead of returning null, so render and other callers must
     * only run while the view exists.
     */
    val requireBinding: ClaimedOffersBinding
        get() = binding ?: error("Must access between onCreateView and onDestroyView")

    /**
     * Holds the offer count from the latest event that carried offers; it is 0 until then.
     */
    private var countState: MutableState<Int> = mutableStateOf(0)

    protected val offersViewModel by viewModel<OfferDetailsViewModel>()

    private val disposables = CompositeDisposable()

    private lateinit var _screenName: String
    /**
     * Only one error dialog is tracked at a time; each new error dismisses the previous one before
     * replacing it.
     */
    private var activeDialog: AlertDialog? = null

    /**
     * A subclass sets this to show the clipped count banner instead of the plain offers header
     * whenever there are offers.
     */
    protected open val isClippedCountVisible: Boolean = false

    /**
     * Navigation controller chosen by the rebatesNavigationController qualifier, resolved lazily
     * under a lock and passed to the rebate details host.
     */
    private val navigator by inject<NavigationHost>(
        rebatesNavigationController,
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Overwritten by each event that carries a taxonomy node id.
     */
    private var pendingMessage: String? = null

    /**
     * Collects rebate view state into the adapter. onStart starts it, and onStop cancels it and
     * sets it to null so a later onStart can launch a fresh one.
     */
    private var rebatesJob: Job? = null

    /**
     * Built in onAttach, which runs before onCreateView, because onCreateView sets it on the
     * RecyclerView and the sticky header decoration.
     */
    private lateinit var adapter: ClaimedOffersAdapter

    private val rebatesViewModel: RedeemScreenViewModel by viewModel()

    /**
     * Only taxonomy node items reach the presenter; any other selector item is ignored.
     */
    override fun onTextItemSelected(textItem: TextItemHorizontalSelectorView.TextItem) {
        if (textItem is TaxonomyNodeTextItem) {
            vm.onTaxonomyNodeSelected(textItem.taxonomyNode)
        }
    }

    /**
     * Applies every flag of one event independently, so a single event can both update the list
     * and show a dialog. Flags run in a fixed order, which matters when two flags touch the same
     * view: if both taxonomy flags are set, the flipper ends on child 0. Values behind a set flag
     * are read with checkNotNull and throw if missing. Must run on the main thread while the view
     * exists.
     */
    internal fun render(event: OffersContract.Event) {
        with(event) {
            if (hasShowOfferDetails) {
                showOfferDetails(checkNotNull(showOfferDetailsId))
            }
            if (isHideOfferDetails) {
                // Hiding offer details is handled by asking the subclass to retry loading.
                onRetryRequested()
            }
            if (hasTaxonomyNodeId) {
                pendingMessage = checkNotNull(taxonomyNodeId)
            }
            // A non-null refresh flag drives the spinner, and an event for which isNone is true
            // forces it off.
            if (toNullableFlag() != null) {
                val isActive = checkNotNull(toNullableFlag())
                requireBinding.swipeRefresh.isRefreshing = isActive
            }
            if (isNone()) {
                requireBinding.swipeRefresh.setRefreshing(false)
            }
            if (hasOffers) {
                // checkNotNull on the next line throws if the flag is set without a list, even
                // though the count alone would fall back to 0.
                countState.value = offers?.size ?: 0
                adapter.setOffers(checkNotNull(offers))
            }
            // Each error kind first dismisses any showing dialog, so only the newest error dialog
            // stays on screen and in activeDialog.
            if (isTooManyRequestsError) {
                dismissDialog()
                activeDialog = createTooManyRequestsDialog()
            }
            if (isOtherError) {
                dismissDialog()
                activeDialog = createOtherErrorDialog()
            }
            if (isNetworkError) {
                dismissDialog()
                activeDialog = createNetworkErrorDialog()
            }
            if (hasLastUpdateTime) adapter.setUpdatedAt(checkNotNull(lastUpdateTime))
            // An empty list makes the adapter show the no-offers row instead of offer cells.
            if (showNoResults) adapter.setOffers(emptyList())

            // Child 1 shows when taxonomy nodes are unavailable and child 0 when they are present.
            if (hasUnavailableTaxonomyNodes) {
                requireBinding.flipper.setDisplayedChild(1)
            }
            if (hasTaxonomyNodes) {
                requireBinding.flipper.setDisplayedChild(0)
            }
            if (hasAvailableTaxonomyNodes) {
                renderOffers(checkNotNull(availableTaxonomyNodes))
            }
            if (hasLifetimeSaving) {
                // The saving is parsed with toInt and divided by 100 before US currency
                // formatting, so 1234 becomes 12.34 and shows as $12.34. A value that does not
                // parse is logged and the previous text stays.
                try {
                    val amount = checkNotNull(lifetimeSaving).toInt()
                    val decimalAmount = NumberFormat.getCurrencyInstance(Locale.US)
                        .format(amount / 100.0f)
                    requireBinding.savingsSection.amountText.text = decimalAmount
                } catch (ex: NumberFormatException) {
                    logException(
                        ex,
                        "Updating Clipped Savings in clipped coupon screen"
                    )
                }
            }
            // The presenter receives the event only after the views are updated.
            vm.dispatchEvent(event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Attaches the adapter built in onAttach, plus sticky headers driven by that same adapter.
        binding = ClaimedOffersBinding.inflate(inflater, container, false).apply {
            claimedOffersRecyclerView.adapter = adapter
            claimedOffersRecyclerView.addItemDecoration(
                StickyHeaderDecoration(claimedOffersRecyclerView, adapter)
            )
            claimedOffersRecyclerView.setupRecyclerView()
            categorySelector.onTextItemSelectedListener = this@ClaimedOffersFragment
            claimedOffersRefreshCategoriesText.setOnDebouncedClickListener { vm.refreshTaxonomyNodes() }
            // Pull to refresh reloads through the presenter and also sends Close to the rebates
            // view model.
            swipeRefresh.setOnRefreshListener {
                vm.onUserRefresh()
                rebatesViewModel.sendIntent(RebateEvent.Close)
            }
        }
        // Subclasses get the binding only after every listener is wired.
        onBindingCreated(requireBinding)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed and dropped along with the binding so it does not outlive the
        // view.
        binding = null
        dismissDialog()
        activeDialog = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The adapter needs the rebates view model; the screen name comes from resources for
        // analytics.
        adapter = ClaimedOffersAdapter(rebatesViewModel)
        // The application binder then produces a callback for this class, which is invoked with
        // this fragment.
        _screenName = context.getString(R.string.swiftly_offers_claimed_offers_fragment_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(
            ClaimedOffersFragment::class
        )(this)
    }

    /**
     * Offer events are ignored on this screen.
     */
    override fun onOfferEvent(event: Int, offerId: String, offer: Offer?) = Unit

    /**
     * Logs the click with the screen name and the selected offer id, or * when none is selected,
     * then lets the presenter handle it.
     */
    override fun onOfferClicked(offerId: String, offer: Offer?) {
        AnalyticsClient.logOfferClicked(
            offerId,
            screenName,
            vm.selectedOfferId ?: "*"
        )
        vm.onOfferClicked(offerId)
    }

    /**
     * The rebates view model is active only while the fragment is resumed; onResume activates it
     * again.
     */
    override fun onPause() {
        super.onPause()
        rebatesViewModel.deactivate()
    }

    override fun onResume() {
        super.onResume()
        rebatesViewModel.activate()
    }

    override fun onStart() {
        super.onStart()

        // Events are observed on the main thread because render touches views. The subscription
        // joins disposables, which onStop clears.
        vm.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::render)
            .addTo(disposables)

        // Starts the presenter with the default taxonomy node read from the context.
        vm.onStart(requireContext().getDefaultTaxonomyNode())

        // Arguments, the collecting coroutine and the external event subscription are set up only
        // when the rebates view model is not attached; onStop calls detach.
        if (!rebatesViewModel.isAttached) {
            rebatesViewModel.setArgs(
                RebateListArguments(RebateListArguments.ListType.CategoryListType)
            )
            // Each new rebate view state replaces the adapter's rebates; the job runs in
            // lifecycleScope.
            rebatesJob = lifecycleScope.launch {
                rebatesViewModel.viewStateFlow.collect {
                    adapter.setRebates(it.rebateInfo)
                }
            }
            // Only SelectRebate actions react. They open a cancelable, non-dialog navigation host
            // that starts at rebate details for the chosen rebate id, with RebateDetails passed as
            // the screen to dismiss the flow on.
            rebatesViewModel.subscribeExternalEvents { action ->
                if (action is RebateAction.SelectRebate) {
                    StandaloneNavigationHostDialogFactory.show(
                        fm = childFragmentManager,
                        isDialog = false,
                        isCancelable = true,
                        flowController = navigator,
                        screenToDismissFlowOn = RebatesDestination.RebateDetails::class,
                        startDestination = RebatesRoute.RebateDetailsRoute,
                        navigationFlow = { navController -> addRebatesNavigation(navController) },
                        navEventHandling = { event, navController -> event.handleNavigationEvent(navController) },
                        startEvent = { RebatesExternalEvent.StartDetails(action.rebateId) },
                    )
                }
            }
        }
    }

    /**
     * Undoes onStart: stops event delivery, clears the presenter, detaches rebates and cancels the
     * collector, all before calling super.
     */
    override fun onStop() {
        disposables.clear()
        vm.clear()
        rebatesViewModel.detach()
        rebatesJob?.cancel()
        rebatesJob = null
        super.onStop()
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected open fun onBindingCreated(binding: ClaimedOffersBinding) { }

    /**
     * Called for the hide offer details event, the footer's clip more section and the no-offers
     * button.
     */
    protected abstract fun onRetryRequested()

    override val screenName: String get() = _screenName

    /**
     * Dismisses the dialog only if it is showing and keeps the reference.
     */
    fun dismissDialog() {
        if (activeDialog?.isShowing == true) {
            activeDialog?.dismiss()
        }
    }

    /**
     * Stores the nodes as the presenter's pending filter, then fills the category selector and
     * preselects the selected name or the default.
     */
    private fun renderOffers(availableTaxonomyNodes: AvailableTaxonomyNodes) {
        vm.pendingFilter = availableTaxonomyNodes
        val items = availableTaxonomyNodes.list.map { node ->
            TaxonomyNodeTextItem(node)
        }
        requireBinding.categorySelector.setSelectableItems(
            items,
            availableTaxonomyNodes.selectedNameOrDefault()
        )
    }

    /**
     * View types: 8912 offers header, 8913 offer, 8914 no offers, 8915 footer,
     * 8916 clipped count banner, 8917 rebates header, 8918 rebate.
     */
    private inner class ClaimedOffersAdapter(
        private val rebatesViewModel: RedeemScreenViewModel,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.HeaderListener {

        /**
         * Set whenever rebates arrive, even when they equal the current list.
         */
        private var rebatesLoaded = false
        /**
         * Null until the first setOffers. Null and empty differ: an empty list shows the no-offers
         * row, while null shows no offer sections at all.
         */
        private var offers: List<Offer>? = null
        private var updatedAt: OffsetDateTime? = null
        private val rebates = mutableListOf<Rebate>()

        /**
         * Header and banner never show together. The banner wins when isClippedCountVisible is
         * set, and neither shows without offers.
         */
        private val showsOffersHeader: Boolean
            get() = !showsClipBanner && hasOfferItems

        private val showsClipBanner: Boolean
            get() = isClippedCountVisible && hasOfferItems

        private val hasOffers: Boolean
            get() = hasOfferItems

        private val hasOfferItems: Boolean
            get() = !(offers.isNullOrEmpty())

        private val isOffersEmpty: Boolean
            get() = offers?.isEmpty() == true

        private val hasRebates: Boolean
            get() = rebates.isNotEmpty()

        /**
         * The rebates count row needs rebates and shows unless offers is an empty list; with null
         * offers it does show.
         */
        private val showsEmptyRebates: Boolean
            get() = !isOffersEmpty && hasRebates

        /**
         * Stable ids let RecyclerView match items across notifyDataSetChanged; getItemId supplies
         * them.
         */
        init {
            setHasStableIds(true)
        }

        // Start position of the given view type; sections follow each other in a fixed order.
        private fun resolveViewPosition(viewType: Int): Int = when (viewType) {
            // Rebates come first, then the header or banner, the no-offers row, the offers and the
            // footer. With 2 rebates, 3 offers and the header: 8917 is 0, 8918 is 1, 8912 is 1 + 2
            // = 3, 8916 and 8914 stay at 3, and 8913 is 4, so offers fill 4 to 6.
            8912 ->
                resolveViewPosition(8918) +
                    if (showsOffersHeader) {
                        if (hasRebates) rebates.size else 1
                    } else {
                        // Without the header the value is one less: with no rebates, 8912 resolves
                        // to -1, so a banner resolves to 0.
                        if (hasRebates) rebates.size - 1 else 0
                    }
            8913 ->
                resolveViewPosition(8914) +
                    if (hasOfferItems) 1 else 0
            // With an empty offer list and no rebates, 8916 resolves to -1, so this yields 0, the
            // only row.
            8914 ->
                resolveViewPosition(8916) +
                    if (isOffersEmpty) 1 else 0
            // The footer follows the last offer: in the example above it is 4 + 3 = 7.
            8915 ->
                resolveViewPosition(8913) +
                    if (hasOffers) {
                        if (hasOfferItems) offers?.size ?: 0 else 1
                    } else {
                        if (isOffersEmpty) (offers?.size ?: 0) - 1 else 0
                    }
            8916 ->
                resolveViewPosition(8912) +
                    if (showsClipBanner) 1 else 0
            // The recursion ends here. -1 marks the count row as absent, so rebate items then
            // start at 0.
            8917 -> { if (showsEmptyRebates) 0 else -1 }
            8918 -> { resolveViewPosition(8917) +
                    if (hasRebates) 1 else 0 }
            else -> throw IllegalArgumentException("unknown view type: $viewType")
        }

        /**
         * Each position is -1 when its row is absent, so resolveViewPosition is used only for rows
         * that exist.
         */
        private val headerPosition: Int
            get() = if (showsOffersHeader) resolveViewPosition(8912) else -1

        private val bannerPosition: Int
            get() = if (showsClipBanner) resolveViewPosition(8916) else -1

        private val ClaimedOffersPosition: Int
            get() = if (hasOfferItems) resolveViewPosition(8913) else -1

        private val emptyOffersPosition: Int
            get() = if (isOffersEmpty) resolveViewPosition(8914) else -1

        private val footerPosition: Int
            get() = if (hasOffers) resolveViewPosition(8915) else -1

        private val rebatesPosition: Int
            get() = if (showsEmptyRebates) resolveViewPosition(8917) else -1

        private val rebatePosition: Int
            get() = if (hasRebates) resolveViewPosition(8918) else -1

        /**
         * True inside the offer run; with offers starting at 4 and three offers, only positions 4,
         * 5 and 6.
         */
        private fun isOfferPosition(position: Int): Boolean {
            val ClaimedOffersPosition = ClaimedOffersPosition
            if (ClaimedOffersPosition < 0) return false
            val offersPosition = position - ClaimedOffersPosition
            return offersPosition >= 0 && offersPosition < (offers?.size ?: 0)
        }

        /**
         * With no rebates the start is -1 and the range is empty, so this returns false.
         */
        private fun isRebatePosition(position: Int): Boolean {
            val rebatePosition = rebatePosition
            return position >= rebatePosition && position < rebatePosition + rebates.size
        }

        /**
         * Returns null for any position outside the offer run, including when there are no offers.
         */
        private fun offerAt(position: Int): Offer? {
            val ClaimedOffersPosition = ClaimedOffersPosition
            val offersPosition = position - ClaimedOffersPosition
            return if (ClaimedOffersPosition < 0 || offersPosition < 0 ||
                offersPosition >= (offers?.size ?: 0)
            ) null else offers?.get(offersPosition)
        }

        /**
         * Builds holders by view type; both rebate types inflate the same layout and wrap it in
         * different holders.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = when (viewType) {
            8912 ->
                OffersHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { binding ->
                        OffersHeaderViewHolder(binding)
                    }
            // Offer cells use the binding from getHeaderBinding, padded 16dp horizontally and 8dp
            // vertically.
            8913 ->
                getHeaderBinding().let { itemView ->
                    itemView.view.setPadding(
                        toPx(16, itemView),
                        toPx(8, itemView),
                        toPx(16, itemView),
                        toPx(8, itemView)
                    )
                    OffersActionViewHolder(itemView)
                }
            8914 ->
                NoOffersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { NoOffersHolder(it) }
            8915 ->
                FooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { FooterHolder(it) }
            8916 ->
                SortByWithCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { OffersCountViewHolder(it) }
            8917 ->
                RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { binding ->
                        RebateViewHolders.RebatesCountViewHolder(binding)
                    }
            8918 ->
                RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { binding ->
                        RebateViewHolders.RebateItemViewHolder(binding)
                    }
            else -> throw IllegalArgumentException()
        }

        /**
         * No position counts as a header, so the headerPosition scan below always returns -1.
         */
        override fun isHeader(position: Int): Boolean = false

        override val Int.headerLayoutId: Int
            get() = R.layout.swiftly_offers_item_offers_sort_by

        /**
         * NO_POSITION collapses the header to zero height. Otherwise, when the clipped count is
         * visible, the count text is filled by tag and the sort text refreshes claimed offers; a
         * missing tagged view is skipped.
         */
        override fun bindHeader(header: View, position: Int) {
            if (position == RecyclerView.NO_POSITION) {
                header.layoutParams.height = 0
            } else if (isClippedCountVisible) {
                val count = header.findViewWithTag<TextView>("swiftly_offers_count")
                val numberOfItems = offers?.size ?: 0
                if (count != null) {
                    count.text = count.resources.getQuantityString(
                        R.plurals.tsmc_rewards_clipped_coupons_format,
                        numberOfItems,
                        numberOfItems
                    )
                }
                val sortBy = header.findViewWithTag<TextView>("swiftly_offers_item_sort_by_text")
                sortBy?.setOnClickListener {
                    vm.onClaimedOffersRefresh()
                }
            }
        }

        override fun onHeaderClicked(view: View) {
            vm.onClaimedOffersRefresh()
        }

        /**
         * Scans from this position down to 0 for the nearest header.
         */
        override val Int.headerPosition: Int
            get() = (this downTo 0).firstOrNull { isHeader(it) } ?: -1

        /**
         * Stores a snapshot copy and redraws everything, since row positions shift with the offer
         * count.
         */
        fun setOffers(allOffers: List<Offer>) {
            offers = allOffers.toList()
            notifyDataSetChanged()
        }

        /**
         * Skips the redraw when the new list equals the current one element by element.
         */
        fun setRebates(newRebates: List<Rebate>) {
            this.rebatesLoaded = true
            if (rebates == newRebates) return
            rebates.clear()
            rebates.addAll(newRebates)
            notifyDataSetChanged()
        }

        /**
         * Sums the same sections that resolveViewPosition lays out; with 2 rebates, the header and
         * 3 offers this is 1 + 0 + 0 + 3 + 1 + 1 + 2 = 8.
         */
        override fun getItemCount(): Int =
            (if (showsOffersHeader) 1 else 0) +
                (if (showsClipBanner) 1 else 0) +
                (if (isOffersEmpty) 1 else 0) +
                (if (hasOfferItems) offers?.size ?: 0 else 0) +
                (if (hasOffers) 1 else 0) +
                (if (showsEmptyRebates) 1 else 0) +
                (if (hasRebates)  rebates.size else 0)

        /**
         * Only the footer shows the time, so only that row is refreshed.
         */
        fun setUpdatedAt(time: OffsetDateTime) {
            updatedAt = time
            notifyItemChanged(footerPosition)
        }

        /**
         * The low three bits separate kinds. Fixed rows use 0, 1, 4, 5 and 6, while offer and
         * rebate hashes are shifted left by 3 and end in binary 011 and 111. Ids of different
         * kinds therefore never match.
         */
        override fun getItemId(position: Int): Long = when {
            position == headerPosition -> 0L
            position == bannerPosition -> 1L
            isOfferPosition(position) -> (offerAt(position).hashCode().toLong() shl 3) + 3
            position == emptyOffersPosition -> 4L
            position == footerPosition -> 5L
            position == rebatesPosition -> 6L
            isRebatePosition(position) -> (rebates[position - rebatePosition].hashCode().toLong() shl 3) + 7
            else -> throw IllegalArgumentException(
                "no item id for position $position"
            )
        }

        /**
         * Checks positions in the same order as getItemId; a position matching no row throws.
         */
        override fun getItemViewType(position: Int): Int = when {
            position == headerPosition -> 8912
            position == bannerPosition -> 8916
            isOfferPosition(position) -> 8913
            position == emptyOffersPosition -> 8914
            position == footerPosition -> 8915
            position == rebatesPosition -> 8917
            isRebatePosition(position) -> 8918
            else -> throw IllegalArgumentException(
                "no view type for position $position"
            )
        }

        /**
         * In a grid layout, offers and rebates take one of two columns and every other row spans
         * both.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            (recyclerView.layoutManager as? GridLayoutManager)?.apply {
                spanCount = 2
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (!isOfferPosition(position) && !isRebatePosition(position)) 2 else 1
                }
            }
        }

        /**
         * Offers bind with the claimed state, and a rebate's index is its position minus the first
         * rebate position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is OffersActionViewHolder -> {
                    val offer = checkNotNull(offerAt(position))
                    holder.bindOffer(StatefulOffer(offer, Offer.getClaimedOrdinal()))
                }
                is OffersCountViewHolder -> {
                    holder.bindOffersCount(offers?.size ?: 0) {
                        vm.onClaimedOffersRefresh()
                    }
                }
                is OffersHeaderViewHolder ->
                    holder.bindCount(offers?.size ?: 0)
                is NoOffersHolder ->
                    holder.bindNoOffersButton()
                is FooterHolder ->
                    holder.bindFooter(offers?.size ?: 0, updatedAt)
                is RebateViewHolders.RebateItemViewHolder -> {
                        holder.bindRebate(
                            rebates[position - rebatePosition],
                            rebatesViewModel
                        )
                }
                is RebateViewHolders.RebatesCountViewHolder -> {
                    holder.bindRebatesCount(rebates.size)
                }
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Converts dp to pixels using the item view's context.
         */
        private fun toPx(dp: Int, itemView: OfferUiActions): Int = itemView.view.context.dpToPx(dp)
    }

    private inner class FooterHolder(private val binding: FooterBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindFooter(count: Int, time: OffsetDateTime?) {
            // With no offers the clip more section hides. The update time, when set, shows in the
            // device time zone, and tapping clip more retries loading.
            if (count == 0) binding.footerClipMoreSection.hide()
            else binding.footerClipMoreSection.visibility = View.VISIBLE
            time?.atZoneSameInstant(
                ZoneId.systemDefault()
            )?.let { localTime ->
                binding.footerUpdatedText.text = itemView.context.formatTime(localTime)
            }
            binding.footerClipMoreSection.setOnDebouncedClickListener { onRetryRequested() }
        }
    }

    private inner class NoOffersHolder(private val binding: NoOffersBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The no-offers button retries loading through the subclass.
         */
        fun bindNoOffersButton() {
            binding.noOffersClipCouponsButton.setOnDebouncedClickListener {
                onRetryRequested()
            }
        }
    }
}
