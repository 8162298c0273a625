/*
 * Runs a home screen on top of an ad list fragment: a row of header buttons, then a
 * browse-by-subcategory block and category preview cards placed between ads. On start it
 * subscribes to the view model's event stream on the main thread and asks for category ads. Every
 * event then goes through render, which may toggle the refresh spinner, navigate, show an error
 * dialog, merge offer states or rebuild the list. Category data is cached on the view model in
 * categoryInfo, so a restarted fragment can redraw from it at once. The adapter keeps its own map
 * of offer states, which preview binding reads.
 */
package com.caltano.tsmc.home

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.caltano.feature.offers.ui.android.OfferView
import offers.adapter.OfferViewCollection
import com.caltano.feature.offers.ui.android.bind
import com.caltano.framework.ads.ui.android.AdEventListeners
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.AdListFragment
import com.caltano.framework.ads.ui.android.AdsRecyclerViewAdapter
import com.caltano.framework.ads.ui.android.SectionedAdapter
import taxonomy.TaxonomyNode
import app.offers.ui.ComposeOfferViewCollection
import databinding.AdListBinding
import app.di5.showGenericErrorDialog
import app.di5.showNoInternetDialog
import app.di5.showTooManyRequestsDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.session4.openExternalUrl
import app.device.ContextUtils.deviceString
import app.device.ContextUtils.localizedString
import extensions.getColorCompat
import merch.categoryCollection
import merch.homeHeaderButtons
import offers.adapter.AdOffersView
import app.offers4.CategoryPage
import app.offers4.Offer
import app.offer.codec.StatefulOffer
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.addTo
import sysnify.com.luckyrelationshop.R
import taxonomy.view.TaxonomyPreviewItemView
import theme.applyTsmcTheme

