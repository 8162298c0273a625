package flyers.landing

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsClient
import app.flyer.common.logListView
import app.imageloader.ImageLoader
import app.list.dto.ListItemDto
import app.model.DatedRecord
import app.model.ListItemData
import app.model.StoreSummary
import app.model.endDateTime
import app.model.startDateTime
import app.session4.BaseApplication
import app.uri.UriReference
import landing.FlyerLandingShareFragment
import app.ui4.formatDateRange
import app.ui4.getDrawableCompat
import extensions.onClick
import app.util.setupRecyclerView
import bindings.ActionCardBinding
import bindings.CaptionBinding
import bindings.CardBinding
import bindings.FlyerStoreBinding
import bindings.MessageBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import obrotor.ObroTor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.time.format.DateTimeFormatter
import rx.addTo
import yf.FlyerItemHolder

private const val FLYER_DETAILS_VIEW_TYPE = 1963
private const val LOADING_VIEW_TYPE = 1964
private const val EMPTY_VIEW_TYPE = 1965
private const val SET_STORE_VIEW_TYPE = 1966

/**
 * Presenter and other injected members are set in onAttach, so they are ready before onCreateView
 * wires listeners to the presenter.
 */
abstract class ObroTorFragment : FlyerLandingShareFragment() {

    private var _binding: FlyerStoreBinding? = null
    val binding: FlyerStoreBinding
        get() = _binding ?: throw IllegalStateException("Must access between onCreateView and onDestroyView")

    private val disposables = CompositeDisposable()
    private var dialog: AlertDialog? = null
    private val adapter = MireTecAdapter()

    lateinit var presenter: ObroTor.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(ObroTorFragment::class)(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FlyerStoreBinding.inflate(inflater, container, false)
        binding.recyclerView.setupRecyclerView()
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            presenter.onRefresh()
        }

