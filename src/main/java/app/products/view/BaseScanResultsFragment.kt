/*
 * Shows one scanned product's details in an ad-supported list, and drives dialogs and refresh from
 * a stream of ProductDetailState values. In onStart the fragment subscribes to the view model's
 * events and feeds each one into render. render may show a dialog, toggle the refresh spinner,
 * start a reload, or hand a HeroAdSet to the inner adapter; onStop drops the subscription. The
 * adapter fills only the between section of SectionedAdapter, with either a product carousel plus
 * a description row or a single empty-state row. Product, store id and reset flag live on the view
 * model, so onStart can restore the list after the view is rebuilt.
 */
package app.products.view

import analytics.AnalyticsClient
import analytics.sendProductDetailsView
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.AdListBinding
import app.fenlalor.DetailedPriceViewFactory
import app.fenlalor.ProductCarouselView
import app.fenlalor.ScenarioPriceFormatter
import app.pricing.PriceViewFactory
import app.productdetail.ProductDetailContract2.ProductDetailState
import app.products.view.databinding.EmptyStateBinding
import app.products.databinding.ProductDescriptionBinding
import app.session4.BaseApplication
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.framework.ads.ui.android.CompositeAdView
import com.caltano.framework.ads.ui.android.AdListFragment
import com.caltano.framework.ads.ui.android.AdsRecyclerViewAdapter
import com.caltano.framework.ads.ui.android.SectionedAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model2.HeroAdSet
import model2.Product
import rx.addTo
import sysnify.com.luckyrelationshop.R

abstract class BaseScanResultsFragment : AdListFragment() {
  /**
   * Row models for the between section; each kind maps to one fixed id and one view type in the
   * adapter below.
   */
  sealed class BetweenData

  object EmptyBetweenData : BetweenData()

  data class ProductBetweenData(val product: HeroAdSet, val isStoreSelected: Boolean) :
    BetweenData()

  data class ProductDescriptionBetweenData(val product: HeroAdSet) : BetweenData()

  /**
   * Only between rows are used; every pre and post hook throws UnsupportedOperationException, so
   * adding pre or post items would crash on layout or bind.
   */
  @Suppress("UNCHECKED_CAST")
  private inner class ScanResultsAdapter(compositeAdView: CompositeAdView) :
    SectionedAdapter<Any, BetweenData, Any>(compositeAdView) {
    /**
     * Ids are fixed per kind, which keeps them unique only because each list built below holds at
     * most one row of each kind.
     */
    override fun computeBetweenId(position: Int, index: Int, between: BetweenData): Long =
      when (between) {
        is ProductBetweenData -> 1L
        is ProductDescriptionBetweenData -> 2L
        is EmptyBetweenData -> 3L
      }

    // View types: 228 product, 229 product description, 230 empty state
    override fun computeBetweenViewType(index: Int, between: BetweenData): Int =
      when (between) {
        is ProductBetweenData -> 228
        is ProductDescriptionBetweenData -> 229
        is EmptyBetweenData -> 230
      }

    override fun computePostId(position: Int, index: Int, post: Any): Long {
      throw UnsupportedOperationException()
    }

    override fun computePreId(position: Int, index: Int, pre: Any): Long {
      throw UnsupportedOperationException()
    }

    override fun computePostViewType(index: Int, post: Any): Int {
      throw UnsupportedOperationException()
    }

    override fun computePreViewType(index: Int, pre: Any): Int {
      throw UnsupportedOperationException()
    }

    override fun bindPost(holder: RecyclerView.ViewHolder, data: Any) {
      throw UnsupportedOperationException()
    }

    override fun bindPre(holder: RecyclerView.ViewHolder, data: Any) {
      throw UnsupportedOperationException()
    }

    override fun createPostViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      throw UnsupportedOperationException()
    }

