/*
 * Builds a landing-page row in code: a header line (title, see-more link, indicator) above a
 * horizontal RecyclerView. The host installs its callbacks and listener through the setters before
 * binding. bindProducts or bindOffers then resets the header and the scroll depth and swaps in a
 * fresh adapter. Product rows come from the supplied holder factory, offer rows are OfferViews,
 * and scrolling feeds the depth logger. updateOffer patches one card of the current offer adapter
 * in place.
 */
package app.ui3

import analytics2.AdEventReporter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.ComposeViewHolder
import app.offer.codec.StatefulOffer
import app.offer.codec.getUnclaimedOrdinal
import app.offers4.Offer
import com.caltano.framework.ads.ui.android.createAdView
import com.caltano.feature.offers.ui.android.OfferView
import model2.PreviewProduct
import offers.adapter.offerToDisplayMode
import sysnify.com.luckyrelationshop.R

/**
 * A titled, horizontally scrolling row of the sponsored landing page: a product list or an offer list, a "see more" link
 * that opens the whole list, and the indicator (carousel_indicator) that the page hides for a single item.
 */
abstract class CategoryPreviewContainerView(context: Context) : LinearLayout(context) {
  /**
   * Each offer is shown with its entry in offerStateMap, keyed by offer id; an offer with no entry
   * shows as unclaimed.
   */
  abstract fun bindOffers(
    productTitle: String,
    adLoggingDelegate: AdEventReporter,
    offers: List<Offer>,
    offerStateMap: Map<String, StatefulOffer>,
    maxDepthLogger: (Int, Int) -> Unit
  )

  abstract fun bindProducts(
    title: String,
    adLoggingDelegate: AdEventReporter,
    products: List<PreviewProduct>,
    isMember: Boolean,
    maxDepthLogger: (Int, Int) -> Unit
  )
}

/**
 * The landing page's carousel. Product rows come from the host's holders (supplyProductViewHolder), a compose holder is
 * bound through onBindCompose; offer rows are offer cards whose taps go to the host's [Listener].
 */
class CarouselView(context: Context) : CategoryPreviewContainerView(context) {

  /** What the landing page does for a carousel's items; an offer card's card and CTA taps go to its clicked and action calls. */
  interface Listener : OfferView.InteractionListener {
    fun onOfferStateChanged(offerId: String, state: Int)
    fun onOfferClicked(offerId: String, offer: Offer?)
    fun onOfferSelected(index: Int, offerId: String, offer: Offer?)
    fun onProductClicked(productId: String, product: PreviewProduct)
    fun onOfferActionClicked(action: Int, offerId: String, offer: Offer?)
    fun showsAdsInline(): Boolean
    fun onSeeMoreProducts(title: String, products: List<PreviewProduct>)
    fun onSeeMoreOffers(title: String, showingOffers: List<Offer>)

    /**
     * A card tap drops the state, while a CTA tap passes the card's state on as the action
     * argument.
     */
    override fun onCardClicked(state: Int, offerId: String, offer: Offer?) = onOfferClicked(offerId, offer)
    override fun onCtaClicked(state: Int, offerId: String, offer: Offer?) = onOfferActionClicked(state, offerId, offer)
  }

  /**
   * Runs after every product row bind, compose holders included, so the host can decorate the row
   * last.
   */
  private var onBind: (View, PreviewProduct?) -> Unit = { _, _ -> }
  private var onBindOffer: (View, StatefulOffer) -> Unit = { _, _ -> }
  /**
   * Must be set before the first product row is created, or onCreateViewHolder throws
   * IllegalStateException.
   */
  private var supplyProductViewHolder: ((ViewGroup, Int) -> RecyclerView.ViewHolder)? = null
  private var onBindCompose: (PreviewProduct, Boolean, ComposeViewHolder<PreviewProduct>) -> Unit = { _, _, _ -> }
  /**
   * Stays null until setInteractionListener is called, so product taps and see-more clicks before
   * then are dropped.
   */
  private var listener: Listener? = null

