/*
 * Shows a category's offers and rebates in one two-column grid, between optional top and bottom
 * ads, and keeps that grid in step with two view models. Events from vm's RxJava stream reach
 * render on the main thread. render updates the inner adapter, the category chips, the sort
 * container, the refresh spinner and the error dialogs, then hands the event back to vm. Rebates
 * arrive from the RedeemScreenViewModel view-state flow, which is collected in lifecycleScope, and
 * selecting a rebate opens a detail flow in a child dialog. Subscriptions and the rebates job
 * start in onStart and are torn down in onStop; the adapter lives from onAttach, and the view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.caltano.tsmc.offers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.StickyHeaderDecoration
import com.caltano.feature.offers.ui.android.rx.TextItemHorizontalSelectorView
import com.caltano.framework.ads.ui.android.createAdView
import app.session4.BaseApplication
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.platform.navigation.StandaloneNavigationHostDialogFactory
import app.databinding.RebatesHolderBinding
import app.databinding.SortByWithCountBinding
import app.android.dpToPx
import app.android.setOnDebouncedClickListener
import app.qualifiers.rebatesNavigationController
import rx.addTo
import app.offers4.Offer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.time.ZoneId
import app.offers5.AvailableTaxonomyNodes
import app.offers5.logCategorySort
import app.offers5.logCategoryView
import app.offers5.selectedNameOrDefault
import app.offerdetails.OffersCountViewHolder
import app.offerdetails.TaxonomyNodeTextItem
import app.offerdetails.getDefaultTaxonomyNode
import analytics.AnalyticsClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.offer.codec.StatefulOffer
import app.rebates2.Rebate
import app.theme2.applyTsmcTheme
import ads2.HeroAdAggregate
import ads2.ResolvableAd
import ads2.isEmpty as isEmptyAd
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics2.AdEventReporter
import analytics2.create
import taxonomy.TaxonomyNode
import cashback.viewmodel.RedeemScreenViewModel
import app.taxonomy.getCategoryIdAttribute
import sysnify.com.luckyrelationshop.R
import app.rebate2.RebateAction
import app.rebate2.RebateEvent
import app.rebate2.RebateListArguments
import offers.adapter.BaseOfferFragment
import offers.adapter.OffersActionViewHolder
import offers.adapter.setupRecyclerView
import offers.adapter.updateCollectionOffer
import cashback.navigation.addCashbackNavigation
import cashback.navigation.handleNavigationAction
import rebates.navigation.RebatesExternalEvent
import rebates.navigation.RebatesDestination
import app.navigation.NavigationHost
import offerviews.SwiftlyOffersItemNoResultsBinding
import cashback3.addCashbackEmailNavigation
import cashback3.handleEmailEffect
import offerscreen.OfferCategoryDetailsBinding
import rebates2.RebatesRoute
import rebates2.addRebatesNavigation
import rebates2.handleNavigationEvent
import app.rebates.composable.AndroidRebateEvbetixCard
import app.rebates.composable.AndroidRebatesCountHeader

public abstract class OfferCategoryDetailsBaseFragment :
    BaseOfferFragment(),
    TextItemHorizontalSelectorView.OnTextItemSelectedListener {
    /**
     * Presenter read by render, the listeners, onStart and onStop; it is lateinit, so reading it
     * before it is assigned throws UninitializedPropertyAccessException. It also holds state that
     * outlives the view: the selected node, the selected category contents and the sort values.
     */
    internal lateinit var vm: OffersPresenter

    /**
     * Drives the rebate rows. onStart activates it only when it is not already attached, and
     * onStop detaches and deactivates it, so each start sets it up again.
     */
    private val rebatesListViewModel: RedeemScreenViewModel by viewModel()

    private val navigator: NavigationHost by inject(rebatesNavigationController)

    /**
     * Created in onAttach rather than with the view, so offers, rebates and ads loaded earlier
     * stay in it when the view is recreated.
     */
    private lateinit var adapter: CategoryDetailsAdapter
    /**
     * At most one error dialog is tracked. Each error branch in render dismisses the current
     * dialog before storing a new one, so error dialogs never stack.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Collects the rebates view state; cancelled and cleared in onStop so a later onStart can
     * launch a fresh collector.
     */
    private var rebatesViewStateJob: Job? = null
    /**
     * Holds the vm event subscription. onStop calls clear rather than dispose, so the same
     * container accepts a new subscription in the next onStart.
     */
    private val disposables = CompositeDisposable()
    private var _binding: OfferCategoryDetailsBinding? = null
    private lateinit var adLoggingDelegate: AdEventReporter
    private lateinit var _screenName: String

    /**
     * Throws IllegalStateException outside the view lifecycle, so callbacks that may fire after
     * onDestroyView must not read it.
     */
    val binding: OfferCategoryDetailsBinding
        get() = _binding ?: error("Must access between onCreateView and onDestroyView")

    /**
     * The isShowing check makes this a no-op when there is no dialog or it is already closed, so
     * it is called both before replacing a dialog and in onDestroyView.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * Each flag is applied independently in this order, and later steps can override earlier ones.
     * For example, if hasContent and isEmpty are both set, the contents are loaded and then the
     * offers are cleared again. A flag set without its payload makes checkNotNull throw
     * IllegalStateException.
     */
    internal fun render(event: TsmcOffersContract.Event) {
        if (event.hasOfferDetailsUpdate) {
            openOffer(
                checkNotNull(event.offerIdForShowDetails),
                checkNotNull(event.categoryIdForShowDetails)
            )
        }

        // Clears offers, rebates and the ad aggregate but keeps the loaded flags, so after this
        // the no-results row can show even before new data arrives.
        if (event.clearList) {
            adapter.clearAll()
        }

        // Patches the adapter rows in place and also merges the updates into vm.selectedCategory,
        // so the contents that onStart restores reflect the latest offer states.
        if (event.hasStatefulOffer) {
            val updates = checkNotNull(event.offerStateUpdates).list
            adapter.updateStatefulOffers(newStatefulOffers = updates)
            vm.selectedCategory = vm.selectedCategory?.mergeOffers(updates)
        }
        // Stores the contents in vm as well, which lets onStart repopulate the adapter after the
        // fragment is stopped and restarted.
        if (event.hasContent) {
            adapter.updateContents(newContents = checkNotNull(event.contentsUpdate))
            vm.selectedCategory = event.contentsUpdate
        }
        if (event.isEmpty) {
            adapter.clearOffers()
        }
        if (event.hasOfferDetails) {
            adapter.updateContents(newContents = checkNotNull(event.contentsUpdate))
        }
        // Only a non-null selectedTaxonomyNodeUpdate has an effect. It both records the node
        // (logging a view only when the node changes) and tells the rebates view model to filter
        // by the same node id.
        if (event.hasStoreIdUpdate) {
            event.selectedTaxonomyNodeUpdate?.let { node ->
                selectCategory(node)
                rebatesListViewModel.sendIntent(RebateEvent.SelectTaxonomy(node.id))
            }
        }
        // Child 1 of sortContainer is shown on a category update and child 0 on a taxonomy nodes
        // update. If both flags are set, child 0 wins because it is applied second.
        if (event.hasCategoryUpdate) {
            binding.sortContainer.displayedChild = 1
        }
        if (event.hasTaxonomyNodesUpdate) {
            binding.sortContainer.displayedChild = 0
        }
        if (event.hasTaxonomyNodesAvailable) {
            showCategoryItems(taxonomyNodes = checkNotNull(event.availableTaxonomyNodes))
        }
        // A present flag sets the refresh spinner to its value, while isNone always stops it.
        if (event.toNullableFlag() != null) {
            binding.swipeRefresh.isRefreshing = checkNotNull(event.toNullableFlag())
        }
        if (event.isNone()) {
            binding.swipeRefresh.isRefreshing = false
        }
        if (event.isErrorTypeOne) {
            dismissLoadingDialog()
            loadingDialog = createTooManyRequestsDialog()
        }
        if (event.isErrorTypeThree) {
            dismissLoadingDialog()
            loadingDialog = createOtherErrorDialog()
        }
        if (event.isErrorTypeTwo) {
            dismissLoadingDialog()
            loadingDialog = createNetworkErrorDialog()
        }
        if (event.hasSortByUpdate) {
            selectSortOption(sortOption = checkNotNull(event.sortDimensionUpdate))
        }

        // Runs after every UI step above, so vm sees the event only once the adapter and views
        // reflect it.
        vm.dispatchEvent(event)
    }

    /**
     * Deduplicates by equality, so re-selecting the same node neither reassigns it nor logs
     * another category view.
     */
    private fun selectCategory(node: TaxonomyNode) {
        if (vm.selectedNode == node) {
            return
        }
        vm.selectedNode = node
        AnalyticsClient.logCategoryView(node.id, screenName)
    }

    /**
     * Stores the new sort option in vm.adsNetworkId and moves the previous value into
     * vm.adsSiteId. The sort is logged only when a node is selected. For example, going from "a"
     * to "b" leaves adsSiteId = "a" and adsNetworkId = "b".
     */
    private fun selectSortOption(sortOption: String) {
        if (vm.adsNetworkId == sortOption) {
            return
        }
        vm.adsSiteId = vm.adsNetworkId
        vm.adsNetworkId = sortOption
        vm.selectedNode?.let { node ->
            AnalyticsClient.logCategorySort(node.id, sortOption, vm.adsSiteId, screenName)
        }
    }

    /**
     * Remembers the nodes in vm.defaultSelection and rebuilds the chip row, preselecting the name
     * that selectedNameOrDefault returns.
     */
    private fun showCategoryItems(taxonomyNodes: AvailableTaxonomyNodes) {
        vm.defaultSelection = taxonomyNodes
        val categories = taxonomyNodes.list.map { node ->
            TaxonomyNodeTextItem(taxonomyNode = node)
        }
        binding.categoryChips.setSelectableItems(
            categories,
            taxonomyNodes.selectedNameOrDefault()
        )
    }

    /**
     * Requests layout on a ViewGroup and then, for every view in its subtree, defers the same call
     * until just before that view's next draw, so nested views are laid out again after their
     * content changes. A ViewPager2 and its subtree are skipped, and plain views are ignored.
     * descendants covers the whole subtree, so deeper groups are reached from several ancestors.
     */
    fun requestLayoutRecursively(view: View) {
        if (view is ViewGroup && view !is ViewPager2) {
            view.requestLayout()
            view.descendants.forEach { child ->
                child.doOnPreDraw {
                    requestLayoutRecursively(child)
                }
            }
        }
    }

    protected abstract val categoryId: String
    protected abstract val parentCategoryId: String

    /**
     * Sets the screen name first, because the ad reporter lambdas and the analytics calls read
     * screenName. The application binder callback then receives this fragment, and the adapter is
     * created last.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName =
            context.getString(R.string.swiftly_offers_offer_category_details_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(OfferCategoryDetailsBaseFragment::class)(this)
        // The attribute lambda runs on each report, not once here. It adds the category id
        // attribute only while vm has a selected node with an id, and otherwise yields an empty
        // map.
        adLoggingDelegate = create(
            parentCategoryId,
            {
                vm.selectedNode?.id?.let { mapOf(AnalyticsClient.getCategoryIdAttribute() to it) } ?: emptyMap()
            },
            { screenName }
        )
        adapter = CategoryDetailsAdapter(
            rebatesListViewModel = rebatesListViewModel
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The adapter and StickyHeaderDecoration share one adapter instance; the decoration asks
        // it through the HeaderListener methods.
        _binding = OfferCategoryDetailsBinding.inflate(inflater, container, false).apply {
            offersRecycler.apply {
                adapter = this@OfferCategoryDetailsBaseFragment.adapter

                addItemDecoration(StickyHeaderDecoration(this, this@OfferCategoryDetailsBaseFragment.adapter))
                setupRecyclerView()
            }

            // Resolved once per view creation and captured by both listeners below, so a refresh
            // and the "refresh categories" tap both fall back to this same node.
            val defaultSelectedOffersTaxonomyNode = root.context.getDefaultTaxonomyNode()
            // A pull to refresh runs the search again and also sends RebateEvent.Close to the
            // rebates view model, the same event the rebate detail flow sends when it is
            // dismissed.
            swipeRefresh.setOnRefreshListener {
                vm.searchOffers(parentCategoryId, categoryId, defaultSelectedOffersTaxonomyNode)
                rebatesListViewModel.sendIntent(RebateEvent.Close)
            }
            categoryChips.onTextItemSelectedListener = this@OfferCategoryDetailsBaseFragment

            refreshCategoriesText.setOnDebouncedClickListener {
                vm.selectTaxonomyNode(defaultSelectedOffersTaxonomyNode)
            }
        }
        // Subclass hook, called only after _binding is set, so overrides can read binding safely.
        onBindingCreated(binding = binding)

        return binding.root
    }

    /**
     * Only TaxonomyNodeTextItem chips with a non-null node reach vm.showCategory; any other item
     * is ignored.
     */
    override fun onTextItemSelected(textItem: TextItemHorizontalSelectorView.TextItem) {
        if (textItem is TaxonomyNodeTextItem) {
            textItem.taxonomyNode?.let(vm::showCategory)
        }
    }

    protected open fun onBindingCreated(binding: OfferCategoryDetailsBinding) = Unit

    /**
     * Shows the contents cached in vm before subscribing, so a restarted fragment displays its
     * last data at once and does not wait for the next event.
     */
    override fun onStart() {
        vm.selectedCategory?.let {
            adapter.updateContents(newContents = it)
            adapter.updateStatefulOffers(newStatefulOffers = it.statefulOffers)
        }
        // Events are observed on the main thread because render touches views and the adapter.
        vm
            .eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)

        vm.showOffersByCategory(
            parentCategoryId,
            categoryId,
            requireContext().getDefaultTaxonomyNode(),
            screenName
        )

        super.onStart()

        // The rebates view model is wired up only when it is not attached. onStop detaches it, so
        // normally each onStart reaches this block.
        if (!rebatesListViewModel.isAttached) {
            rebatesListViewModel.setArgs(
                RebateListArguments(
                    listType = RebateListArguments.ListType.DefaultListType
                )
            )
            rebatesListViewModel.activate()
            rebatesListViewModel.subscribeExternalEvents { action ->
                if (action is RebateAction.Refresh) {
                    val activity = requireActivity() as? MainActivity
                    lifecycleScope.launch(Dispatchers.Main) {
                        activity?.showSignInRequiredDialog()
                    }
                }
                if (action is RebateAction.SelectRebate) {
                    // Opens the rebate details flow in a child dialog. On DISMISS the rebate list
                    // is reloaded.
                    StandaloneNavigationHostDialogFactory.show(
                        fm = childFragmentManager,
                        isDialog = false,
                        isCancelable = false,
                        flowController = navigator,
                        screenToDismissFlowOn = RebatesDestination.RebateDetails::class,
                        onFlowDismissed = { rebatesListViewModel.sendIntent(RebateEvent.Close) },
                        startDestination = RebatesRoute.RebateDetailsRoute,
                        navigationFlow = { navController ->
                            addRebatesNavigation(navController)
                            addCashbackNavigation(navController)
                            addCashbackEmailNavigation(navController)
                        },
                        navEventHandling = { event, navController ->
                            event.handleNavigationEvent(navController)
                            event.handleNavigationAction(navController)
                            event.handleEmailEffect(navController)
                        },
                        startEvent = { RebatesExternalEvent.StartDetails(action.rebateId) },
                    )
                }
            }

            // Every emitted view state replaces the adapter's rebates; updateRebates returns early
            // when the list is equal to the current one.
            rebatesViewStateJob = lifecycleScope.launch {
                rebatesListViewModel.viewStateFlow.collect { viewState ->
                    adapter.updateRebates(newRebates = viewState.rebateInfo)
                }
            }
        }
    }

    /**
     * Undoes onStart: clears vm, stops the rebates collector and view model, drops the event
     * subscription and clears the ad reporter, all before the superclass stops.
     */
    override fun onStop() {
        vm.clear()

        rebatesViewStateJob?.cancel()
        rebatesViewStateJob = null
        rebatesListViewModel.detach()
        rebatesListViewModel.deactivate()

        disposables.clear()
        adLoggingDelegate.clear()

        super.onStop()
    }

    /**
     * The error dialog is dismissed along with the view so it does not outlive it; the adapter is
     * kept for the next onCreateView.
     */
    override fun onDestroyView() {
        _binding = null
        dismissLoadingDialog()
        loadingDialog = null
        super.onDestroyView()
    }

    /**
     * Called by the adapter with an absolute adapter position for each patched offer. Subclasses
     * may override it to refresh the row differently.
     */
    protected open fun refreshOfferAt(position: Int, statefulOffer: StatefulOffer) {
        binding.offersRecycler.updateCollectionOffer(
            position,
            statefulOffer
        )
    }

    /**
     * Uses the selected node's id, and an empty id when no node is selected.
     */
    override fun onOfferClicked(offerId: String, offer: Offer?) {
        val taxonomyId = vm.selectedNode?.id ?: ""
        vm.showOfferDetailsById(offerId, taxonomyId)
    }

    /**
     * Unlike onOfferClicked, this uses the default taxonomy node, not the selected one. It does
     * nothing when the fragment has no context.
     */
    override fun onOfferEvent(position: Int, offerId: String, offer: Offer?) {
        context?.getDefaultTaxonomyNode()?.let { taxonomyNode ->
            vm.showOfferDetails(offerId, position, taxonomyNode, screenName)
        }
    }

    override val screenName: String
        get() = _screenName

    /**
     * Renders, in this order: top ad, no results text, rebates count header, rebates,
     * offers sort header, offers and bottom ad.
     */
    private inner class CategoryDetailsAdapter(
        private val rebatesListViewModel: RedeemScreenViewModel
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.HeaderListener {

        /**
         * Marks a hidden section; the section position getters return it when their section is
         * absent.
         */
        private val noPosition: Int = -1

        /**
         * Positions already reported as visible. A position is removed once it is seen out of
         * range, so scrolling back reports it again.
         */
        private val trackedPositions = HashSet<Int>()

        /**
         * Set in onAttachedToRecyclerView and cleared on detach. When it is null,
         * isPositionVisible reports nothing as visible.
         */
        private var recyclerView: RecyclerView? = null

        /**
         * offersLoaded and rebatesLoaded become true on the first update of each kind and are
         * never reset here. Until either is true, isPending hides the no-results row.
         */
        private var offersLoaded: Boolean = false
        private var rebatesLoaded: Boolean = false

        /**
         * The ad aggregate from the latest contents. Both ads are looked up in it, and its mere
         * presence suppresses the no-results row.
         */
        private var offerFilter: HeroAdAggregate? = null

        private val offers = mutableListOf<StatefulOffer>()
        private val rebates = mutableListOf<Rebate>()

        init {
            // Stable ids require getItemId to give every row an id that stays the same while the
            // row's data is unchanged.
            setHasStableIds(true)
        }

        /**
         * These getters call positionFor only when their section is present; otherwise they return
         * noPosition, so a missing section never matches a real position.
         */
        private val bottomAdPosition: Int
            get() = when (hasBottomAd()) {
                true -> positionFor(viewType = VIEW_TYPE_BOTTOM_AD)
                false -> noPosition
            }

        private val firstOfferPosition: Int
            get() = when (hasOffers()) {
                true -> positionFor(viewType = VIEW_TYPE_OFFER)
                false -> noPosition
            }

        private val firstRebatePosition: Int
            get() = when (hasRebates()) {
                true -> positionFor(viewType = VIEW_TYPE_REBATES)
                false -> noPosition
            }

        private val noResultsPosition: Int
            get() = when (isNoResultsShown()) {
                true -> positionFor(viewType = VIEW_TYPE_NO_RESULTS)
                false -> noPosition
            }

        private val rebatesCountPosition: Int
            get() = when (hasRebatesCount()) {
                true -> positionFor(viewType = VIEW_TYPE_REBATES_COUNT)
                false -> noPosition
            }

        private val topAdPosition: Int
            get() = when (hasTopAd()) {
                true -> positionFor(viewType = VIEW_TYPE_TOP_AD)
                false -> noPosition
            }

        /**
         * Not guarded like the other getters. It always returns the value from positionFor, which
         * is why getItemViewType and getItemId check the earlier sections first.
         */
        private val offersSortPosition: Int
            get() = positionFor(viewType = VIEW_TYPE_OFFERS_SORT)

        // Position of the section's (first) item; a hidden section yields the last position before it.
        private fun positionFor(viewType: Int): Int =
            when (viewType) {
                VIEW_TYPE_TOP_AD -> when (hasTopAd()) {
                    true -> 0
                    false -> noPosition
                }
                VIEW_TYPE_NO_RESULTS -> when (isNoResultsShown()) {
                    true -> positionFor(VIEW_TYPE_TOP_AD) + 1
                    false -> positionFor(VIEW_TYPE_TOP_AD)
                }
                VIEW_TYPE_REBATES_COUNT -> when (hasRebatesCount()) {
                    true -> positionFor(VIEW_TYPE_NO_RESULTS) + 1
                    false -> positionFor(VIEW_TYPE_NO_RESULTS)
                }
                VIEW_TYPE_REBATES -> when (hasRebates()) {
                    true -> positionFor(VIEW_TYPE_REBATES_COUNT) + 1
                    false -> positionFor(VIEW_TYPE_REBATES_COUNT)
                }
                VIEW_TYPE_OFFERS_SORT -> when (hasOffersSortHeader()) {
                    // Steps past the whole rebate block: from the first rebate position by
                    // rebates.size, or by 1 from the count row when there are no rebates. The
                    // false branch keeps the last occupied position instead.
                    true -> positionFor(VIEW_TYPE_REBATES) + when (hasRebates()) {
                        true -> rebates.size
                        false -> 1
                    }
                    false -> positionFor(VIEW_TYPE_REBATES) + when (hasRebates()) {
                        true -> rebates.size - 1
                        false -> 0
                    }
                }
                VIEW_TYPE_OFFER -> when (hasOffers()) {
                    true -> positionFor(VIEW_TYPE_OFFERS_SORT) + 1
                    false -> positionFor(VIEW_TYPE_OFFERS_SORT)
                }
                VIEW_TYPE_BOTTOM_AD -> when (hasBottomAd()) {
                    // Same stepping as the sort header, but over the offer block.
                    true -> positionFor(VIEW_TYPE_OFFER) + when (hasOffers()) {
                        true -> offers.size
                        false -> 1
                    }
                    false -> positionFor(VIEW_TYPE_OFFER) + when (hasOffers()) {
                        true -> offers.size - 1
                        false -> 0
                    }
                }
                else -> throw IllegalArgumentException("unknown view type: $viewType")
            }

        /**
         * Reports a rebate only the first time its position comes into range, by sending
         * RebateEvent.Remove with that rebate to the rebates view model. Non-rebate positions are
         * tracked too but send nothing.
         */
        private fun trackRebateVisibility(position: Int) {
            if (isPositionVisible(position)) {
                if (!trackedPositions.contains(position)) {
                    if (isRebatePosition(position)) {
                        rebatesListViewModel.sendIntent(RebateEvent.Remove(rebate = rebates[position - firstRebatePosition]))
                    }
                    trackedPositions.add(position)
                }
            } else {
                trackedPositions.remove(position)
            }
        }

        /**
         * An ad counts only if its wrapper key matches and its slot name equals the aggregate's
         * reference for that slot. A null aggregate yields null.
         */
        private fun findBottomAd(): ResolvableAd? =
            offerFilter?.ads?.find { wrapper ->
                wrapper.key == HERO_BOTTOM && wrapper.ad.slotName == offerFilter?.heroBottomAdRef
            }

        private fun findTopAd(): ResolvableAd? =
            offerFilter?.ads?.find { wrapper ->
                wrapper.key == HERO_TOP && wrapper.ad.slotName == offerFilter?.heroTopAdRef
            }

        /**
         * firstOfferPosition is noPosition only when there are no offers, and then the range is
         * empty, so this returns false.
         */
        private fun isOfferPosition(position: Int): Boolean {
            val first = firstOfferPosition
            return position >= first && position < first + offers.size
        }

        private fun isRebatePosition(position: Int): Boolean {
            val first = firstRebatePosition
            return position >= first && position < first + rebates.size
        }

        // Positions up to two past the last visible one count as visible.
        private fun isPositionVisible(position: Int): Boolean {
            // Casting to GridLayoutManager throws if the recycler uses another layout manager. The
            // +2 lets rows bound just below the viewport count as visible.
            val recycler = recyclerView ?: return false
            val gridLayoutManager = recycler.layoutManager as GridLayoutManager
            val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisible = gridLayoutManager.findLastVisibleItemPosition()

            return position in firstVisible..lastVisible + 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Both ads share one holder type whose content is an empty FrameLayout, full width
                // and wrapping its height; bindAd later fills it.
                VIEW_TYPE_TOP_AD, VIEW_TYPE_BOTTOM_AD -> AdViewHolder(
                    viewContainer = parent.context.run {
                        FrameLayout(this)
                            .apply { layoutParams = FrameLayout.LayoutParams(-1, -2) }
                    }
                )
                VIEW_TYPE_NO_RESULTS -> NoResultsViewHolder(
                    binding = SwiftlyOffersItemNoResultsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                VIEW_TYPE_REBATES_COUNT -> RebatesCountViewHolder(
                    binding = RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                VIEW_TYPE_REBATES -> RebatesItemViewHolder(
                    binding = RebatesHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                VIEW_TYPE_OFFERS_SORT -> OffersCountViewHolder(
                    SortByWithCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
                // Each offer row gets its own view from createOffersAdapter, padded 16dp
                // horizontally and 8dp vertically.
                VIEW_TYPE_OFFER -> OffersActionViewHolder(
                    createOffersAdapter().apply {
                        fun Int.dp(): Int = view.context.dpToPx(this)
                        view.setPadding(16.dp(), 8.dp(), 16.dp(), 8.dp())
                    }
                )
                else -> throw IllegalArgumentException()
            }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
        }

        /**
         * Synchronized together with the other update methods, so one update never interleaves
         * with another on the same adapter. Each clear redraws the whole list.
         */
        @Synchronized
        fun clearAll() {
            offerFilter = null
            offers.clear()
            rebates.clear()
            notifyDataSetChanged()
        }

        @Synchronized
        fun clearOffers() {
            // Keeps the rebates but drops the ad aggregate, so both ads disappear along with the
            // offers.
            offerFilter = null
            offers.clear()
            notifyDataSetChanged()
        }

        /**
         * A NO_POSITION header is collapsed to zero height. Otherwise the header views found by
         * tag show the offer count, and tapping the sort text clears the search in vm.
         */
        override fun bindHeader(header: View, position: Int) {
            if (position == RecyclerView.NO_POSITION) {
                header.layoutParams.height = 0
                return
            }
            header.findViewWithTag<TextView>("swiftly_offers_count")?.let {
                val count = offers.size
                it.text = it.resources.getQuantityString(
                    R.plurals.swiftly_offers_coupons_count,
                    count,
                    count
                )
            }
            header.findViewWithTag<TextView>("swiftly_offers_item_sort_by_text")?.let {
                it.setOnClickListener {
                    vm.clearSearch()
                }
            }
        }

        /**
         * Must agree with positionFor. Each flag here adds exactly the rows that its section
         * occupies in the position chain.
         */
        override fun getItemCount(): Int =
            (if (hasTopAd()) 1 else 0) +
                (if (isNoResultsShown()) 1 else 0) +
                (if (hasRebatesCount()) 1 else 0) +
                (if (hasRebates()) rebates.size else 0) +
                (if (hasOffersSortHeader()) 1 else 0) +
                (if (hasOffers()) offers.size else 0) +
                (if (hasBottomAd()) 1 else 0)

        /**
         * The low three bits keep kinds apart: offers end in 3 and rebates in 2 after shifting
         * their hash codes, and the fixed rows use 0, 1, 4, 5 and 6. For example, an offer with
         * hash code 5 gets (5 shl 3) + 3 = 43. Two offers with equal hash codes get the same id.
         */
        override fun getItemId(position: Int): Long =
            when {
                position == topAdPosition -> 0L
                position == noResultsPosition -> 1L
                position == rebatesCountPosition -> 5L
                isOfferPosition(position) -> 3L + (offers[position - firstOfferPosition].hashCode().toLong() shl 3)
                isRebatePosition(position) -> (rebates[position - firstRebatePosition].hashCode().toLong() shl 3) + 2L
                position == bottomAdPosition -> 4L
                position == offersSortPosition -> 6L
                else -> throw IllegalArgumentException("no item id for position $position")
            }

        /**
         * Checked in this order because offersSortPosition is unguarded; earlier sections must
         * claim their positions first. A position outside every section throws.
         */
        override fun getItemViewType(position: Int): Int =
            when {
                position == topAdPosition -> VIEW_TYPE_TOP_AD
                position == noResultsPosition -> VIEW_TYPE_NO_RESULTS
                position == rebatesCountPosition -> VIEW_TYPE_REBATES_COUNT
                isRebatePosition(position) -> VIEW_TYPE_REBATES
                position == offersSortPosition -> VIEW_TYPE_OFFERS_SORT
                isOfferPosition(position) -> VIEW_TYPE_OFFER
                position == bottomAdPosition -> VIEW_TYPE_BOTTOM_AD
                else -> throw IllegalArgumentException("no view type for position $position")
            }

        /**
         * Marks offers as loaded even when nothing changed. An update equal to the current ads and
         * offers skips the redraw; any difference replaces the whole offer list.
         */
        @Synchronized
        fun updateContents(newContents: TsmcOffersContract.Contents) {
            offersLoaded = true

            if (newContents.ads == offerFilter && newContents.statefulOffers == offers) {
                return
            } else {
                offerFilter = newContents.ads
                offers.clear()
                offers.addAll(newContents.statefulOffers)
                notifyDataSetChanged()
            }
        }

        /**
         * Replaces only offers already in the list, matched by offer id, and refreshes each row
         * through refreshOfferAt without notifying the adapter. Unknown ids are ignored; if an id
         * appears twice in the list, toMap keeps its last index.
         */
        @Synchronized
        fun updateStatefulOffers(newStatefulOffers: List<StatefulOffer>) {
            val offerIds: Map<String, Int> = offers.mapIndexed { i: Int, offer: StatefulOffer ->
                offer.offer.id to i
            }.toMap()

            newStatefulOffers.forEach { newOffer: StatefulOffer ->
                offerIds[newOffer.offer.id]?.let { position: Int ->
                    offers[position] = newOffer
                    this@OfferCategoryDetailsBaseFragment.refreshOfferAt(
                        position = firstOfferPosition + position,
                        statefulOffer = newOffer
                    )
                }
            }
        }

        /**
         * When the count is unchanged, visible rebate rows are rebound in place and off-screen
         * rows pick up the new data when they are bound. A size change redraws everything, because
         * every later section position shifts.
         */
        @Synchronized
        fun updateRebates(newRebates: List<Rebate>) {
            rebatesLoaded = true

            if (rebates == newRebates) {
                return
            }
            val sameSize = rebates.size == newRebates.size
            rebates.clear()
            rebates.addAll(newRebates)
            if (sameSize) {
                // Reads the fragment's binding, so this path throws if a same-size update arrives
                // while there is no view.
                val recycler = this@OfferCategoryDetailsBaseFragment.binding.offersRecycler
                val firstPosition = firstRebatePosition
                newRebates.forEachIndexed { i, rebate ->
                    (recycler.findViewHolderForAdapterPosition(i + firstPosition) as? RebatesItemViewHolder)
                        ?.bindRebate(rebate, rebatesListViewModel)
                }
            } else {
                notifyDataSetChanged()
            }
        }

        /**
         * Sets a two-column grid in which offers and rebates take one column each and every other
         * row spans both columns. Nothing is configured if the layout manager is not a
         * GridLayoutManager.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            (recyclerView.layoutManager as? GridLayoutManager)?.apply {
                spanCount = 2
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        if (!isOfferPosition(position) && !isRebatePosition(position)) 2 else 1
                }
            }
        }

        /**
         * Visibility tracking runs for every bound position before binding. An ad holder is filled
         * only at the top or bottom ad position, and checkNotNull holds there because those
         * positions exist only when the matching ad was found.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            trackRebateVisibility(position)
            when (holder) {
                is AdViewHolder ->
                    when (position) {
                        topAdPosition ->
                            holder.bindAd(
                                adWrapper = checkNotNull(findTopAd()),
                                statefulOffers = offers
                            )
                        bottomAdPosition ->
                            holder.bindAd(
                                adWrapper = checkNotNull(findBottomAd()),
                                statefulOffers = offers
                            )
                    }
                is NoResultsViewHolder -> holder.bindNoResults(
                    categoryName = vm.selectedNode?.name.orEmpty()
                )
                is OffersActionViewHolder -> holder.bindOffer(offers[position - firstOfferPosition])
                is RebatesItemViewHolder -> holder.bindRebate(
                    rebate = rebates[position - firstRebatePosition],
                    rebatesListViewModel = rebatesListViewModel
                )
                is RebatesCountViewHolder -> holder.bindRebatesCount(count = rebates.size)
                is OffersCountViewHolder -> holder.bindOffersCount(offers.size) {
                    vm.clearSearch()
                }
            }
        }

        /**
         * True until the first offers or rebates update, which keeps the no-results row hidden
         * while nothing has loaded.
         */
        private fun isPending(): Boolean = !offersLoaded && !rebatesLoaded

        /**
         * An ad shows only when it is found and is not empty; findBottomAd is evaluated twice.
         */
        private fun hasBottomAd(): Boolean =
            findBottomAd() != null && findBottomAd()?.ad?.isEmptyAd() != true

        /**
         * Shown only after loading, with no offers, no rebates and no ad aggregate. Showing it
         * hides the rebates count and the sort header.
         */
        private fun isNoResultsShown(): Boolean =
            !isPending() && !hasOffers() && !hasRebates() && offerFilter == null

        private fun hasOffersSortHeader(): Boolean = !isNoResultsShown() && hasOffers()

        private fun hasOffers(): Boolean = offers.isNotEmpty()

        private fun hasRebates(): Boolean = rebates.isNotEmpty()

        private fun hasRebatesCount(): Boolean = !isNoResultsShown() && hasRebates()

        private fun hasTopAd(): Boolean =
            findTopAd() != null && findTopAd()?.ad?.isEmptyAd() != true

        /**
         * isHeader is false for every position and headerPosition is NO_POSITION for every
         * position, so the decoration is never given a real header position by these members.
         */
        override fun isHeader(position: Int): Boolean = false

        override val Int.headerLayoutId: Int
            get() = R.layout.swiftly_offers_item_offers_sort_by

        override val Int.headerPosition: Int
            get() = RecyclerView.NO_POSITION

        override fun onHeaderClicked(view: View) {
        }
    }

    /**
     * Holders are recycled, so every bind removes the previous ad view before adding the new one.
     */
    private inner class AdViewHolder(viewContainer: ViewGroup) : RecyclerView.ViewHolder(viewContainer) {
        fun bindAd(adWrapper: ResolvableAd, statefulOffers: List<StatefulOffer>) {
            (itemView as ViewGroup).apply {
                removeAllViews()
                addView(
                    adWrapper.createAdView(
                        context,
                        ZoneId.of("America/Los_Angeles"),
                        adLoggingDelegate = adLoggingDelegate,
                        offerAdRenderer = { ad ->
                            val offerUiActions = createOffersAdapter()
                            statefulOffers.find { offer ->
                                offer.offer.id == ad.subtitle
                            }?.let { offer ->
                                offerUiActions.populateOffer(offer, true)
                            }
                            offerUiActions.view
                        }
                    )
                )
                // The new ad view is laid out again, through its whole subtree, before its next
                // draws.
                requestLayoutRecursively(this)
            }
        }
    }

    /**
     * Count and item holders inflate the same layout and differ only in the Compose content set on
     * each bind.
     */
    class RebatesCountViewHolder(private val binding: RebatesHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindRebatesCount(count: Int) {
            binding.composeView.setContent {
                applyTsmcTheme {
                    AndroidRebatesCountHeader(count)
                }
            }
        }
    }

    /**
     * Each bind replaces the Compose content, so a recycled holder shows only the latest rebate.
     */
    class RebatesItemViewHolder(private val binding: RebatesHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindRebate(rebate: Rebate, rebatesListViewModel: RedeemScreenViewModel) {
            binding.composeView.setContent {
                applyTsmcTheme {
                    AndroidRebateEvbetixCard(rebate, rebatesListViewModel)
                }
            }
        }
    }

    /**
     * Fills the caption with the category name, or an empty string when no node is selected.
     */
    private class NoResultsViewHolder(private val binding: SwiftlyOffersItemNoResultsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindNoResults(categoryName: String) {
            binding.text.text = itemView.resources.getString(
                R.string.swiftly_offers_categories_no_results_query_caption,
                categoryName
            )
        }
    }

    /**
     * View types are distinct constants, and the ad keys are matched against wrapper keys in
     * findTopAd and findBottomAd.
     */
    private companion object {
        private const val VIEW_TYPE_TOP_AD = 4028
        private const val VIEW_TYPE_NO_RESULTS = 4029
        private const val VIEW_TYPE_REBATES_COUNT = 4030
        private const val VIEW_TYPE_REBATES = 4031
        private const val VIEW_TYPE_OFFERS_SORT = 4032
        private const val VIEW_TYPE_OFFER = 4033
        private const val VIEW_TYPE_BOTTOM_AD = 4034

        private const val HERO_TOP = "HeroTop"
        private const val HERO_BOTTOM = "HeroBottom"
    }
}