    override fun createPreViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      throw UnsupportedOperationException()
    }

    /**
     * The holder class was picked from the view type in createBetweenViewHolder, so these casts
     * hold only while the view type numbers match there and in computeBetweenViewType.
     */
    override fun bindBetween(holder: RecyclerView.ViewHolder, data: BetweenData) {
      when (holder) {
        is ProductDetailViewHolder -> {
          data as ProductBetweenData
          holder.bindProduct(
            data.product.product,
            createProductLoader(holder.itemView.context),
            ::onViewBound,
            data.isStoreSelected,
            isMember = false
          )
        }
        is ProductDetailsHolder ->
          holder.bindProduct((data as ProductDescriptionBetweenData).product.product)
        is BindingViewHolder<*> -> {} // Nothing
      }
    }

    override fun createBetweenViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder =
      when (viewType) {
        // Each branch gives its root full-width, wrap-content layout params and the background
        // colour, since views created or inflated without a parent have no layout params of their
        // own.
        228 ->
          ProductDetailViewHolder(
            ProductCarouselView(parent.context).apply {
              layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              setBackgroundColor(
                ContextCompat.getColor(context, R.color.background)
              )
            }
          )
        229 ->
          ProductDetailsHolder(
            ProductDescriptionBinding.inflate(LayoutInflater.from(parent.context)).apply {
              root.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              root.setBackgroundColor(
                ContextCompat.getColor(root.context, R.color.background)
              )
            }
          )
        230 ->
          BindingViewHolder(
            EmptyStateBinding.inflate(LayoutInflater.from(parent.context)).apply {
              root.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              root.setBackgroundColor(
                ContextCompat.getColor(root.context, R.color.background)
              )
            }
          )
        else -> throw IllegalArgumentException("unknown viewType $viewType")
      }

    /**
     * Replaces all between rows with the single empty-state row.
     */
    fun showEmptyState() {
      clearBetweens()
      addBetweens(listOf(EmptyBetweenData))
    }

    /**
     * Builds the product row and the description row from the same HeroAdSet; isStoreSelected is
     * true only for a non-empty storeId, so null and "" both give false.
     */
    fun updateProductItems(
      incomingProduct: HeroAdSet,
      storeId: String?
    ) {
      setHeroBookendedAds(incomingProduct)
      val items = mutableListOf<BetweenData>()
      items.add(ProductBetweenData(incomingProduct, !storeId.isNullOrEmpty()))
      items.add(ProductDescriptionBetweenData(incomingProduct))
      // Clearing right before adding means repeated updates replace the rows instead of appending
      // to them.
      clearBetweens()
      addBetweens(items)
    }
  }

  private var _binding: AdListBinding? = null
  /**
   * Throws IllegalStateException when read before onBindingCreated or after onDestroyView.
   */
  val binding: AdListBinding
    get() = checkNotNull(_binding) { "Must access between onCreateView and onDestroyView" }
  override lateinit var screenName: String
  private val cd = CompositeDisposable()
  /**
   * Read from onStart and render, so it must be assigned before onStart runs.
   */
  lateinit var vm: ScanResultsViewModel
  /**
   * Assigned in createAdapter; every use below assumes that has already happened.
   */
  private lateinit var recyclerAdapter: ScanResultsAdapter
  /**
   * Tracks the dialog on screen so showDialog can replace it and onDestroyView can dismiss it.
   */
  private var currentDialog: AlertDialog? = null

  protected abstract val productId: String

  protected abstract val adsNetworkId: String

  protected abstract val adsSiteId: String

  open fun createProductLoader(context: Context): PriceViewFactory =
    DetailedPriceViewFactory(context, ScenarioPriceFormatter(context))

  override fun onAttach(context: Context) {
    super.onAttach(context)
    screenName = getString(R.string.scan_results_screen_name)
    (context.applicationContext as BaseApplication)
      .binder.toCallback(BaseScanResultsFragment::class)
      .invoke(this)
  }

  open fun onViewBound(view: View, product: Product?) {}

  /**
   * Clearing isPendingReset stops a later onStart from covering the shown product with the empty
   * state.
   */
  protected open fun showIncomingProduct(result: HeroAdSet, storeId: String?) {
    vm.isPendingReset = false
    recyclerAdapter.updateProductItems(result, storeId)
  }

  /**
   * The OK button asks the view model to show stale data; cancelling by back press or outside tap
   * skips that call. A null message leaves a title-only dialog.
   */
  private fun createDialog(title: String, message: String?): MaterialAlertDialogBuilder =
    MaterialAlertDialogBuilder(requireContext(), R.style.alert_dialog_theme)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(R.string.ok) { _, _ ->
        vm.showDataStale()
      }
      .setCancelable(true)

  private fun createDialog(titleRes: Int, messageRes: Int?): MaterialAlertDialogBuilder {
    val title = getString(titleRes)
    // A null resource id stays null instead of being resolved, as the title dialog needs.
    val message = messageRes?.let(::getString)
    return createDialog(title, message)
  }

  /**
   * The checks are independent, so one state can trigger several branches in this order. Each of
   * the four dialog cases also resets the list to the empty state. If two are set, showDialog
   * dismisses the earlier dialog and the later one stays: isError together with isNotFound ends on
   * the error_title dialog.
   */
  protected open fun render(event: ProductDetailState) {
    vm.dispatchEvent(event)
    if (event.isReady) showTitleDialog().also { resetState() }
    if (event.isLoading) showUnavailableDialog().also { resetState() }
    if (event.isError) showMessageDialog(event.errorTitle.orEmpty(), event.errorMessage.orEmpty())
      .also { resetState() }
    if (event.isNotFound) showErrorDialog().also { resetState() }
    if (event.isUnknownError) currentDialog?.dismiss()
    // The spinner turns on for an active state and off for a none state; other states leave it as
    // it is.
    if (event.isActive()) binding.feedSwipeRefreshLayout.isRefreshing = true
    if (event.isNone()) binding.feedSwipeRefreshLayout.isRefreshing = false
    if (event.needsRefresh) clearResults()
    // A stale-data state starts a fresh load with the same arguments the swipe refresh uses.
    if (event.shouldShowStale) {
      vm.loadProductDetail(
        productId,
        adsNetworkId,
        adsSiteId,
        getAdScreenName(),
        screenName
      )
    }
    if (event.hasProductDetail) {
      val storeId = event.storeId
      // requireNotNull throws IllegalArgumentException if hasProductDetail is set without a
      // result. The store id and product are saved on the view model so onStart can show them
      // again.
      val incomingProduct = requireNotNull(event.productDetailResult)
      vm.pendingProductId = storeId
      vm.product = incomingProduct
      showIncomingProduct(incomingProduct, storeId)
    }
  }

  /**
   * Drops the saved product and the ads but leaves the current rows in place, unlike resetState.
   */
  fun clearResults() {
    vm.product = null
    vm.pendingProductId = null
    recyclerAdapter.resetAds()
  }

  /**
   * Setting isPendingReset makes the next onStart show the empty state again, so the reset
   * survives the view being rebuilt.
   */
  fun resetState() {
    recyclerAdapter.showEmptyState()
    vm.isPendingReset = true
    vm.product = null
    vm.pendingProductId = null
  }

  private fun showErrorDialog() {
    showDialog(createDialog(R.string.error_title, R.string.error_message))
  }

  private fun showMessageDialog(title: String, message: String) {
    showDialog(createDialog(title, message))
  }

  private fun showUnavailableDialog() {
    showDialog(
      createDialog(
        R.string.unavailable_title,
        R.string.unavailable_message
      )
    )
  }

  private fun showTitleDialog() {
    showDialog(createDialog(R.string.title_dialog, null))
  }

  /**
   * Dismisses a visible earlier dialog so that only one is on screen at a time.
   */
  private fun showDialog(dialog: MaterialAlertDialogBuilder) {
    currentDialog?.let { if (it.isShowing) it.dismiss() }
    currentDialog = dialog.create()
    currentDialog?.show()
  }

  /**
   * Dismisses the dialog before the view goes so it does not outlive its window, and drops the
   * binding so later reads of binding throw.
   */
  override fun onDestroyView() {
    currentDialog?.dismiss()
    currentDialog = null
    _binding = null
    super.onDestroyView()
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onStart() {
    super.onStart()
    // Restores a product kept on the view model across stop and start.
    vm.product?.run { showIncomingProduct(this, vm.pendingProductId) }
    AnalyticsClient.sendProductDetailsView(screenName, null, productId)
    if (vm.isPendingReset) recyclerAdapter.showEmptyState()
    // Delivers states on the main thread because render touches views; adding the subscription to
    // cd lets onStop drop it.
    vm.eventObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(::render)
      .addTo(cd)
    // The view model forwards only its first call, so restarts do not repeat the request.
    vm.showMessage(productId)
  }

  override fun onStop() {
    vm.clear()
    // clear disposes the subscription but keeps cd usable for the next onStart, which dispose
    // would not.
    cd.clear()
    super.onStop()
  }

  /**
   * Keeps a typed reference so the fragment can call the adapter's own update methods.
   */
  override fun createAdapter(compositeAdView: CompositeAdView): AdsRecyclerViewAdapter {
    recyclerAdapter = ScanResultsAdapter(compositeAdView)
    return recyclerAdapter
  }

  override fun onBindingCreated(binding: AdListBinding) {
    super.onBindingCreated(binding)
    this._binding = binding
    // Pull to refresh reloads the product detail for this fragment's ids.
    binding.feedSwipeRefreshLayout.setOnRefreshListener {
      vm.loadProductDetail(
        productId,
        adsNetworkId,
        adsSiteId,
        getAdScreenName(),
        screenName
      )
    }
  }
}