  private val titleView = TextView(context)
  private val seeMoreView = TextView(context).apply { setText(R.string.slp_see_more) }
  private val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }
  private var maxDepthLogger: (Int, Int) -> Unit = { _, _ -> }
  /**
   * The deepest 1-based position reported since the last bind; only growth past it is logged.
   */
  private var maxDepth = 0

  init {
    orientation = VERTICAL
    // RecyclerView.LayoutParams let the carousel sit as a row of an outer RecyclerView, full width
    // and as tall as its content.
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    addView(LinearLayout(context).apply {
      // Zero width with weight 1 lets the title take the spare width, which pushes the link and
      // the indicator to the row's end.
      addView(titleView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
      addView(seeMoreView)
      addView(ImageView(context).apply { id = R.id.carousel_indicator; setImageResource(R.drawable.slp_carousel_indicator) })
    })
    addView(list, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = reportDepth()
    })
  }

  fun setOnBind(onBind: (View, PreviewProduct?) -> Unit) { this.onBind = onBind }
  fun setOnBindOffer(onBindOffer: (View, StatefulOffer) -> Unit) { this.onBindOffer = onBindOffer }
  fun setSupplyProductViewHolder(supply: (ViewGroup, Int) -> RecyclerView.ViewHolder) { supplyProductViewHolder = supply }
  fun setOnBindCompose(onBindCompose: (PreviewProduct, Boolean, ComposeViewHolder<PreviewProduct>) -> Unit) { this.onBindCompose = onBindCompose }
  fun setInteractionListener(listener: Listener) { this.listener = listener }

  /** The deepest item shown so far (counted from 1) and the list's size, each time the shopper scrolls further. */
  private fun reportDepth() {
    // NO_POSITION (-1) becomes 0, which never beats maxDepth. For example, a last visible index of
    // 4 gives 5; with 10 items and maxDepth 3 it logs (5, 10), and scrolling back afterwards logs
    // nothing.
    val last = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
    val count = list.adapter?.itemCount ?: 0
    if (last > maxDepth && count > 0) {
      maxDepth = last
      maxDepthLogger(maxDepth, count)
    }
  }

  private fun bindHeader(title: String, logger: (Int, Int) -> Unit, onSeeMore: () -> Unit) {
    titleView.text = title
    maxDepthLogger = logger
    // Reset so that a rebound list reports its depth from the start instead of comparing against
    // the old list's depth.
    maxDepth = 0
    seeMoreView.setOnClickListener { onSeeMore() }
  }

  override fun bindOffers(
    productTitle: String,
    adLoggingDelegate: AdEventReporter,
    offers: List<Offer>,
    offerStateMap: Map<String, StatefulOffer>,
    maxDepthLogger: (Int, Int) -> Unit
  ) {
    bindHeader(productTitle, maxDepthLogger) { listener?.onSeeMoreOffers(productTitle, offers) }
    // A new mutable copy, so updateOffer can swap entries without touching the caller's list.
    list.adapter = OffersAdapter(offers.map { offerStateMap[it.id] ?: StatefulOffer(it, Offer.getUnclaimedOrdinal()) }.toMutableList())
  }

  override fun bindProducts(
    title: String,
    adLoggingDelegate: AdEventReporter,
    products: List<PreviewProduct>,
    isMember: Boolean,
    maxDepthLogger: (Int, Int) -> Unit
  ) {
    // The see-more click hands over the full product list given to this bind.
    bindHeader(title, maxDepthLogger) { listener?.onSeeMoreProducts(title, products) }
    list.adapter = ProductsAdapter(products, isMember)
  }

  /** Shows the offer's new state on its card; an offer this carousel does not hold is left alone. */
  fun updateOffer(statefulOffer: StatefulOffer) {
    // If products are bound or there is no adapter yet, there is nothing to update.
    val adapter = list.adapter as? OffersAdapter ?: return
    // Matched by offer id; only the first match changes, and notifyItemChanged rebinds just that
    // card.
    val index = adapter.offers.indexOfFirst { it.offer.id == statefulOffer.offer.id }
    if (index >= 0) {
      adapter.offers[index] = statefulOffer
      adapter.notifyItemChanged(index)
    }
  }

  private inner class ProductsAdapter(val products: List<PreviewProduct>, val isMember: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      checkNotNull(supplyProductViewHolder) { "no product holder supplier set" }(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val product = products[position]
      // Compose holders get no click listener here, so tapping is left to onBindCompose.
      if (holder is ComposeViewHolder<*>) {
        onBindCompose(product, isMember, holder as ComposeViewHolder<PreviewProduct>)
      } else {
        // A product without an id is reported with an empty string.
        holder.itemView.setOnClickListener { listener?.onProductClicked(product.id.orEmpty(), product) }
      }
      // Runs after the click listener is set, so onBind may replace it.
      onBind(holder.itemView, product)
    }
  }

  private inner class OffersAdapter(val offers: MutableList<StatefulOffer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(OfferView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val offer = offers[position]
      (holder.itemView as OfferView).run {
        bind(offer.offer, state = offer.offerToDisplayMode())
        // Set on each bind, so a recycled card takes the listener that is current at bind time.
        interactionListener = listener
      }
      onBindOffer(holder.itemView, offer)
    }
  }
}

/** The landing page's placed ad: the ad's own view, made anew on each bind. */
class AdViewHolder(private val container: ViewGroup, listener: CarouselView.Listener) :
  RecyclerView.ViewHolder(container) {
  /**
   * Clears the previous ad first, so a recycled holder holds exactly one ad view.
   */
  fun bind(wrapper: ads2.ResolvableAd, offerStateMap: Map<String, StatefulOffer>, adLoggingDelegate: AdEventReporter) {
    container.removeAllViews()
    container.addView(wrapper.createAdView(container.context, adLoggingDelegate = adLoggingDelegate))
  }
}
