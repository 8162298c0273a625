/*
 * Shows a user's redeemed offers and saved rebates in one two-column RecyclerView, with refresh,
 * error dialogs and a lifetime-savings header. Offer data arrives as RedeemedOffers.Event values
 * from the vm presenter, subscribed in onStart; render turns each event into adapter calls and
 * dialogs, then passes it back to vm. Rebates come separately from the RedeemScreenViewModel state
 * flow, which is collected only while started. The inner adapter merges both sources into one
 * ordered list of sections, derives every row's position from list sizes and flags, and serves as
 * the sticky-header source. The onStart and onStop pairs subscribe and tear down, so the events
 * reach the list only between them.
 */
package com.caltano.tsmc.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.core.RedeemedOffers
import app.session4.BaseApplication
import com.caltano.tsmc.offers.RebateViewHolders.RebateItemViewHolder
import com.caltano.tsmc.offers.RebateViewHolders.RebatesCountViewHolder
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import app.databinding.NoOffersRedeemedBinding
import app.databinding.RebatesHolderBinding
import app.databinding.SortByItemBinding
import app.databinding.SortByWithCountBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import rx.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util2.logException
import app.navigation.NavigationHost
import analytics.AnalyticsClient
import taxonomynodes.logOfferClicked
import offerviews.FooterBinding
import offerviews.OffersHeaderBinding
import offerbinding.RedeemedOffersBinding
import offers.adapter.BaseOfferFragment
import offers.adapter.OfferUiActions
import offers.adapter.OffersActionViewHolder
import offerlist.OffersHeaderViewHolder
import offers.adapter.setupRecyclerView
import app.offers4.Offer
import app.offerdetails.OffersCountViewHolder
import app.offerdetails.OfferListPresenter
import app.offer.codec.StatefulOffer
import app.offer.codec.getRedeemedOrdinal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qualifiers.rebatesNavigationController
import rebates.navigation.RebatesDestination
import rebates.navigation.RebatesExternalEvent
import app.rebate2.RebateAction
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import app.rebates2.Rebate
import rebates2.RebatesRoute
import rebates2.addRebatesNavigation
import rebates2.handleNavigationEvent
import cashback.viewmodel.RedeemScreenViewModel
import app.ui.StickyHeaderDecoration
import sysnify.com.luckyrelationshop.R
import logging.Logger
import app.android.dpToPx
import extensions.hide
import app.android.setOnDebouncedClickListener
import extensions.show
import java.text.NumberFormat
import java.util.Locale

/**
 * Subclasses supply the empty, loading and content bindings. The binding is valid only between
 * onCreateView and onDestroyView.
 */
abstract class RedeemedOffersFragment : BaseOfferFragment() {
    /**
     * Not assigned in this class, yet read in onStart, the swipe handler and the adapter's click
     * handlers, so it must be set before any of them runs.
     */
    lateinit var vm: OfferListPresenter
    private val navController: NavigationHost by inject(rebatesNavigationController)

    /**
     * When true, the adapter shows a row of type 913 in place of the sort-by row once coupons
     * exist, and headers use the layout that shows a count.
     */
    protected open val sortByCountEnabled: Boolean = false

    /**
     * Throws if read outside the view's lifetime, such as from render after onDestroyView.
     */
    val binding: RedeemedOffersBinding get() = viewBinding ?: error("Must access between onCreateView and onDestroyView")
    private lateinit var _screenName: String
    private lateinit var adapter: RedeemedOffersAdapter
    private var viewBinding: RedeemedOffersBinding? = null
    private var dialog: AlertDialog? = null
    private val disposables = CompositeDisposable()
    private var rebatesJob: Job? = null