        binding.storeAddressView.clickListener = {
            presenter.onFlyerStoreChanged(it)
        }
        onBindingCreated(binding)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Subscribing before presenter.start() means events the start emits still reach render on
        // the main thread.
        presenter.observeEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)
        presenter.onReload()
    }

    override fun onStop() {
        // The presenter is stopped first, then the subscription is dropped, so no render arrives
        // after onStop.
        presenter.clear()
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        dismissDialog()
        dialog = null
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Handlers run in a fixed order; where a hide and show flag are both set, the show runs last
     * and wins.
     */
    internal fun render(event: ObroTor.Event) {
        // A flyer chosen on this screen, or the stored selection that the loaded flyers hold, opens it.
        (event.selected ?: event.selection)?.let { handleAction(it) }
        event.flyerStoreChanged?.let { showStore(it) }
        // A loaded store is shown with its address, and the list view is logged for it.
        val store = event.store
        if (store != null) {
            AnalyticsClient.logListView(store.id)
            showStoreAddress(store)
        }
        if (event.loadingType != null) {
            setEmptyState(false)
            setFooterVisible(false)
            // 1 is a pull to refresh, which shows the refresh indicator; any other load shows the loading row.
            if (event.loadingType == 1) setRefreshing(true) else setLoadingIndicator(true)
        }
        if (event.flyers != null || event.noData || event.networkIssue || event.genericError) {
            setLoadingIndicator(false)
            hideRefresh()
        }
        event.flyers?.let {
            setFlyers(it)
            setEmptyState(it.isEmpty())
        }
        // No store to show flyers for: the flyers are cleared and the footer offers to set one.
        if (event.noData) {
            clearFlyers()
            setFooterVisible(true)
        }
        if (event.networkIssue || event.genericError) dialog = showDialog(dialog)
    }

    /**
     * Displays a dialog for this Fragment.
     *
     * @param currentDialog if a dialog is already being displayed, that dialog. Null if no dialog
     * currently showing.
     * @return the dialog being displayed.
     */
    protected open fun showDialog(currentDialog: AlertDialog?): AlertDialog {
        // The new dialog is built before the old one is dismissed; the caller stores the result in
        // dialog, which dismissDialog reads next time.
        val newDialog = MaterialAlertDialogBuilder(requireContext(), R.style.ObroTorTheme_AlertDialogTheme)
            .setTitle(R.string.flyer_landing_dialog_title)
            .setMessage(R.string.flyer_landing_dialog_message)
            .setPositiveButton(R.string.flyer_landing_dialog_positive) { _, _ -> }
            .setCancelable(true)
            .create()

        dismissDialog()
        newDialog.show()
        return newDialog
    }

    /**
     * Dismisses the dialog currently being displayed if one is being displayed.
     */
    fun dismissDialog() {
        // Comparing to true treats a null dialog the same as one not showing.
        if (true == dialog?.isShowing) dialog?.dismiss()
    }

    protected open fun onBindingCreated(binding: FlyerStoreBinding) {
    }

    /** The flyer run of the publication that a storefront shows; none on the landing. */
    open val lead: String? get() = null

    /** The id of the publication that a storefront shows (a flyer's title); the landing shows every flyer. */
    open val subtitle: String? get() = null

    /** The link of the publication that a storefront shows. */
    open val footer: String? get() = null

    /** Adds a storefront's own views for [item] to its row [holder]; each flyer row is handed here as it binds. */
    open fun attachItemView(holder: FlyerItemHolder?, item: ListItemData?) {
    }

    /**
     * Update the Fragment to match the event chosen.
     *
     * @param action the event to render.
     */
    protected abstract fun handleAction(action: ObroTor.Selection)

    /**
     * Update the Fragment to hide the refresh indicator.
     */
    protected open fun hideRefresh() {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Update the refresh layout's state to match [refreshing].
     *
     * @param refreshing the new refreshing state.
     */
    protected open fun setRefreshing(refreshing: Boolean) {
        binding.refreshLayout.updateRefreshing(refreshing)
    }

    /**
     * Update the Fragment to match the current store.
     *
     * @param store the current store.
     */
    protected abstract fun showStore(store: StoreSummary?)

    /**
     * Update the Fragment to show the current store's address.
     *
     * @param store the current store.
     */
    protected open fun showStoreAddress(store: StoreSummary?) {
        if (store != null) binding.storeAddressView.bind(store)
        adapter.setStore(store)
    }

    /**
     * Update the Fragment to show the current flyers.
     *
     * @param flyers the current flyers
     */
    protected open fun setFlyers(flyers: List<DatedRecord>) {
        adapter.setFlyers(subtitle?.let { id -> flyers.filter { it.title == id } } ?: flyers)
    }

    /**
     * Update the Fragment to hide or show the loading indicator, depending on the value of [show].
     *
     * @param show true to show the loading indicator, false to hide the loading indicator.
     */
    protected open fun setLoadingIndicator(show: Boolean) {
        adapter.setLoadingIndicator(show)
    }

    /**
     * Update the Fragment to hide or show the empty state indicator, depending on the value of [empty].
     *
     * @param empty true to show the empty state indicator, false to hide the empty state indicator.
     */
    protected open fun setEmptyState(empty: Boolean) {
        adapter.setHeaderVisible(empty)
    }

    /**
     * Update the Fragment to hide or show the footer indicator, depending on the value of [show].
     *
     * @param show true to show the footer indicator, false to hide the footer indicator.
     */
    protected open fun setFooterVisible(show: Boolean) {
        adapter.setFooterVisible(show)
    }

    /**
     * Update the Fragment to remove the current list of flyers.
     */
    protected open fun clearFlyers() {
        adapter.clear()
    }

    override val screenName: String
        get() = getString(R.string.flyer_landing_screen_name)

    inner class MireTecAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var loading = false
        private var header = false
        private var footer = false
        private var store: StoreSummary? = null
        private var flyers: List<DatedRecord>? = null

        /**
         * Flyer rows come first, then loading, header and footer rows in that order. With 3 flyers
         * plus loading and footer, indices are 0-2 flyers, 3 loading, 4 footer.
         */
        private val recyclerItems: List<ViewItem<*>>
            get() {
                val source = flyers?.map { ViewItem(FLYER_DETAILS_VIEW_TYPE, it) }
                    ?: emptyList<ViewItem<*>>()

                val results = listOfNotNull(
                    loadingItem(),
                    headerItem(),
                    footerItem()
                )
                return source + results
            }

        /**
         * The loading flag yields an EMPTY_VIEW_TYPE row (CaptionBinding) and the header flag
         * yields a LOADING_VIEW_TYPE row (MessageBinding).
         */
        private fun loadingItem(): ViewItem<*>? = if (loading) ViewItem(EMPTY_VIEW_TYPE, true) else null

        private fun headerItem(): ViewItem<*>? = if (header) ViewItem(LOADING_VIEW_TYPE, true) else null

        private fun footerItem(): ViewItem<*>? = if (footer) ViewItem(SET_STORE_VIEW_TYPE, true) else null

        /**
         * Returns -1 when no row of that type is present.
         */
        private fun indexOfViewType(viewType: Int) =
            recyclerItems.indexOfFirst { it.viewType == viewType }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                FLYER_DETAILS_VIEW_TYPE -> {
                    FlyerDetailsViewHolder(
                        CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                LOADING_VIEW_TYPE -> {
                    LoadingViewHolder(
                        MessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                EMPTY_VIEW_TYPE -> {
                    EmptyViewHolder(
                        CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                SET_STORE_VIEW_TYPE -> {
                    SetStoreViewHolder(
                        ActionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                else -> throw IllegalArgumentException("unknown view type: $viewType")
            }

        fun clear() {
            // Null or empty flyers return early so indexOfFirst never gives -1 and the removed
            // range is never negative.
            if (flyers.isNullOrEmpty()) return else {
                // The range is read before flyers is emptied; 3 flyers give startAt 0, endAt 2 and
                // a count of 3.
                val items = recyclerItems
                val startAt = items.indexOfFirst { it.viewType == FLYER_DETAILS_VIEW_TYPE }
                val endAt = items.indexOfLast { it.viewType == FLYER_DETAILS_VIEW_TYPE }
                flyers = emptyList()
                notifyItemRangeRemoved(startAt, endAt - startAt + 1)
            }
        }

        fun setHeaderVisible(headerVisible: Boolean) {
            if (headerVisible == header) return
            // The old index must be taken before the flag flips, because afterwards the row is
            // gone from recyclerItems; the insert index is read after the flip.
            val removeIndex = indexOfViewType(LOADING_VIEW_TYPE)
            header = headerVisible
            if (header) {
                notifyItemInserted(indexOfViewType(LOADING_VIEW_TYPE))
            } else if (removeIndex >= 0) {
                notifyItemRemoved(removeIndex)
            }
        }

        fun setLoadingIndicator(loadingVisible: Boolean) {
            if (loadingVisible == loading) return
            val removeIndex = indexOfViewType(EMPTY_VIEW_TYPE)
            loading = loadingVisible
            if (loading) {
                notifyItemInserted(indexOfViewType(EMPTY_VIEW_TYPE))
            } else if (removeIndex >= 0) {
                notifyItemRemoved(removeIndex)
            }
        }

        fun setFooterVisible(footerVisible: Boolean) {
            if (footerVisible == footer) return
            val removeIndex = indexOfViewType(SET_STORE_VIEW_TYPE)
            footer = footerVisible
            if (footer) {
                notifyItemInserted(indexOfViewType(SET_STORE_VIEW_TYPE))
            } else if (removeIndex >= 0) {
                notifyItemRemoved(removeIndex)
            }
        }

        fun setFlyers(flyers: List<DatedRecord>) {
            // An equal list skips the full rebind that notifyDataSetChanged would trigger.
            if (this.flyers == flyers) return
            this.flyers = flyers
            notifyDataSetChanged()
        }

        /**
         * No notify is sent; flyer rows pick up the new address only when they are next bound.
         */
        fun setStore(store: StoreSummary?) {
            if (this.store == store) return
            this.store = store
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is FlyerDetailsViewHolder -> if (FLYER_DETAILS_VIEW_TYPE == recyclerItems[position].viewType) {
                    holder.bind(
                        storeAddress = store?.streetAddress ?: "",
                        flyer = checkNotNull(recyclerItems[position].data) as DatedRecord
                    )
                }
                is SetStoreViewHolder -> holder.bind()
            }
        }

        override fun getItemCount(): Int {
            return recyclerItems.size
        }

        override fun getItemViewType(position: Int): Int {
            return recyclerItems[position].viewType
        }
    }

    private inner class FlyerDetailsViewHolder(
        private val binding: CardBinding
    ) : RecyclerView.ViewHolder(binding.root), FlyerItemHolder {
        override val containerView: ViewGroup get() = checkNotNull(binding.root.findViewById<ViewGroup>(R.id.cardRow))

        fun bind(storeAddress: String, flyer: DatedRecord) {
            binding.subtitleText.text = flyer.id
            binding.titleText.text = ""
            // The title is set only when both start and end dates exist; "MMM dd" gives values
            // like "Mar 05".
            flyer.startDateTime?.let { from ->
                flyer.endDateTime?.let { to ->
                    binding.titleText.text = getString(
                        R.string.flyer_landing_date_range,
                        binding.root.context.formatDateRange(
                            startDate = from.toLocalDate(),
                            endDate = to.toLocalDate(),
                            dateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd")
                        )
                    )
                }
            }
            val flyerIcon = binding.root.context.getDrawableCompat(R.drawable.flyer_landing_placeholder)
            val errorIcon = binding.root.context.getDrawableCompat(android.R.drawable.ic_dialog_alert)

            ImageLoader.loadFromUrl(binding.iconImage, flyer.code.orEmpty()) {
                crossfade(true)
                // A null drawable lookup falls back to a transparent drawable so placeholder and
                // error always receive one.
                placeholder(flyerIcon ?: ColorDrawable(Color.TRANSPARENT))
                error(errorIcon ?: ColorDrawable(Color.TRANSPARENT))
            }

            binding.root.onClick {
                presenter.selectFlyer(storeAddress, flyer)
            }
            // On a storefront a long press shares the flyer.
            if (subtitle != null) binding.root.setOnLongClickListener {
                shareFlyer(FlyerListItem(flyer), UriReference.parse(flyer.code.orEmpty()))
                true
            }
            // A rebound row drops the views a storefront attached for its earlier flyer.
            containerView.run { if (childCount > 2) removeViews(2, childCount - 2) }
            attachItemView(this, FlyerListItem(flyer))
        }
    }

    private class LoadingViewHolder(binding: MessageBinding) : RecyclerView.ViewHolder(binding.root)

    private class EmptyViewHolder(binding: CaptionBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class SetStoreViewHolder(private val binding: ActionCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Null opens the store search without a chosen store.
            binding.actionButton.onClick { showStore(null) }
        }
    }

    private data class ViewItem<T>(val viewType: Int, val data: T)

    /**
     * A flyer as a storefront item (the item that a storefront adds to the shopping list), pictured as on the landing.
     * As a list item (toFlyerItem) its name is the item's description, which the list reads as the flyer's date
     * (ListItemDto.dateFormatter's form: its valid-to day as the landing shows it), and its description the image's URL.
     */
    private class FlyerListItem(flyer: DatedRecord) : ListItemData {
        override val itemId: String = flyer.title.orEmpty()
        override val name: String = flyer.endDateTime?.toLocalDate()?.format(ListItemDto.dateFormatter).orEmpty()
        override val image: String = flyer.code.orEmpty()
        override val description: String = image
        override val category: String = ""
        override val quantity: String = ""
        override fun getImageUrl(swiftlyImageDensity: String, swiftlyDeviceClass: String, use: String): String = image
    }
}
