/*
 * Shows a product detail screen with an optional header row of offers. The offer data is kept in a
 * view model so it outlives adapter rebuilds. View model events reach render() on the main thread,
 * which updates the nested adapter and fills the cache. onStart() replays that cache before it
 * subscribes, and onStop() drops the subscription. Taps and pull-to-refresh go back to the view
 * model as requests, and updateOffer() refreshes one offer in place through the collection view's
 * adapter position.
 */
package offers.productdetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.facade.OfferDetails
import app.offer.codec.StatefulOffer
import app.offers4.Offer
import app.products.view.ProductDetailFragment
import app.session4.BaseApplication
import com.caltano.feature.offers.ui.android.OfferView
import com.caltano.framework.ads.ui.android.setup
import databinding.ProductDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model2.HeroAdSet
import model2.Product
import model2.ScaledEligibility
import offers.adapter.OfferCollectionHolder
import offers.adapter.OfferViewCollection
import offers.adapter.stateToDisplayMode
import offers.adapter.updateCollectionOffer
import rx.addTo
import sysnify.com.luckyrelationshop.R

abstract class ProductOfferDetailsFragment : ProductDetailFragment(), OfferView.InteractionListener {
  /**
   * Holds the subscription made in onStart(). It is cleared rather than disposed in onStop(), so
   * the same container can take a new subscription on the next start.
   */
  private val disposables = CompositeDisposable()

  /**
   * This is lateinit, so it must be assigned before the refresh listener fires or onStart() runs,
   * or access throws.
   */
  lateinit var vmOfferDetails: ProductOfferDetailsViewModel
  var adView: OfferViewCollection? = null
  protected var mixAndMatchId: String? = null
  /**
   * This is null until renderProduct() sees a product with a mix-and-match id, so requests made
   * before that send a null sku.
   */
  protected override val productSku: String?
    get() = mixAndMatchId

  protected abstract val maxDepth: Int

  /**
   * Runs the callback that the application's binder supplies for this class, passing this
   * fragment, at attach time.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    (context.applicationContext as BaseApplication).binder.toCallback(ProductOfferDetailsFragment::class).invoke(this)
  }

  protected override fun onBindingCreated(binding: ProductDetailBinding) {
    super.onBindingCreated(binding)
    // Pull-to-refresh asks for offer details again and uses the current productSku as the offer
    // id.
    binding.swipeRefresh.setOnRefreshListener {
      vmOfferDetails.showOfferDetails(
        adsNetworkId = this.adsNetworkId,
        adsSiteId = this.adsSiteId,
        adsScreenName = getAdScreenName(),
        productId = this.productId,
        offerId = productSku,
        screenName = this.screenName
      )
    }
  }

  override fun onCardClicked(position: Int, offerId: String, offer: Offer?) = Unit
  override fun onCtaClicked(position: Int, offerId: String, offer: Offer?) {
    vmOfferDetails.showOfferClaimed(offerId, this.screenName, stateToDisplayMode(position))
  }

  override fun renderProduct(
    result: HeroAdSet,
    message: String?,
    isMember: Boolean,
    eligibilityDetails: List<ScaledEligibility>
  ) {
    super.renderProduct(result, message, isMember, eligibilityDetails)
    // This is a bare cast. It throws ClassCastException if the base adapter is not a
    // ProductOfferDetailAdapter, and otherwise does nothing.
    adapter as ProductOfferDetailAdapter
    mixAndMatchId = result.product?.scenario?.detail?.mixAndMatchId
  }

  open fun render(event: OfferDetails.OfferDetailsEvent) {
    vmOfferDetails.dispatchEvent(event)
    super.render(event)

    if (event.hasOffers) {
      event.offers?.also { offers ->
        updateOffers(offers)
        // Cached after the adapter update so onStart() can restore the list onto a rebuilt adapter.
        vmOfferDetails.offers = offers
      }
    }

    if (event.hasOfferClaimState) {
      event.offerClaimState?.let { state ->
        state.list.forEach { (id, position) ->
          (adapter as ProductOfferDetailAdapter).updateOfferQuantity(id, position)
          // Recorded even when the adapter has no offer with this id, and onStart() will retry it.
          vmOfferDetails.quantities[id] = position
        }
      }
    }

    if (event.isDataStaleFlag) {
      // A stale flag also drops the cache, so onStart() will not bring the offers back. The empty
      // list removes the offers header through setOffers().
      vmOfferDetails.offers = null
      updateOffers(emptyList())
    }

    if (event.isStale) {
      viewModel.refresh(productId, productSku, adsNetworkId, adsSiteId, getAdScreenName(), this.screenName)
    }
  }

  override fun onStart() {
    super.onStart()

    // Cached state is replayed before subscribing because the adapter may have been recreated with
    // an empty offer list since the last stop.
    vmOfferDetails.offers?.also { updateOffers(it) }
    vmOfferDetails.quantities.forEach { (id, position) ->
      (adapter as ProductOfferDetailAdapter).updateOfferQuantity(id, position)
    }

    vmOfferDetails.observe()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { render(it) }
      .addTo(disposables)

    vmOfferDetails.showProductDetails(adsNetworkId, adsSiteId, getAdScreenName(), productId, productSku, this.screenName)
  }

  override fun onStop() {
    vmOfferDetails.clear()
    disposables.clear()
    super.onStop()
  }

  /**
   * The adapter gets its own mutable copy because updateOfferQuantity() replaces elements in it.
   */
  private fun updateOffers(offers: List<StatefulOffer>) {
    (adapter as ProductOfferDetailAdapter).setOffers(offers.toMutableList())
  }