    /**
     * The adapter is built here, before any view exists, so onCreateView can attach it at once. It
     * holds the rebates view model for rebate item clicks.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = RedeemedOffersAdapter(rebatesViewModel)
        _screenName = context.getString(R.string.swiftly_offers_redeemed_offers_fragment_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(RedeemedOffersFragment::class)(this)
    }

    protected abstract fun showEmptyState()
    protected abstract fun showLoadingState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RedeemedOffersBinding.inflate(inflater, container, false).
        apply { redeemedOffersRecyclerView.adapter = adapter }.
        also {
            // The swipe gesture reloads offers through vm and sends Close to the rebates view
            // model.
            it.redeemedOffersRecyclerView.setupRecyclerView()
            it.swipeRefresh.setOnRefreshListener {
                vm.load()
                rebatesViewModel.sendIntent(RebateEvent.Close)
            }
            // Stored before bindContent runs, so subclasses can read binding while binding
            // content.
            viewBinding = it
            bindContent(it)
        }.root
    }

    /**
     * Clears the view reference and dismisses any error dialog still showing, so neither outlives
     * the view it belongs to.
     */
    override fun onDestroyView() {
        viewBinding = null
        dismissDialog()
        dialog = null
        super.onDestroyView()
    }

    /**
     * Logs the click with this screen's name, then asks the presenter to show the offer.
     */
    override fun onOfferClicked(offerId: String, offer: Offer?) {
        AnalyticsClient.logOfferClicked(
            offerId,
            screenName,
            "*"
        )
        vm.showOffer(offerId)
    }

    protected abstract fun bindContent(binding: RedeemedOffersBinding)

    /**
     * Redeemed rows take no add or clip actions, so any offer event is only logged.
     */
    override fun onOfferEvent(event: Int, offerId: String, offer: Offer?) {
        Logger.warn("should not be able to add from redeemed coupons")
    }

    /**
     * The rebates view model is active only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        rebatesViewModel.deactivate()
    }

    override fun onResume() {
        super.onResume()
        rebatesViewModel.activate()
    }

    /**
     * Events are delivered on the main thread, because render touches views and the adapter.
     */
    override fun onStart() {
        super.onStart()
        vm
            .eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render).addTo(disposables)

        vm.load()

