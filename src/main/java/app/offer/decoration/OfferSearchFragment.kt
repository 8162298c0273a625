/*
 * Shows offer search results in a RecyclerView and turns each OffersState from the injected view
 * model into UI changes. While the fragment is started, it subscribes to the view model's state
 * stream on the main thread and passes each state to render. render updates the adapter, the
 * refresh indicator and the error dialogs, then hands the state back through dispatchEvent. The
 * inner adapter shows either one search-info row (no offers) or a sort header followed by the
 * offers, two per grid row, and a grid decoration spaces the offer cells. Subclasses supply the ad
 * site and network ids sent with the ad and offer loads.
 */
package app.offer.decoration

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.OfferSearchData
import app.core.OffersState
import app.offer.codec.StatefulOffer
import app.offer.databinding.OfferSearchBinding
import app.offer.databinding.SearchInfoBinding
import databinding.SortBarBinding
import app.offers4.Offer
import app.session4.BaseApplication
import app.ui.StickyHeaderDecoration
import app.ui4.dpToPx
import app.ui4.hideKeyboard
import extensions.hide
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.roundToInt
import offers.adapter.BaseOfferFragment
import offers.adapter.OffersActionViewHolder
import offers.adapter.SortHeaderViewHolder
import offers.adapter.setupRecyclerView
import offers.adapter.updateOfferViewState
import rx.addTo
import sysnify.com.luckyrelationshop.R

abstract class OfferSearchFragment : BaseOfferFragment() {

  /**
   * These are distinct values used as view types, and getOffsetForViewType also uses them as keys;
   * it throws for any other value.
   */
  companion object {
    const val VIEW_TYPE_HEADER = 4845
    const val VIEW_TYPE_OFFER_ACTION = 4846
    const val VIEW_TYPE_SEARCH_INFO = 4847
  }

  @Inject lateinit var viewModel: OfferSearchViewModel

  /**
   * Request id of the latest search data, passed with offer taps and selections; the view model
   * turns null into "*" for analytics and into "" for the presenter.
   */
  private var searchToken: String? = null

  private lateinit var searchScreenName: String
  /**
   * The error dialog currently held, if any; render dismisses the old one before replacing it, and
   * onDestroyView drops it.
   */
  private var dialog: AlertDialog? = null
  private var _binding: OfferSearchBinding? = null
  private var adapter = OfferSearchAdapter()
  private val disposables = CompositeDisposable()

  val binding get() = _binding ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")

  /**
   * The Ad site ID used for this flavor of the Offers screen
   */
  protected abstract val adsSiteId: String

  /**
   *  The Ad network ID used for this flavor of the Offers screen
   */
  protected abstract val adsNetworkId: String

  fun dismissDialog() {
    // Only a dialog that is showing is dismissed; the else branch makes the if a complete Unit
    // expression.
    if (dialog?.isShowing == true) dialog?.dismiss() else Unit
  }

  /**
   * Each flag is checked in turn, so one state can do several things. When more than one error
   * flag is set, each dialog replaces the one before it, and the too-many-requests dialog, created
   * last, is the one kept.
   */
  fun render(event: OffersState) {
    if (event.hasShowExternalData) {
      requireActivity().hideKeyboard()
      showOfferDetails(event.showExternalDataId ?: error("Required value was null."))
    }

    if (event.hasSearchDataUpdate) {
      val searchData = event.searchDataUpdate ?: error("Required value was null.")
      // The request id is stored with the data it belongs to, so later taps carry the token of the
      // results on screen.
      searchToken = searchData.searchRequestId
      adapter.setSearchData(searchData)
    }

    if (event.isActive()) {
      val refreshing = event.toNullableFlag() ?: error("Required value was null.")
      binding.swipeRefresh.updateRefreshing(refreshing)
    }

    if (event.isNone()) {
      binding.swipeRefresh.isRefreshing = false
    }

    // Only the offers are emptied (see clearResults), so the adapter falls back to its search-info
    // row.
    if (event.clearList) {
      adapter.clearResults()
    }

    if (event.isErrorTypeTwo) {
      dismissDialog()
      dialog = createNetworkErrorDialog()
    }
    if (event.isErrorTypeThree) {
      dismissDialog()
      dialog = createOtherErrorDialog()
    }
    if (event.isErrorTypeOne) {
      dismissDialog()
      dialog = createTooManyRequestsDialog()
    }

    if (event.hasOfferStateUpdates) {
      event.offerStateUpdateList.forEach {
        adapter.updateOfferState(it.offerId, it.walletStateId)
      }
    }

    // The state goes back to the view model only after the screen has applied it.
    viewModel.dispatchEvent(event)
  }

