/*
 * Shows one taxonomy level as a refreshable list inside an ad-enabled feed, driven by events from
 * an injected presenter. In onStart the fragment subscribes to the presenter's event stream on the
 * main thread and asks it to refresh. render then toggles the swipe spinner, swaps between an
 * error placeholder and the node list, and passes a chosen node to subclasses. TaxonomyAdapter
 * skips a top ad and maps each remaining position to either the single placeholder or the nodes,
 * never both at once. Subclasses supply the identifiers and may restyle item views.
 */
package taxonomy.ui

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session4.BaseApplication
import app.ui.ViewTypeDividerDecoration
import app.ui.addDividers
import app.ui.setImageFromResources
import com.caltano.framework.ads.ui.android.AdEventListeners
import com.caltano.framework.ads.ui.android.AdListFragment
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.AdsRecyclerViewAdapter
import databinding.AdListBinding
import rx.addTo
import taxonomy.TaxonomyMenuInfo
import taxonomy.TaxonomyNode
import taxonomy.menu.TaxonomyMenu.Event
import taxonomy.menu.TaxonomyMenu.TaxonomyMenuPresenter
import util.ContextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.android.setOnDebouncedClickListener
import sysnify.com.luckyrelationshop.R

abstract class TaxonomyBaseFragment : AdListFragment() {

    abstract val locale: String
    abstract val taxonomyType: String
    abstract val taxonomyId: String
    abstract val label: String
    abstract val parentId: String

    /**
     * Must be assigned before onStart, which uses it at once; onAttach hands this fragment to the
     * application binder's callback for TaxonomyBaseFragment.
     */
    lateinit var presenter: TaxonomyMenuPresenter
    val title: String
        get() = label

    private val disposables = CompositeDisposable()

    private lateinit var recyclerAdapter: TaxonomyAdapter

    private var binding: AdListBinding? = null