        // The rebate setup runs only when the view model reports it is not attached, so repeated
        // starts do not add a second collector or listener. onStop calls detach.
        if(!rebatesViewModel.isAttached) {
            rebatesViewModel.setArgs(
                RebateListArguments(RebateListArguments.ListType.SavedListType)
            )
            // Each emitted view state replaces the adapter's rebate list. The job is kept so
            // onStop can cancel it.
            rebatesJob = lifecycleScope.launch {
                rebatesViewModel.viewStateFlow.collect {
                    adapter.setRebates(it.rebateInfo)
                }
            }

            // Only SelectRebate is acted on. It opens rebate details in a child navigation host
            // that is not cancelable and starts on the selected rebate's id.
            rebatesViewModel.subscribeExternalEvents { action ->
                when (action) {
                    is RebateAction.SelectRebate -> StandaloneNavigationHostDialogFactory.show(
                        fm = childFragmentManager,
                        isDialog = false,
                        isCancelable = false,
                        flowController = navController,
                        screenToDismissFlowOn = RebatesDestination.RebateDetails::class,
                        startDestination = RebatesRoute.RebateDetailsRoute,
                        navigationFlow = { addRebatesNavigation(it) },
                        navEventHandling = { event, controller -> event.handleNavigationEvent(controller) },
                        startEvent = {
                            RebatesExternalEvent.StartDetails(action.rebateId)
                        }
                    )

                    else -> { /* Not handled */
                    }
                }
            }
        }
    }

    /**
     * Undoes onStart: drops the event subscription, clears the presenter, stops rebate collection
     * and detaches the rebates view model.
     */
    override fun onStop() {
        disposables.clear()
        vm.clear()
        rebatesJob?.cancel()
        rebatesJob = null
        rebatesViewModel.detach()
        super.onStop()
    }

    private val rebatesViewModel: RedeemScreenViewModel by viewModel()

    /**
     * Each check is independent, so one event can take several actions. clearOffers runs before
     * addOffers, so an event carrying both replaces the list and does not append to it.
     */
    internal fun render(event: RedeemedOffers.Event) {
        if (event.hasVisibleExternalData()) showOfferDetails(checkNotNull(event.getVisibleExternalData()).value)
        if (event.isShowClipMore()) showLoadingState()
        // A non-null flag sets the refresh spinner directly. A None event always stops it.
        if (event.toNullableFlag() != null) binding.swipeRefresh.isRefreshing = checkNotNull(event.toNullableFlag())
        if (event.isNone()) binding.swipeRefresh.isRefreshing = false
        if (event.hasOfferViewModels()) adapter.clearOffers()
        if (event.hasOffers()) adapter.addOffers(checkNotNull(event.getOfferViewModels()))
        // setLoading empties the offers and adds the row of type 910, which binds the no-offers
        // view with its clip-coupons button.
        if (event.showNoResults) adapter.setLoading()
        // Any open error dialog is dismissed before a new one is made, so at most one of these
        // dialogs is referenced at a time.
        if (event.isNetworkError()) { dismissDialog(); dialog = createNetworkErrorDialog() }
        if (event.isUnknownError()) { dismissDialog(); dialog = createOtherErrorDialog() }
        if (event.isTooManyRequestsError()) {
            dismissDialog()
            dialog = createTooManyRequestsDialog()
        }
        // Authentication being required is shown through the subclass's empty state.
        if (event.showAuthenticationRequired) showEmptyState()
        if (event.hasLifetimeSavings()) {
            try {
                // The value is taken as cents: 1234 becomes 12.34f and formats as $12.34 with the
                // US locale. A NumberFormatException is logged and leaves the header text as it
                // was.
                val currency: Int = checkNotNull(event.lifetimeSavings).toInt()
                val decimals = (currency / 100.0f)
                val usLocale = Locale.US
                val currencyFormatter = NumberFormat.getCurrencyInstance(usLocale)
                val lifeTimeSavings = currencyFormatter.format(decimals)
                binding.headerBinding.lifetimeSavings.text = lifeTimeSavings
            } catch (e: NumberFormatException) {
                logException(e, "Trying to update lifetime savings in redeemed offers")
            }
        }
        // The event goes back to the presenter only after the view has handled it.
        vm.dispatchEvent(event)
    }

    private fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override val screenName: String
        get() = _screenName

    /**
     * Flattens rebates and offers into one list in this order: rebates footer, rebates, sort-by or
     * count, count row, loading row, coupons, footer. Row ids are stable. Positions are never
     * stored, only recomputed from offers, rebates, loading and sortByCountEnabled.
     */
    private inner class RedeemedOffersAdapter(
        private val rebatesListViewModel: RedeemScreenViewModel
    ) : RecyclerView.Adapter<ViewHolder>(), StickyHeaderDecoration.HeaderListener {
        private val offers: ArrayList<Offer> = arrayListOf()
        /**
         * True while the row of type 910 is in the list. It hides the footer, and setLoading
         * empties offers whenever it turns it on.
         */
        private var loading = false
        private val rebates: ArrayList<Rebate> = arrayListOf()

        init {
            setHasStableIds(true)
        }

        /**
         * Positions are read before the list changes so the old footer and loading rows can be
         * removed at their old indexes. The parameter shadows the field, so offers.size in the
         * range insert is the size of the new batch.
         */
        fun addOffers(offers: List<Offer>) {
            if (offers.isEmpty()) return
            val loadingPosition: Int = loadingPosition()
            val footerPosition: Int = footerPosition()
            val hadCouponsCount = hasCouponsCount()
            loading = false
            this.offers.addAll(offers)
            val couponsHeaderPosition: Int = couponsHeaderPosition()
            val footerPosition2: Int = footerPosition()
            notifyItemChanged(sortByPosition())
            if (footerPosition != -1) notifyItemRemoved(footerPosition)
            if (loadingPosition != -1) notifyItemRemoved(loadingPosition)
            // The count row appears only when the list grows past one offer, so it is inserted
            // only on that change.
            if (!hadCouponsCount && hasCouponsCount()) notifyItemInserted(clipAllPosition())
            notifyItemRangeInserted(couponsHeaderPosition, offers.size)
            if (footerPosition2 != -1) notifyItemInserted(footerPosition2)
        }

        /**
         * Each wrapper returns -1 when its section is absent. Raw sectionPosition values are used
         * only for chaining.
         */
        private fun couponsHeaderPosition() = if (hasCoupons()) sectionPosition(909) else -1

        private fun rebatesHeaderPosition() = if (hasRebates()) sectionPosition(915) else -1

        private fun footerPosition() = if (hasFooter()) sectionPosition(911) else -1

        private fun loadingPosition() = if (loading) sectionPosition(910) else -1

        private fun sortByPosition() = if (hasSortBy()) sectionPosition(908) else -1

        private fun rebatesFooterPosition() = if (hasRebatesFooter()) sectionPosition(914) else -1

        private fun clipAllPosition() = if (hasCouponsCount()) sectionPosition(912) else -1

        private fun couponsCountPosition() = if (hasClipAll()) sectionPosition(913) else -1

        // First position of a section, counted on from the section laid out before it:
        // rebates footer, rebates, sort-by, counts, loading, coupons, footer.
        private fun sectionPosition(section: Int): Int = when (section) {
            // An absent section returns the last index used before it, so the next section's +1
            // lands right. Example, not count-enabled, with 2 rebates and 3 offers: rebates footer
            // 0, rebates 1–2, sort-by 3, count row 4, coupons 5–7, footer 8, for 9 items.
            909 -> if (hasCoupons()) sectionPosition(910) + 1 else sectionPosition(910)
            911 -> if (hasFooter()) sectionPosition(909) + if (hasCoupons()) offers.size else 1 else sectionPosition(
                909
            ) + if (loading) offers.size - 1 else 0
            910 -> if (loading) sectionPosition(912) + 1 else sectionPosition(912)
            912 -> if (hasCouponsCount()) sectionPosition(913) + 1 else sectionPosition(913)
            913 -> if (hasClipAll()) sectionPosition(908) + 1 else sectionPosition(908)
            // The rebates footer comes first, so every chain ends here at 0, or at -1 when there
            // are no rebates.
            914 -> if (hasRebatesFooter()) 0 else -1
            915 -> if (hasRebates()) sectionPosition(914) + 1 else sectionPosition(914)
            // With no rebates and a sort-by row, this gives -1 + 1 = 0, so an empty list still
            // shows the sort-by row at position 0.
            908 -> if (hasSortBy()) sectionPosition(915) + if (hasRebates()) rebates.size else 1 else sectionPosition(
                915
            ) + if (hasRebates()) rebates.size - 1 else 0

            else -> throw IllegalArgumentException("unknown view type: $section")
        }

        /**
         * True only for indexes inside the coupons section. It is false when there are no offers.
         */
        private fun isCouponPosition(position: Int) = couponsHeaderPosition().let {
            if (it < 0) false else {
                val index: Int = position - it
                index in 0 until offers.size
            }
        }

        /**
         * With no rebates the header is -1, the range is empty, and nothing matches.
         */
        private fun isRebatePosition(position: Int) = rebatesHeaderPosition().let {
            position in it until it + rebates.size
        }

        /**
         * Needs both the flag and at least one offer. hasSortBy is its negation, so exactly one of
         * the two rows is shown.
         */
        private fun hasClipAll() = sortByCountEnabled && hasCoupons()

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            (recyclerView.layoutManager as? GridLayoutManager)?.apply {
                spanCount = 2
                // Coupons and rebates take one of two columns, so they sit two to a row. Every
                // other row spans the full width.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) =
                        if (isCouponPosition(position) || isRebatePosition(position)) 1
                        else 2
                }
            }
        }

        /**
         * Converts using the context of the binding's view.
         */
        private fun dpToPx(dp: Int, actions: OfferUiActions): Int {
            return actions.view.context.dpToPx(dp)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                // Coupon cards reuse the base fragment's header binding with 16dp side and 8dp
                // vertical padding.
                909 -> OffersActionViewHolder(getHeaderBinding().apply {
                    view.setPadding(dpToPx(16, this), dpToPx(8, this), dpToPx(16, this), dpToPx(8, this))
                })

                908 -> OffersHeaderViewHolder(
                    OffersHeaderBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                910 -> NoOffersViewHolder(
                    NoOffersRedeemedBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                911 -> ClipMoreViewHolder(
                    FooterBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                912 -> SortByViewHolder(
                    SortByItemBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                913 -> OffersCountViewHolder(
                    SortByWithCountBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )

                914 -> RebatesCountViewHolder(RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                915 -> RebateItemViewHolder(RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Must agree with sectionPosition, since positions past this count are never asked for.
         */
        override fun getItemCount(): Int =
            (if (hasSortBy()) 1 else 0) +
                (if (hasCouponsCount()) 1 else 0) +
                (if (hasClipAll()) 1 else 0) +
                (if (loading) 1 else 0) +
                (if (hasCoupons()) offers.size else 0) +
                (if (hasFooter()) 1 else 0) +
                (if (hasRebatesFooter()) 1 else 0) +
                (if (hasRebates()) rebates.size else 0)


        override fun getItemId(position: Int): Long = when {
            position == sortByPosition() -> SORT_BY_HASH
            position == couponsCountPosition() -> COUPONS_COUNT_HASH
            position == clipAllPosition() -> CLIP_ALL_HASH
            // The shift clears the low three bits, so coupon ids always end in binary 011 and
            // rebate ids in 111. The fixed ids 0, 1, 2, 4, 5 and 6 never share those endings. A
            // hash of 10 gives 80 + 3 = 83.
            isCouponPosition(position) -> COUPONS_ID + (getCouponAt(position)?.hashCode()
                ?: 0).toLong().shl(3)

            position == loadingPosition() -> LOADING_HASH
            position == footerPosition() -> FOOTER_HASH
            position == rebatesFooterPosition() -> REBATE_FOOTER_HASH
            isRebatePosition(position) -> REBATE_ID + (rebates[position - rebatesHeaderPosition()].hashCode()
                .toLong().shl(3))

            else -> throw IllegalArgumentException("no item id for position $position")
        }


        /**
         * The checks follow the same section tests as getItemId. A position outside every section
         * throws.
         */
        override fun getItemViewType(position: Int): Int = when {
            position == sortByPosition() -> 908
            position == couponsCountPosition() -> 913
            position == clipAllPosition() -> 912
            isCouponPosition(position) -> 909
            position == loadingPosition() -> 910
            position == footerPosition() -> 911
            position == rebatesFooterPosition() -> 914
            isRebatePosition(position) -> 915
            else -> throw IllegalArgumentException("no view type for position $position")
        }

        /**
         * Returns null in place of throwing for positions outside the coupons.
         */
        private fun getCouponAt(position: Int) = couponsHeaderPosition().let {
            val index: Int = position - it
            if (it < 0 || index < 0 || index >= offers.size) null else offers[index]
        }

        private fun hasCoupons() = offers.isNotEmpty()
        private fun hasRebates() = rebates.isNotEmpty()
        private fun hasSortBy() = !hasClipAll()
        private fun hasRebatesFooter() = hasRebates()
        /**
         * The footer shows only with offers present and no loading row.
         */
        private fun hasFooter() = hasCoupons() && !loading
        /**
         * A separate count row appears only in the sort-by layout and only with more than one
         * offer.
         */
        private fun hasCouponsCount() = !hasClipAll() && offers.size > 1

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is OffersActionViewHolder -> {
                    // Every coupon is bound with the redeemed state ordinal, since this list holds
                    // only redeemed offers.
                    val offer = checkNotNull(getCouponAt(position))
                    val stateId = Offer.getRedeemedOrdinal()
                    holder.bindOffer(
                        StatefulOffer(
                            offer, stateId
                        )
                    )
                }

                is SortByViewHolder -> holder.bindSortBy()
                is OffersCountViewHolder -> holder.bindOffersCount(offers.size) { vm.refresh() }
                is OffersHeaderViewHolder -> holder.bindCount(offers.size)
                is NoOffersViewHolder -> holder.bindClipCouponsButton()
                is ClipMoreViewHolder -> holder.bindFooter(offers.size)
                is RebateItemViewHolder -> holder.bindRebate(rebates[position - rebatesHeaderPosition()], rebatesListViewModel)
                is RebatesCountViewHolder -> holder.bindRebatesCount(rebates.size)
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Skips the full refresh when nothing would change.
         */
        fun clearOffers() {
            if (!loading && offers.isEmpty()) return
            loading = false
            offers.clear()
            notifyDataSetChanged()
        }

        /**
         * Only rows of type 912 or 913 act as sticky headers.
         */
        override fun isHeader(position: Int): Boolean = getItemViewType(position).let { it == 912 || it == 913 }

        /**
         * The layout depends only on sortByCountEnabled, not on the position.
         */
        override val Int.headerLayoutId: Int
            get() = if (sortByCountEnabled) R.layout.swiftly_offers_item_offers_sort_by_with_count
            else R.layout.swiftly_offers_item_offers_sort_by


        override fun bindHeader(header: View, position: Int) {
            // A position of -1 means no header lies above, so the header is collapsed to zero
            // height.
            if (position == -1) {
                header.layoutParams.height = 0
                return
            }
            // Views are found by tag, so a layout without those tags leaves the header unchanged.
            if (sortByCountEnabled) {
                val clipAllTextView = header.findViewWithTag<TextView>("swiftly_offers_count")
                val count = offers.size
                val quantityString =
                    clipAllTextView?.resources?.getQuantityString(R.plurals.swiftly_offers_coupons_count, count, count)
                clipAllTextView?.text = quantityString
                val sortByText = header.findViewWithTag<TextView>("swiftly_offers_item_sort_by_text")
                sortByText?.setOnClickListener {
                    vm.refresh()
                }
            }
        }

        override fun onHeaderClicked(view: View) {
            vm.refresh()
        }

        /**
         * Walks back from this position to 0 and returns the first header row, or -1 if there is
         * none. Each call maps the whole range.
         */
        override val Int.headerPosition: Int
            get() = (this downTo 0).map { isHeader(it) to it }.firstOrNull { it.first }?.second ?: -1

        /**
         * Skips the refresh if already in this state. Otherwise it drops all offers so only the
         * row of type 910 shows in their place.
         */
        fun setLoading() {
            if (loading && offers.isEmpty()) return
            loading = true
            offers.clear()
            notifyDataSetChanged()
        }

        fun setRebates(rebates: List<Rebate>) {
            // List equality compares elements, so an unchanged state from the flow triggers no
            // redraw.
            if(this.rebates == rebates) return
            this.rebates.clear()
            this.rebates.addAll(rebates)
            notifyDataSetChanged()
        }
    }

    /**
     * The button asks the presenter to show more offers to clip. The debounced listener guards
     * against repeated taps.
     */
    private inner class NoOffersViewHolder(private val binding: NoOffersRedeemedBinding) : ViewHolder(binding.root) {
        fun bindClipCouponsButton() {
            binding.clipCouponsButton.setOnDebouncedClickListener { vm.showClipMore() }
        }
    }

    /**
     * Tapping the sort-by row refreshes the list through the presenter.
     */
    private inner class SortByViewHolder(private val binding: SortByItemBinding) : ViewHolder(binding.root) {
        fun bindSortBy() {
            binding.container.setOnDebouncedClickListener { vm.refresh() }
        }
    }


    private inner class ClipMoreViewHolder(private val binding: FooterBinding) : ViewHolder(binding.root) {
        fun bindFooter(offerCount: Int) {
            binding.footerClipMoreSection.apply {
                // The clip-more section is hidden when there are no offers but is always wired to
                // showClipMore.
                if (offerCount == 0) hide() else show()
                setOnDebouncedClickListener { vm.showClipMore() }
            }
        }
    }
}

/**
 * Fixed ids for single rows. Their low three bits never match the coupon (3) or rebate (7) base,
 * so they cannot clash with per-item ids.
 */
private val REBATE_FOOTER_HASH: Long = 6L
private val CLIP_ALL_HASH: Long = 2L
private val COUPONS_COUNT_HASH: Long = 1L
private val SORT_BY_HASH: Long = 0L
private val LOADING_HASH: Long = 4L
private val FOOTER_HASH: Long = 5L
private val REBATE_ID: Long = 7L
private val COUPONS_ID: Long = 3L