  /**
   * The adapter calls this after replacing one offer's state; position is an adapter position
   * (offset included), not an index into the offers list.
   */
  protected open fun updateOffer(position: Int, statefulOffer: StatefulOffer) {
    binding.offerSearchOfferRecyclerView.updateOfferViewState(position, statefulOffer)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The screen name needs a context, so it is resolved here; then the application's binder is
    // called with this fragment, and viewModel is lateinit and read from onCreateView onward, so
    // it must be set by then.
    searchScreenName = context.getString(R.string.swiftly_offers_search_fragment_screen_name)

    (context.applicationContext as BaseApplication).binder.toCallback(OfferSearchFragment::class)(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = OfferSearchBinding.inflate(inflater, container, false)

    // Setting the adapter calls onAttachedToRecyclerView right away, which sets up spans and the
    // decoration only if a GridLayoutManager is already in place at that moment.
    binding.offerSearchOfferRecyclerView.adapter = adapter
    binding.offerSearchOfferRecyclerView.setupRecyclerView()

    // Pull to refresh reruns the search through the presenter's updateSearch; render stops the
    // spinner on an active or none state.
    binding.swipeRefresh.setOnRefreshListener { viewModel.loadOffers(adsSiteId, adsNetworkId, screenName) }

    return binding.root
  }

  override fun onOfferEvent(position: Int, offerId: String, offer: Offer?) {
    // A card's action goes to the view model with its adapter position and the current search
    // token.
    viewModel.selectOffer(offerId, position, screenName, searchToken)
  }

  override fun onOfferClicked(offerId: String, offer: Offer?) {
    viewModel.recordOffer(offerId, screenName, searchToken)
    showOfferDetails(offerId)
  }

  override fun onStart() {
    super.onStart()
    // Subscribed on every start and cleared on stop, so render runs only while started; loadAds
    // reaches the presenter only on its first call per view model, so a restart does not search
    // again.
    viewModel.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::render)
        .addTo(disposables)

    viewModel.loadAds(adsSiteId, adsNetworkId, screenName)
  }

  override fun onStop() {
    // clear() rather than dispose() keeps the CompositeDisposable usable for the next onStart.
    disposables.clear()
    super.onStop()
  }

  override fun onDestroyView() {
    // A dialog still showing is dismissed so it does not outlive the view.
    dismissDialog()
    dialog = null
    super.onDestroyView()
  }

  override val screenName: String get() = searchScreenName

  /**
   * An inner class so it can read the fragment's strings. An empty query shows the empty-search
   * prompt without the recommendation. Otherwise the no-results text names the query and the
   * recommendation is shown.
   */
  private inner class SearchInfoViewHolder(private val binding: SearchInfoBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindSearchData(searchData: OfferSearchData) {
      if (searchData.searchQuery.isEmpty()) {
        binding.swiftlyOffersSearchEmptyRecommendation.hide()
        binding.searchInfoText.text = getString(R.string.search_offers_empty_search_text)
      } else {
        binding.swiftlyOffersSearchEmptyRecommendation.show()
        binding.searchInfoText.text = getString(R.string.search_offers_no_results_text, searchData.searchQuery)
      }
    }
  }