  override fun createAdapter(): ProductDetailAdapter = object : ProductOfferDetailAdapter() {
    override val productClickListener: (Product) -> Unit = { _ -> }

    override fun onProductBound(view: View, product: Product?, hasStoreSet: Boolean) = Unit
  }

  abstract inner class ProductOfferDetailAdapter : ProductDetailAdapter(adLoggingDelegate) {
    private var offers: MutableList<StatefulOffer> = mutableListOf()
    private fun hasOffers(): Boolean = offers.isNotEmpty()

    override fun headerCount(): Int = if (hasOffers()) 1 else 0
    override fun footerCount(): Int = 0

    // View type 5 is the offers collection header
    override fun createHeaderHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? = when (viewType) {
      5 -> {
        val view = OfferViewCollection(parent.context).apply {
          this.setup(
            imageAspectRatio = getString(R.string.offer_view_collection_image_aspect_ratio),
            providerImage = ""
          )
          interactionListener = this@ProductOfferDetailsFragment
          setPadding(
            resources.getDimensionPixelSize(R.dimen.offer_view_collection_xspace),
            0,
            resources.getDimensionPixelSize(R.dimen.offer_view_collection_xspace),
            resources.getDimensionPixelSize(R.dimen.offer_view_collection_yspace)
          )
          setBackgroundResource(R.drawable.gray_background)
        }
        this@ProductOfferDetailsFragment.adView = view
        OfferCollectionHolder(view)
      }
      else -> null
    }

    /**
     * Type 5 is the only header type, so every header holder is an OfferCollectionHolder, and it
     * gets the whole list with maxDepth.
     */
    override fun bindHeaderHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder as OfferCollectionHolder).bindOffers(offers, maxDepth)
    }

    override fun createFallbackHolder(parent: ViewGroup, viewType: Int) = null

    /**
     * Replaces the first offer with this id by a copy whose stateId is the given value, and an
     * unknown id changes nothing. For example, id B in [A, B] is found at index 1, copied, and
     * then pushed to the visible collection by updateOffer().
     */
    fun updateOfferQuantity(offerId: String, quantity: Int) {
      val position = offers.indexOfFirst { it.offer.id == offerId }
      if (position == -1) return

      offers[position] = offers[position].copy(stateId = quantity)
      updateOffer(offers[position])
    }

    override fun getHeaderItemType(relativePosition: Int): Int = 5
    override fun bindRowHolder(holder: RecyclerView.ViewHolder, position: Int) {
      throw IllegalStateException("unsupported product addendum item type at $position")
    }
    override fun getRowItemType(relativePosition: Int): Int =
      throw IllegalStateException("unsupported product addendum item type at $relativePosition")

    override fun onProductBound(view: View, product: Product?, hasStoreSet: Boolean) = Unit

    /**
     * The header notification depends on emptiness before and after the update. Non-empty to
     * non-empty notifies a change, empty to non-empty an insert, non-empty to empty a removal, and
     * empty to empty nothing. For example, three cached offers followed by an empty list removes
     * header 0.
     */
    fun setOffers(offers: MutableList<StatefulOffer>) {
      val hadOffers = hasOffers()
      this.offers = offers
      if (hadOffers && hasOffers()) {
        notifyHeaderChanged(0)
      } else if (hadOffers || hasOffers()) {
        if (!hadOffers && hasOffers()) {
          notifyHeaderInserted(0)
        } else {
          notifyHeaderRemoved(0)
        }
      }
    }

  }

  fun updateOffer(newStatefulOffer: StatefulOffer) {
    // A null adView or a negative adapter position means the collection is not shown, and the
    // update is skipped.
    val offerIndex = adView?.let { binding.recyclerView.getChildAdapterPosition(it) } ?: -1
    if (offerIndex >= 0) {
      binding.recyclerView.updateCollectionOffer(offerIndex, newStatefulOffer)
    }
  }
}