    /**
     * Pull-to-refresh path: it calls loadNodes with title, which always equals label, whereas
     * onStart calls refreshNodes.
     */
    private fun refreshPresenter() =
        presenter.loadNodes(taxonomyId, taxonomyType, title, locale, parentId)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as BaseApplication).binder.toCallback(TaxonomyBaseFragment::class)(this)
    }

    override fun onStart() {
        super.onStart()
        // The subscription lives from onStart until onStop clears disposables. Events are observed
        // on the main thread because render touches views.
        presenter.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render)
            .addTo(disposables)
        presenter.refreshNodes(taxonomyId, taxonomyType, label, locale, parentId)
    }

    protected abstract fun onTaxonomySelected(nodeId: String, nodeRenderingTemplate: String)

    /**
     * Each check is independent, so one event can both stop the spinner and update the list. Error
     * events show the placeholder, which hides the nodes, and focus the first child after the next
     * layout. A node id means the user picked a node through TaxonomyItemHolder.
     */
    fun render(event: Event) {
        if (event.isActive()) {
            binding?.feedSwipeRefreshLayout?.isRefreshing = true
        }
        if (event.isNone()) {
            binding?.feedSwipeRefreshLayout?.isRefreshing = false
        }
        if (event.getShowTaxonomyError()) {
            recyclerAdapter.headerShown = true
            showFocusOnChildInRV()
        }
        if (event.isConnected()) {
            recyclerAdapter.headerShown = false
        }
        if (event.hasTaxonomyMenuInfoUpdate()) {
            recyclerAdapter.setMenuInfo(checkNotNull(event.getTaxonomyMenuInfoUpdate()))
            showFocusOnChildInRV()
        }
        if (event.hasNodeId()) {
            onTaxonomySelected(checkNotNull(event.getNodeId()), checkNotNull(event.getNodeRenderingTemplate()))
        }
    }

    /**
     * Ends the event subscription and clears the presenter, so a restarted fragment subscribes and
     * refreshes again in onStart.
     */
    override fun onStop() {
        disposables.clear()
        presenter.clear()
        super.onStop()
    }

    /**
     * With the binding dropped, render's spinner updates and focus requests do nothing until a new
     * binding arrives.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * The listener fires once, after the next layout, so it sees the adapter change just made.
     * position is a child index among the views currently laid out.
     */
    private fun showFocusOnChildInRV(position: Int = 0) =
        binding?.adFeedView?.recyclerView?.addOnLayoutChangeListener(FocusOnChildListener(position))

    /**
     * Keeps a reference so render can push header state and menu info into the same adapter the
     * list uses.
     */
    override fun createAdapter(compositeAdView: CompositeAdView): AdsRecyclerViewAdapter {
        return TaxonomyAdapter(compositeAdView)
            .apply { recyclerAdapter = this }
    }

    override fun onBindingCreated(binding: AdListBinding) {
        this.binding = binding
        // Swipe-to-refresh reloads through refreshPresenter; render stops the spinner once an
        // event reports isNone.
        binding.feedSwipeRefreshLayout.setOnRefreshListener { refreshPresenter() }

        // Dividers are drawn only below taxonomy item views (view type 80246)
        binding.adFeedView.recyclerView.addDividers(
            dividers = SparseArray<ViewTypeDividerDecoration.Divider>().apply {
                put(
                    80246,
                    ViewTypeDividerDecoration.Divider(
                        ContextUtils.resolveColor(requireContext(), R.attr.taxonomyDividerColor)
                    )
                )
            }
        )
    }

    private inner class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class TaxonomyItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(entry: TaxonomyNode) {
            bindItemView(itemView, entry)
            // The click is debounced and sent to the presenter; the resulting event carrying a
            // node id reaches onTaxonomySelected through render.
            itemView.setOnDebouncedClickListener { presenter.selectNode(entry) }
        }
    }

    protected open fun inflateItemView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.taxonomy_list_item, parent, false)

    /**
     * The view must contain item_icon and item_title, or the !! calls throw; the placeholder and
     * background drawables are passed along with the node to set the icon.
     */
    protected open fun bindItemView(view: View, node: TaxonomyNode) {
        val iconView: ImageView = view.findViewById<ImageView>(R.id.item_icon)!!
        iconView.setImageFromResources(node, R.drawable.taxonomy_icon_placeholder, R.drawable.taxonomy_icon_background, true)
        view.findViewById<TextView>(R.id.item_title)!!.text = node.name
    }

    inner class TaxonomyAdapter(compositeAdView: AdEventListeners) : AdsRecyclerViewAdapter(compositeAdView) {

        private val emptyValue = -1
        private var menuInfo: TaxonomyMenuInfo? = null
        /**
         * Assigning the same value again is ignored, so render can set it on every matching event
         * without rebinding the list.
         */
        var headerShown = false
            set(value) {
                if (value == field) {
                    return
                }
                field = value
                notifyDataSetChanged()
            }

        // Start positions per view type: 80245 is the header placeholder, 80246 the first taxonomy item
        private val positionProviders = SparseArray<() -> Int>().apply {
            put(80245) { if (headerShown) 0 else emptyValue }
            // With the header hidden the placeholder slot is -1, so items start at -1 + 1 = 0.
            // With it shown, hasVisibleItems is false and items get no slot.
            put(80246) { this[80245]() + if (hasVisibleItems()) 1 else 0 }
        }

        private val items: List<TaxonomyNode> get() = menuInfo?.taxonomyNodes ?: emptyList()
        private val firstItemPosition: Int get() = if (hasVisibleItems()) positionProviders[80246]() else emptyValue
        private val headerPosition: Int get() = if (headerShown) positionProviders[80245]() else emptyValue
        /**
         * Index is position minus firstItemPosition: with three nodes starting at 0, position 2
         * gives items[2]. The result is null whenever no items are visible.
         */
        private fun getItemAtOrNull(position: Int) = firstItemPosition.takeUnless { it == emptyValue }?.let { items[position - it] }
        private fun isItemAt(position: Int) = getItemAtOrNull(position) != null

        private fun hasVisibleItems() = items.isNotEmpty() && !headerShown
        override val headerCount = 0
        /**
         * This is either the node count or the single placeholder, because hasVisibleItems is
         * false whenever headerShown is true; three nodes hidden behind an error give 1.
         */
        override val extraItemCountBefore: Int get() = (menuInfo?.taxonomyNodes?.size?.takeIf { hasVisibleItems() } ?: 0) + (if (headerShown) 1 else 0)
        override val extraItemCountAfter = 0

        /**
         * Equal menu info is skipped. Otherwise the new info goes to setHeroBookendedAds before it
         * is stored and the list is redrawn.
         */
        fun setMenuInfo(taxonomyMenuInfo: TaxonomyMenuInfo) {
            if (menuInfo == taxonomyMenuInfo) {
                return
            }
            setHeroBookendedAds(taxonomyMenuInfo)
            menuInfo = taxonomyMenuInfo
            notifyDataSetChanged()
        }

        // Stable ids: 8 for the header placeholder, items use 9 plus their id hash shifted by 4
        override fun getItemIdForPosition(position: Int): Long =
            when (val adjPos = position - (if (hasTopAd()) 1 else 0)) {
                headerPosition -> 8L
                else -> {
                    // The low four bits are 8 for the header and 9 for every item, so an item id
                    // never equals the header id; a node whose id hashes to 2 gets (2 shl 4) + 9 =
                    // 41.
                    if (!isItemAt(adjPos)) {
                        throw IllegalArgumentException("no item id for position: $position")
                    }
                    ((getItemAtOrNull(adjPos)?.id?.hashCode() ?: 0).toLong() shl 4) + 9L
                }
            }

        /**
         * Uses the same top-ad shift as getItemIdForPosition; any position that is neither the
         * placeholder nor a node throws.
         */
        override fun getItemViewTypeForPosition(position: Int): Int = when (val pos = position - (if (hasTopAd()) 1 else 0)) {
            headerPosition -> 80245
            else -> getItemAtOrNull(pos)?.let { 80246 } ?: throw IllegalArgumentException("")
        }

        /**
         * View types match getItemViewTypeForPosition; item views come from the overridable
         * inflateItemView.
         */
        override fun createUnknownViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                80245 -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.taxonomy_list_placeholder_item, parent, false)
                    .let { PlaceholderHolder(it) }
                80246 -> parent
                    .let { inflateItemView(it) }
                    .let { TaxonomyItemHolder(it) }
                else -> throw IllegalStateException("unknown view type $viewType")
            }
        }

        /**
         * The placeholder has nothing to bind, and items are looked up with the same top-ad shift
         * used for view types.
         */
        override fun onBindUnknownViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val adj = position - (if (hasTopAd()) 1 else 0)
            when (holder) {
                is PlaceholderHolder -> Unit
                is TaxonomyItemHolder -> holder.bind(entry = checkNotNull(getItemAtOrNull(adj)))
                else -> throw IllegalArgumentException()
            }
        }

        override fun onAdsReset() {
            super.onAdsReset()
        }
    }

    /**
     * One-shot listener: it removes itself on the first layout change, then focuses the child at
     * position and announces it to accessibility services. If no child exists at that index,
     * nothing happens.
     */
    class FocusOnChildListener(private val position: Int) : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v?.removeOnLayoutChangeListener(this)
            (v as RecyclerView).getChildAt(position)?.let {
                it.requestFocus()
                it.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }
}