  /**
   * Derives every row from searchData. With no offers there is exactly one row, the search info at
   * position 0. With n offers the sort header is at 0 and the offers fill positions 1 to n. It
   * also serves as the sticky header source.
   */
  private inner class OfferSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderDecoration.HeaderListener {

    private var recyclerView: RecyclerView? = null
    /**
     * Starts empty, so before any data arrives the list shows a single search-info row with the
     * empty-search text.
     */
    private var searchData = OfferSearchData("", "", emptyList())

    init {
      // getItemId below gives each row a stable id, so RecyclerView can match rows across
      // notifyDataSetChanged.
      setHasStableIds(true)
    }

    private val offers: List<StatefulOffer> get() = searchData.offers

    private val hasResults get() = !isResultsEmpty
    private val isResultsEmpty get() = offers.isEmpty()
    private val hasOffers get() = !isResultsEmpty
    /**
     * -1 marks an absent row and never matches a real position in the when blocks below.
     */
    private val searchInfoPosition get() = if (isResultsEmpty) getOffsetForViewType(VIEW_TYPE_SEARCH_INFO) else -1
    private val headerPosition get() = if (hasResults) getOffsetForViewType(VIEW_TYPE_HEADER) else -1
    private val offersOffset get() = if (hasOffers) getOffsetForViewType(VIEW_TYPE_OFFER_ACTION) else -1

    /**
     * Offsets chain header, search info, offers, each adding one only if the row before it exists.
     * With 3 offers: header 0, search info 0 (absent), offers 1. With none: header -1, search info
     * 0, offers 0, though offersOffset then reports -1.
     */
    private fun getOffsetForViewType(viewType: Int): Int {
      return when (viewType) {
        VIEW_TYPE_HEADER -> if (hasResults) 0 else -1
        VIEW_TYPE_OFFER_ACTION -> if (hasOffers) getOffsetForViewType(VIEW_TYPE_SEARCH_INFO) + 1 else getOffsetForViewType(VIEW_TYPE_SEARCH_INFO)
        VIEW_TYPE_SEARCH_INFO -> if (isResultsEmpty) getOffsetForViewType(VIEW_TYPE_HEADER) + 1 else getOffsetForViewType(VIEW_TYPE_HEADER)
        else -> throw IllegalArgumentException("unknown view type: $viewType")
      }
    }

    private fun getOfferAt(pos: Int): StatefulOffer? {
      // Subtracting offersOffset maps a position to an offer index; with offset 1 and 3 offers,
      // positions 1 to 3 give indices 0 to 2 and every other position gives null.
      val index = pos - offersOffset
      return when (index >= 0 && index < offers.size) {
        true -> offers[index]
        false -> null
      }
    }

    private fun isOfferAt(pos: Int): Boolean = getOfferAt(pos) != null

    /**
     * searchInfoPosition is tested first; positions outside all rows throw, and isHeader and the
     * sticky header scan both go through here.
     */
    override fun getItemViewType(position: Int) = when (position) {
      searchInfoPosition -> VIEW_TYPE_SEARCH_INFO
      headerPosition -> VIEW_TYPE_HEADER
      else -> {
        if (isOfferAt(position)) VIEW_TYPE_OFFER_ACTION else throw IllegalArgumentException("no view type for position: $position")
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      return when (viewType) {
        VIEW_TYPE_HEADER -> SortHeaderViewHolder(
            SortBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        VIEW_TYPE_OFFER_ACTION -> OffersActionViewHolder(getHeaderBinding())
        VIEW_TYPE_SEARCH_INFO -> SearchInfoViewHolder(
            SearchInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        else -> throw IllegalArgumentException()
      }
    }

    /**
     * The fixed rows take ids 1 and 2. An offer's id hash shifted left two bits plus 3 always ends
     * in binary 11, so it never equals 1 or 2. A null offer id hashes to 0 and gives id 3.
     */
    override fun getItemId(position: Int): Long {
      return when (position) {
        searchInfoPosition -> 1
        headerPosition -> 2
        else -> {
          if (isOfferAt(position)) {
            val offerId = getOfferAt(position)?.offer?.id
            (offerId.hashCode().toLong() shl 2) + 3
          } else {
            throw IllegalArgumentException("no item id for position: $position")
          }
        }
      }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      when (holder) {
        is SortHeaderViewHolder -> {
          // The header shows the number of offers, and its action clears the search through retry.
          holder.bindSort(offers.size) {
            viewModel.retry()
          }
        }
        is OffersActionViewHolder -> {
          // getItemViewType returns the offer type only where getOfferAt is non-null, so this
          // lookup is expected to succeed.
          holder.bindOffer(getOfferAt(position) ?: error("Required value was null."))
        }
        is SearchInfoViewHolder -> holder.bindSearchData(searchData)
        else -> throw IllegalArgumentException()
      }
    }

    override fun getItemCount(): Int {
      var count = 0
      // This matches getOffsetForViewType: isResultsEmpty and hasResults are opposites, so exactly
      // one fixed row is counted, plus n offers when there are any.
      if (isResultsEmpty) count++
      if (hasResults) count++
      if (hasOffers) count += offers.size
      return count
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      this.recyclerView = recyclerView

      when (val layoutManager = recyclerView.layoutManager) {
        is GridLayoutManager -> {
          // Offers take one span each, while the header and search-info rows take both spans and
          // fill the width.
          layoutManager.spanCount = 2
          layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
              return if (isOfferAt(position)) 1 else 2
            }
          }
        }
      }

      with(recyclerView.context.resources) {
        val decorationHeight = getDimensionPixelSize(R.dimen.swiftly_offers_sticky_header_height)
        val gridItemSpacing = recyclerView.context.dpToPx(16)
        // The decoration is added only when the two-column grid was set above; the sticky header
        // height is passed as its horizontal spacing.
        if ((recyclerView.layoutManager as? GridLayoutManager)?.spanCount == 2) {
          OfferGridItemDecoration(
              topSpacing = gridItemSpacing,
              bottomSpacing = gridItemSpacing,
              adapter = this@OfferSearchAdapter,
              spacing = decorationHeight
          ).let { recyclerView.addItemDecoration(it) }
        }
      }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      this.recyclerView = null
    }

    /**
     * Scans from the given position down to 0 for the nearest header and returns -1 if there is
     * none. With results the header is always at 0; with no offers the lone search-info row gives
     * -1.
     */
    override val Int.headerPosition: Int get() = (this downTo 0).map { isHeader(it) to it }.firstOrNull { it.first }?.second ?: -1

    override fun isHeader(itemPosition: Int): Boolean = getItemViewType(itemPosition) == VIEW_TYPE_HEADER

    override val Int.headerLayoutId: Int get() = R.layout.swiftly_offers_item_offers_sort_by

    /**
     * A position of -1 (no header above) collapses the sticky header to zero height. Otherwise its
     * views are found by tag, the count is set through a plural string, and the sort text runs
     * retry.
     */
    override fun bindHeader(header: View, position: Int) {
      when (position) {
        -1 -> header.layoutParams.height = 0
        else -> {
          header.findViewWithTag<TextView>("swiftly_offers_count")?.let {
            val offersCount = offers.size
            it.text = it.resources.getQuantityString(R.plurals.swiftly_offers_count, offersCount, offersCount)
          }
          header.findViewWithTag<TextView>("swiftly_offers_item_sort_by_text")?.setOnClickListener {
            viewModel.retry()
          }
        }
      }
    }

    override fun onHeaderClicked(view: View) {
      viewModel.retry()
    }

    fun clearResults() {
      // The query and request id stay, so the search-info row shows the no-results text for that
      // query, or the empty prompt if the query was empty.
      searchData = searchData.copy(offers = listOf())
      notifyDataSetChanged()
    }

    /**
     * Returns when the offer is absent or already has that state. Otherwise it copies the list
     * with one element replaced and sends no notify. The row is refreshed through updateOffer at
     * offersOffset + index, so index 2 becomes adapter position 3.
     */
    fun updateOfferState(offerId: String, stateId: Int) {
      val index = offers.indexOfFirst { it.offer?.id == offerId }
      if (index < 0) {
        return
      }

      val statefulOffer = offers[index]
      if (statefulOffer.stateId == stateId) {
        return
      }

      val offersWithUpdatedElement = offers.toMutableList()
      offersWithUpdatedElement[index] = statefulOffer.copy(stateId = stateId)
      searchData = searchData.copy(offers = offersWithUpdatedElement)
      updateOffer(offersOffset + index, offersWithUpdatedElement[index])
    }

    fun setSearchData(offerSearchData: OfferSearchData) {
      // Equal OfferSearchData skips the full rebind; any other data rebinds every row.
      if (searchData == offerSearchData) {
        return
      }

      searchData = offerSearchData
      notifyDataSetChanged()
    }

    inner class OfferGridItemDecoration(
      private val topSpacing: Int,
      private val bottomSpacing: Int,
      private val adapter: OfferSearchAdapter,
      private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

      /**
       * Only offer cells get offsets; the header and search-info rows keep zero offsets.
       */
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (!adapter.isOfferAt(position)) return

        // These are adapter positions: with 4 offers they are 1 and 4. The early return below also
        // covers a spacing dimension of zero or less.
        val firstOfferIndex = if (adapter.hasOffers) adapter.offersOffset else -1
        val lastOfferIndex = if (adapter.hasOffers) adapter.offersOffset + adapter.offers.size - 1 else -1
        val horizontalSpacing = if (adapter.hasOffers) spacing else 0

        if (firstOfferIndex < 0 || lastOfferIndex < 0 || horizontalSpacing <= 0) {
          return
        }

        // True when the offer count is odd: 3 offers give 3 - 1 = 2. Columns count from the first
        // offer, so the first offer is on the left and the second on the right.
        val isDivisibleEvenly = (lastOfferIndex - firstOfferIndex) % 2 == 0
        val isLeftColumn = (position - firstOfferIndex) % 2 == 0

        // With a parent width of 1080 and spacing of 60, totalWidth is 960 and size is 320, so a
        // left cell gets 320 on its left and 160 on its right.
        val totalWidth = parent.width - horizontalSpacing * 2
        val size = (totalWidth / 3.0f).roundToInt()

        // The first two offers form the top row. The last offer always gets the full bottom
        // spacing. With an even count (4 offers at positions 1 to 4), position 3 gets it too,
        // because the last row holds two cells.
        val fitsOnSingleRow = position == firstOfferIndex || position == firstOfferIndex + 1
        val fitsOnSingleOrLastRow = position == lastOfferIndex || !isDivisibleEvenly && position == lastOfferIndex - 1

        // Outer edges get the full spacing, the gap between the two columns is split in half.
        outRect.top = if (fitsOnSingleRow) topSpacing else topSpacing / 2
        outRect.bottom = if (fitsOnSingleOrLastRow) bottomSpacing else bottomSpacing / 2
        outRect.left = if (isLeftColumn) size else size / 2
        outRect.right = if (isLeftColumn) size / 2 else size
      }
    }
  }
}