class HomeFragment :
  AdListFragment(),
  TaxonomyPreviewItemView.InteractionListener {

  /**
   * Resolved through Koin's viewModel delegate, so the instance is tied to the fragment's view
   * model scope.
   */
  private val viewModel: HomeViewDelegate by viewModel()
  /**
   * Holds the event subscription made in onStart. onStop calls clear, not dispose, so the
   * container can be reused on the next start.
   */
  private val disposables = CompositeDisposable()
  /**
   * Resolved on first use, which must come after attach because getString needs a context. NONE
   * skips locking since it is only read on the main thread.
   */
  private val adsNetworkId by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_network_id) }
  private val siteAdId by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.swiftly_ads_site_id) }
  /**
   * Set in onAdded onAttach; any read before attach throws UninitializedPropertyAccessException.
   */
  override lateinit var screenName: String

  /**
   * Assigned in onBindingCreated and read by updateOfferState to find visible holders.
   */
  private lateinit var recycler: RecyclerView
  private lateinit var recyclerAdapter: HomeAdapter

  /**
   * The items shown between ads; each kind is drawn by a different child of the same flipper.
   */
  sealed class HomeItem {
    data class CategoryPreview(val value: CategoryPage) : HomeItem()
    data class BrowseBySubcategory(val value: List<TaxonomyNode>) : HomeItem()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    screenName = getString(R.string.tsmc_home_screen_name)
  }

  /**
   * At most one error dialog is tracked; every new error dismisses the previous one, and
   * onDestroyView dismisses it so no window outlives the view.
   */
  private var dialog: AlertDialog? = null

  /**
   * Pull-to-refresh path: calls showCategoryAds with the same arguments onStart gives to
   * loadCategoryAds.
   */
  private fun refreshCategories() {
    viewModel.showCategoryAds(siteAdId, adsNetworkId, "Mobile/P+C/RootCategoryId", screenName, false, "CategoryPreview")
  }

  override fun onStart() {
    super.onStart()
    // Subscribes before the load request so the events that load produces can reach render.
    viewModel.eventObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { render(it) }.addTo(disposables)
    viewModel.loadCategoryAds(siteAdId, adsNetworkId, "Mobile/P+C/RootCategoryId", screenName, false, "CategoryPreview")
    // Redraws cached category data right away instead of waiting for a new event.
    viewModel.categoryInfo?.let {
      applyState(it)
    }
  }

  override fun onStop() {
    // The subscription is cleared here, so render only runs between onStart and onStop.
    viewModel.clear()
    disposables.clear()
    super.onStop()
  }

  override fun onDestroyView() {
    dialog?.dismiss()
    dialog = null
    super.onDestroyView()
  }

  override fun createAdapter(
    compositeAdView: CompositeAdView
  ): AdsRecyclerViewAdapter {
    // A reference is kept because applyState, render and updateOfferStates all act on this
    // adapter.
    recyclerAdapter = HomeAdapter(compositeAdView)
    return recyclerAdapter
  }

  /**
   * Writes data back to the view model so onStart can replay it, then rebuilds the between list.
   * The subcategory block comes first, only when non-empty, followed by one preview per
   * CategoryPage. For example, 3 subcategories and previews [page A, non-page X, page B] give
   * [BrowseBySubcategory, Preview A, Preview B].
   */
  private fun applyState(data: HomeContract.CategoryData) {
    viewModel.categoryInfo = data
    with(data.merchandizedOfferCategoryInfo) {
      submitHeroAggregate(this)
      // Offer states are replaced before the list is rebuilt, so previews bound for the new items
      // read the new states.
      recyclerAdapter.setOfferStates(data.statefulOffersMap)
      recyclerAdapter.clearBetweens()
      recyclerAdapter.addBetweens(
        mutableListOf<HomeItem>().apply {
          if (browseSubcategories.isNotEmpty()) {
            add(HomeItem.BrowseBySubcategory(browseSubcategories))
          }
          categoryPreviews.filterIsInstance<CategoryPage>().forEach {
            add(HomeItem.CategoryPreview(it))
          }
        }
      )
    }
  }

  /**
   * Each when block is checked on its own and in this fixed order, so one event can trigger
   * several actions. For example, an event with both category data and offers applies the data
   * first and then merges the offers. The event is passed back to the view model at the end.
   */
  internal fun render(event: HomeContract.Event) {
    when {
      event.isActive() -> setRefreshing(true)
    }

    when {
      event.isNone() -> setRefreshing(false)
    }

    when {
      // checkNotNull throws IllegalStateException if the event asks for details but carries no id.
      event.shouldShowOfferDetails() -> HomeFragmentDirections
        .actionToOfferDetail(checkNotNull(event.offerDetailsId()))
        .navigateWithPreviousScreen()
    }

    when {
      event.shouldShowOffersTaxonomyMenu() -> HomeFragmentDirections
        .actionToOffersTaxonomyMenu()
        .navigateWithPreviousScreen()
    }

    when {
      event.isDismissed -> openExternalUrl(getString(R.string.tsmc_shop_url))
    }

    when {
      event.shouldShowProductMenu() -> HomeFragmentDirections.actionToProductMenu().navigateWithPreviousScreen()
    }

    when {
      event.shouldShowObroTor() -> HomeFragmentDirections.actionToObroTor().navigateWithPreviousScreen()
    }

    when {
      event.shouldShowOffersCategoryDetails() -> HomeFragmentDirections.actionToOffersCategoryDetails().navigateWithPreviousScreen()
    }

    when {
      event.shouldShowSetYourStore() -> HomeFragmentDirections.actionToSetYourStore().navigateWithPreviousScreen()
    }

    when {
      event.hasCategoryData() -> applyState(checkNotNull(event.categoryDataUpdate))
    }

    when {
      // plus keeps the right-hand entry on a key clash, so new states win: {a: s1, b: s2} plus {b:
      // s3} gives {a: s1, b: s3}. If nothing is cached, categoryInfo stays null, but the adapter
      // is still updated below.
      event.hasOffers() -> {
        // If two offers share an id, the last one in the list wins.
        val eventMap = event.offerList().associateBy { it.offer.id }
        viewModel.categoryInfo?.let { categoryData ->
          val updatedStatefulOffersMap =
            viewModel.categoryInfo?.statefulOffersMap?.plus(eventMap) ?: eventMap
          viewModel.categoryInfo = categoryData.copy(statefulOffersMap = updatedStatefulOffersMap)
        } ?: let {
          viewModel.categoryInfo = null
        }

        recyclerAdapter.updateOfferStates(eventMap)
      }
    }

    when {
      // Each error check dismisses the current dialog before it shows its own. If several error
      // flags are set, only the last dialog shown stays open, which is the generic one for a fatal
      // error.
      event.isNetworkError() -> {
        dialog?.dismiss()
        dialog = requireContext().showNoInternetDialog()
      }
    }  
    
    when {
      event.isRetryableError() -> {
        dialog?.dismiss()
        dialog = requireContext().showTooManyRequestsDialog(screenName) {}
      }
    } 
    
    when {
      event.isFatalError() -> {
        dialog?.dismiss()
        dialog = requireContext().showGenericErrorDialog()
      }
    }

    when {
      // Drops the current ads and asks for them again with the same arguments as a refresh.
      event.dataStale -> {
        recyclerAdapter.resetAds()
        viewModel.showCategoryAds(siteAdId, adsNetworkId, "Mobile/P+C/RootCategoryId", screenName, false, "CategoryPreview")
      }
    }

    viewModel.dispatchEvent(event)
  }

  /**
   * findViewHolderForAdapterPosition only finds holders that are laid out, so positions off screen
   * are skipped. Those pick up the new state from offerStates when they are bound later. The
   * update reaches the first child of the content container only if that child is an
   * OfferViewCollection.
   */
  fun updateOfferState(position: Int, statefulOffer: StatefulOffer) {
    (recycler.findViewHolderForAdapterPosition(position) as? HomeBetweenViewHolder)?.apply {
      (itemView.findViewById<FrameLayout>(R.id.swiftly_taxonomy_preview_item_content_container))?.apply {
        (getChildAt(0) as? OfferViewCollection)?.updateOffer(statefulOffer)
      }
    }
  }

  override fun onBindingCreated(binding: AdListBinding) {
    with(binding.feedSwipeRefreshLayout) {
      setOnRefreshListener { refreshCategories() }
      setColorSchemeResources(R.color.swiftly_theme_cta_primary)
      setProgressBackgroundColorSchemeResource(R.color.swiftly_theme_surface_high)
    }

    // The cast assumes the first child of the feed view is a RecyclerView and throws
    // ClassCastException otherwise.
    recycler = binding.adFeedView.getChildAt(0) as RecyclerView
  }

  // Child 0 of the flipper shows the subcategories, child 1 a category preview.
  private inner class HomeBetweenViewHolder(flipper: ViewFlipper) :
    RecyclerView.ViewHolder(flipper) {

    /**
     * Compose content is set again on every bind, so a reused holder shows the new list. It throws
     * IllegalStateException if child 0 is not a ComposeView.
     */
    fun bindSubcategories(taxonomyNodes: List<TaxonomyNode>) {
      val itemView = itemView as ViewFlipper
      itemView.displayedChild = 0
      (itemView.getChildAt(0) as? ComposeView)?.apply {
        setContent {
          applyTsmcTheme {
            categoryCollection(
              label = getString(R.string.tsmc_merchandized_offer_category_browse_by_category_header),
              modifier = Modifier,
              items = taxonomyNodes,
              primary = localizedString(context),
              secondary = deviceString(context),
              showMore = viewModel::refreshStores,
              onItemClicked = viewModel::selectTaxonomyNode
            )
          }
        }
      } ?: error(
        "HomeBetweenViewHolder ViewFlipper child 0 should be a ComposeView"
      )
    }

    /**
     * Listeners are recreated on each bind so the CTA handler uses the itemId of the preview now
     * bound, not one from an earlier use of the holder.
     */
    fun bindPreview(
      preview: CategoryPage,
      offerStateMap: Map<String, StatefulOffer>
    ) {
      val itemView = itemView as ViewFlipper
      itemView.displayedChild = 1
      (itemView.getChildAt(1) as? AdOffersView)?.apply {
        offerInteractionListener = object : OfferView.InteractionListener {
          override fun onCardClicked(index: Int, offerId: String, offer: Offer?) {
            viewModel.showOfferInfo(offerId, offer)
          }
          override fun onCtaClicked(index: Int, offerId: String, offer: Offer?) {
            viewModel.openOfferDetail(offerId, preview.itemId, screenName)
          }
        }
        interactionListener = this@HomeFragment
        bind(
          offerCategoryPreview = preview,
          statefulOffers = offerStateMap,
          viewModel = adLoggingDelegate
        )
      } ?: error(
        "HomeBetweenViewHolder ViewFlipper child 1 should be a OfferCategoryPreviewContainer: ${itemView.getChildAt(
          1
        )}"
      )
    }
  }

  /**
   * The header section holds a single Int, the between section holds HomeItem values, and the post
   * section is not used.
   */
  private inner class HomeAdapter(compositeAdView: AdEventListeners) :
    SectionedAdapter<Int, HomeItem, Any>(compositeAdView) {

    init {
      // The value 0 is never read, because bindPre ignores its data.
      preItems += 0
    }

    override fun onAdsReset() {
      super.onAdsReset()
      // Appends the header entry again after the base class's reset handling.
      preItems += 0
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun bindBetween(holder: RecyclerView.ViewHolder, data: HomeItem) {
      when (holder) {
        is HomeBetweenViewHolder -> {
          when (data) {
            is HomeItem.BrowseBySubcategory -> {
              holder.bindSubcategories(data.value)
            }

            is HomeItem.CategoryPreview -> {
              holder.bindPreview(data.value, offerStates)
            }
          }
        }
      }
    }

    /**
     * Declared after the init block, so init must not touch this map; it is initialized only after
     * init runs.
     */
    private val offerStates = mutableMapOf<String, StatefulOffer>()

    /**
     * The header content is built once when the holder is created, which is why bindPre does
     * nothing.
     */
    override fun createPreViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val composeView = ComposeView(requireContext()).apply {
        setContent {
          applyTsmcTheme {
            Column {
              homeHeaderButtons(
                viewModel::refreshStores,
                viewModel::refreshOffers,
                viewModel::openStoreSelector,
                viewModel::openMenu
              )
            }
          }
        }
      }
      return PreHeroViewHolder(composeView)
    }

    private inner class PreHeroViewHolder(composeView: ComposeView) :
      RecyclerView.ViewHolder(composeView)

    /**
     * Each between holder carries both views. Their order must match the indices used by
     * bindSubcategories (0) and bindPreview (1).
     */
    override fun createBetweenViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      HomeBetweenViewHolder(
        flipper = ViewFlipper(parent.context).apply {
          layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
          addView(ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
          })

          addView(
            AdOffersView(context).apply container@{
              (findViewById<ImageView>(R.id.swiftly_taxonomy_preview_item_view_icon))?.apply {
                setImageDrawable(ContextCompat.getDrawable(this@container.context, R.drawable.ic_tsmc_up_nav))
                val color = this@container.context.getColorCompat(R.color.swiftly_theme_text_primary)
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                rotation = 180f
              }
              produceOfferViewCollection = ComposeOfferViewCollection.Companion::create
              layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            }
          )
        }
      )

    /**
     * A preview id is the itemId hash shifted left 3 bits, so its low three bits are always zero;
     * a hash of 5 gives 40. The subcategory id 2 and the header id 1 have non-zero low bits, so
     * they never equal a preview id.
     */
    override fun computeBetweenId(position: Int, index: Int, between: HomeItem): Long =
      when (between) {
        is HomeItem.CategoryPreview -> between.value.itemId.hashCode().toLong() shl 3
        is HomeItem.BrowseBySubcategory -> 2
      }

    /**
     * Every between item gets the same view type, so one holder can show either kind through its
     * flipper.
     */
    override fun computeBetweenViewType(
      index: Int,
      between: HomeItem
    ) = 404

    /**
     * The single header always has id 1.
     */
    override fun computePreId(position: Int, index: Int, pre: Int): Long = 1

    override fun computePreViewType(index: Int, pre: Int) = 404

    override fun bindPre(holder: RecyclerView.ViewHolder, data: Int) {
      // The header content is set when its holder is created.
    }

    /**
     * No post items are added here, and each of these post-section overrides throws if it is
     * reached.
     */
    override fun computePostId(position: Int, index: Int, post: Any): Long =
      throw UnsupportedOperationException()

    override fun computePostViewType(index: Int, post: Any): Int =
      throw UnsupportedOperationException()

    override fun bindPost(holder: RecyclerView.ViewHolder, data: Any): Unit =
      throw UnsupportedOperationException()

    override fun createPostViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      throw UnsupportedOperationException()

    /**
     * Merges the updates into offerStates, then pushes each updated state to every preview that
     * lists that offer among its children. For example, {x: s} together with a preview at between
     * index 2 containing x calls updateOfferState(getBetweenPosition(2), s).
     */
    fun updateOfferStates(updatedOfferStates: Map<String, StatefulOffer>) {
      offerStates += updatedOfferStates
      betweenItems.forEachIndexed { index, homeItem ->
        if (homeItem is HomeItem.CategoryPreview) {
          val position = getBetweenPosition(index)
          updatedOfferStates.forEach { (offerId, statefulOffer) ->
            if (homeItem.value.children.any { it.id == offerId }) {
              updateOfferState(position, statefulOffer)
            }
          }
        }
      }
    }

    /**
     * Replaces the whole map without refreshing any view; only later binds see the new states.
     */
    fun setOfferStates(data: Map<String, StatefulOffer>) {
      offerStates.clear()
      offerStates += data
    }
  }

  override fun getAdScreenName(): String = screenName

  /**
   * Taxonomy preview item clicks go to the same view model method as subcategory clicks from the
   * Compose block.
   */
  override fun onItemSelected(taxonomyNode: TaxonomyNode) {
    viewModel.selectTaxonomyNode(taxonomyNode)
  }

  companion object
}
