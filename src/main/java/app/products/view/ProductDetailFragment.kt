/*
 * Shows one product's detail screen as a RecyclerView list of ad, product, eligibility and
 * description rows, driven by events from ProductDetailViewModel. onStart redraws any product the
 * view model kept, subscribes render to the view model's events on the main thread and asks the
 * view model to load. onStop drops that subscription. render turns each event's flags into
 * dialogs, loading state, refreshes or a new product, and copies a new product into the view model
 * before handing it to the adapter. ProductDetailAdapter works out which row sits at each position
 * from whether a loading row, top ad, product, eligibility list and bottom ad are present.
 * Subclasses can add header and row items through its abstract hooks.
 */
package app.products.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import analytics.createSponsoredSheet
import analytics.sendProductDetailsView
import ads2.ResolvableAd
import ads2.heroBottomAd
import ads2.heroTopAd
import analytics2.AdEventReporter
import app.fenlalor.DetailedPriceViewFactory
import app.fenlalor.ProductCarouselView
import app.fenlalor.ScenarioPriceFormatter
import app.pricing.PriceViewFactory
import app.productdetail.ProductDetailContract.ProductDetailEvent
import app.session4.BaseApplication
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.caltano.framework.ads.ui.android.AdListFragment
import sysnify.com.luckyrelationshop.R
import databinding.HeaderBinding
import databinding.ProductDetailBinding
import app.products.databinding.ProductDescriptionBinding
import app.banner.ProductEligibilityHorizontalCollectionViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import model2.HeroAdSet
import model2.Product
import model2.ScaledEligibility
import rx.addTo
import tracking.AnalyticsClient
import extensions.hide
import extensions.show

abstract class ProductDetailFragment : AdListFragment() {

    /**
     * lateinit and read from onStart on, so it has to be assigned before the fragment starts. It
     * holds the product state that outlives the view.
     */
    lateinit var viewModel: ProductDetailViewModel
    /**
     * The one dialog on screen, if any. It is kept so that a new dialog, an error-dismissed event
     * or onDestroyView can close it.
     */
    private var dialog: AlertDialog? = null
    /**
     * Built in onCreateView. clearProductState and render use it, so they need the view to have
     * been created.
     */
    lateinit var adapter: ProductDetailAdapter
    private var bindingOrNull: ProductDetailBinding? = null

    // Only valid while the view exists.
    val binding: ProductDetailBinding
        get() = checkNotNull(bindingOrNull) { "Must access between onCreateView and onDestroyView" }

    /**
     * Set in onAttach from a string resource, so screenName must not be read before the fragment
     * is attached.
     */
    private lateinit var screenNameValue: String

    override val screenName: String
        get() = screenNameValue

    /** A screen name given by the screen's arguments replaces the default one onAttach sets; null keeps it. */
    protected fun setScreenName(name: String?) {
        name?.let { screenNameValue = it }
    }

    /**
     * Holds the event subscription made in onStart. onStop clears it, so render is not called
     * while the fragment is stopped.
     */
    private val disposables = CompositeDisposable()

    /**
     * These are empty or null by default. Subclasses override them to choose what loadProduct and
     * refresh are given.
     */
    protected open val productId: String
        get() = ""
    protected open val productSku: String?
        get() = null
    protected open val source: String
        get() = ""
    /**
     * Subclasses must supply these ad identifiers. They are passed to loadProduct and refresh
     * along with getAdScreenName().
     */
    protected abstract val adsSiteId: String
    protected abstract val adsNetworkId: String

    /**
     * Resolves the resource ids to strings. A null message id leaves the dialog with no message.
     */
    private fun buildDialogFromResource(title: Int, message: Int?): MaterialAlertDialogBuilder {
        return buildDialog(getString(title), message?.let { getString(it) })
    }

    /**
     * Every dialog gets the same OK button, which calls onDialogConfirmed and so viewModel.retry.
     * Cancelling by back or an outside touch closes the dialog without retrying.
     */
    private fun buildDialog(title: String, message: String?): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, ::onDialogConfirmed)
            .setCancelable(true)
    }

    /**
     * Pull-to-refresh entry. refresh takes the network id before the site id, the reverse of
     * loadProduct's order, and the arguments here follow refresh's order.
     */
    private fun refreshProducts() {
        viewModel.refresh(
            productId,
            productSku,
            adsNetworkId,
            adsSiteId,
            getAdScreenName(),
            screenName
        )
    }

    /**
     * Closes a dialog that is still showing before creating the next one. This keeps at most one
     * of these dialogs up, and dialog always points to the newest.
     */
    private fun showDialog(builder: MaterialAlertDialogBuilder) {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = builder.create()
        dialog?.show()
    }

    /**
     * Title only: the message resource is null.
     */
    private fun showErrorDialog() {
        showDialog(
            buildDialogFromResource(
                R.string.error_title,
                null
            )
        )
    }

    private fun showNetworkErrorDialog() {
        showDialog(
            buildDialogFromResource(
                R.string.network_error_title,
                R.string.network_error_message
            )
        )
    }

    /**
     * Used for warning events whose title and message come from the event itself rather than from
     * resources.
     */
    private fun showMessageDialog(title: String, message: String) {
        showDialog(buildDialog(title, message))
    }

    private fun showUnavailableDialog() {
        showDialog(
            buildDialogFromResource(
                R.string.unavailable_title,
                R.string.unavailable_message
            )
        )
    }

    /**
     * Drops the product from both the view model and the adapter, so onStart has nothing cached to
     * redraw. The adapter's reset leaves its loading flag and isMember as they are.
     */
    fun clearProductState() {
        viewModel.product = null
        viewModel.variant = null
        viewModel.eligibilityDetails = emptyList()
        adapter.reset()
    }

    /**
     * screenNameValue gets its default here, before the arguments can replace it through
     * setScreenName. The application's binder then hands this fragment to the callback registered
     * for ProductDetailFragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenNameValue = context.getString(R.string.product_details_screen_name)
        (context.applicationContext as BaseApplication).binder.toCallback(ProductDetailFragment::class)
            .invoke(this)
    }

    /**
     * Called from render for a new product and from onStart for the product the view model kept.
     * Overrides should keep the adapter update.
     */
    protected open fun renderProduct(
        product: HeroAdSet,
        variant: String?,
        isMember: Boolean,
        eligibilityDetails: List<ScaledEligibility>
    ) {
        // The rows show again once a product arrives (the error and loading branches hide them).
        binding.recyclerView.show()
        // Clearing this flag stops onStart from putting the list back into its loading look.
        viewModel.isLoadingProducts = false
        // The adapter drops its loading row here. It returns early when the product and variant
        // are unchanged.
        adapter.setProduct(product, variant, isMember, eligibilityDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The adapter is made before the binding so it can be attached to the RecyclerView
        // straight away. A subclass's createAdapter runs again on every view creation.
        adapter = createAdapter()

        bindingOrNull = ProductDetailBinding.inflate(inflater, container, false).also {
            it.swipeRefresh.setOnRefreshListener {
                // Pull-to-refresh only asks for a refresh. The spinner stops later, when an event
                // reports isNone.
                refreshProducts()
            }
            it.recyclerView.adapter = adapter
            it.recyclerView.addItemDecoration(ItemSpacingDecoration())
        }

        // Hook for subclasses once the binding exists. The binding getter is valid from this point
        // on.
        onBindingCreated(binding)
        return binding.root
    }

    protected open fun onBindingCreated(binding: ProductDetailBinding) {}

    /**
     * Each flag is checked on its own, so one event can take several of the branches below, in the
     * order written.
     */
    protected open fun render(event: ProductDetailEvent) {

        // The event goes to the view model first, before any of the UI changes below.
        viewModel.dispatchEvent(event)

        // Unlike the other error branches, this one resets only the adapter and leaves the view
        // model's product in place, so the next onStart redraws it.
        if (event.isErrorRetry) {
            showErrorDialog()
            binding.recyclerView.hide()
            adapter.setLoading(true)
            viewModel.isLoadingProducts = true
            adapter.reset()
        }

        // Each error branch hides the list and marks it loading in both the adapter and the view
        // model. renderProduct later shows the list and clears the view model's flag.
        if (event.isErrorInfo) {
            showNetworkErrorDialog()
            binding.recyclerView.hide()
            adapter.setLoading(true)
            viewModel.isLoadingProducts = true
            clearProductState()
        }

        if (event.isErrorWarning) {
            // A missing title or message shows as empty text rather than failing.
            showMessageDialog(event.errorTitle ?: "", event.errorMessage ?: "")
            binding.recyclerView.hide()
            adapter.setLoading(true)
            viewModel.isLoadingProducts = true
            clearProductState()
        }

        if (event.isOfflineError) {
            showUnavailableDialog()
            binding.recyclerView.hide()
            adapter.setLoading(true)
            viewModel.isLoadingProducts = true
            clearProductState()
        }

        // Closes whichever dialog showDialog last opened.
        if (event.isErrorDismissed) {
            dialog?.dismiss()
        }

        // isActive and isNone turn the pull-to-refresh spinner on and off.
        if (event.isActive()) {
            binding.swipeRefresh.isRefreshing = true
        }

        if (event.isNone()) {
            binding.swipeRefresh.isRefreshing = false
        }

        // A stale-data flag clears what is shown without reloading. isStale below is what asks for
        // a reload.
        if (event.isDataStaleFlag) {
            clearProductState()
        }

        // Same call as refreshProducts, with the arguments in refresh's order: network id, then
        // site id.
        if (event.isStale) {
            viewModel.refresh(
                productId,
                productSku,
                adsNetworkId,
                adsSiteId,
                getAdScreenName(),
                screenName
            )
        }

        // checkNotNull throws IllegalStateException if an event claims a product detail but lacks
        // the result or the eligibility list. storeId is used as the variant and
        // shouldShowShareCta as isMember.
        if (event.hasProductDetail) {
            val variant = event.storeId
            val isMember = event.shouldShowShareCta
            val product = checkNotNull(event.productDetailResult)
            val eligibilityDetails = checkNotNull(event.eligibilityDetails)
            // Stored in the view model first so that onStart can redraw the same product after the
            // view is rebuilt.
            viewModel.variant = variant
            viewModel.isMember = isMember
            viewModel.product = product
            viewModel.eligibilityDetails = eligibilityDetails
            renderProduct(
                product,
                variant,
                isMember,
                eligibilityDetails
            )
        }
    }

    /**
     * The dialog is closed and forgotten before the binding is dropped. Any binding access after
     * this throws from the getter's check.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        bindingOrNull = null
        super.onDestroyView()
    }

    /**
     * Runs on every start, so the cached product redraw and the product-details analytics event
     * both repeat each time the screen comes back.
     */
    override fun onStart() {
        super.onStart()

        viewModel.product?.let {
            renderProduct(it, viewModel.variant, viewModel.isMember, viewModel.eligibilityDetails)
            // A missing product id is sent as an empty string.
            AnalyticsClient.sendProductDetailsView(screenName, source, it.product.id.orEmpty())
        }

        // Restores the loading look after a view rebuild. setLoading alone does not notify, so the
        // full notify is needed here.
        if (viewModel.isLoadingProducts) {
            adapter.setLoading(true)
            adapter.notifyDataSetChanged()
            binding.recyclerView.hide()
        }
        // Events are delivered on the main thread because render changes views.
        viewModel.eventObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::render).addTo(disposables)

        // The view model binds its presenter only on the first call, so later starts do not load
        // again. The arguments follow loadProduct's order: site id, then network id.
        viewModel.loadProduct(
            productId,
            productSku,
            adsSiteId,
            adsNetworkId,
            getAdScreenName(),
            screenName
        )
    }

    /**
     * Clearing the subscription here pairs with the subscribe in onStart, so each start adds
     * exactly one subscription.
     */
    override fun onStop() {
        viewModel.clear()
        disposables.clear()
        super.onStop()
    }

    /**
     * Bound as the OK button of every dialog from buildDialog. The dialog and button arguments are
     * ignored.
     */
    private fun onDialogConfirmed(dialog: DialogInterface, which: Int) {
        viewModel.retry()
    }

    /**
     * Default adapter with no extra headers or rows. Because the header and footer counts are
     * zero, the header and row hooks below throw if they are ever reached.
     */
    open fun createAdapter(): ProductDetailAdapter {
        return object : ProductDetailAdapter(adLoggingDelegate) {

            /**
             * A share click turns the product into a sponsored share sheet and passes it to the
             * view model with this screen's name.
             */
            override val productClickListener: (Product) -> Unit = { product ->
                val shareableItem = product.createSponsoredSheet(requireContext())
                viewModel.share(shareableItem, screenName)
            }

            override fun headerCount(): Int {
                return 0
            }

            override fun getHeaderItemType(relativePosition: Int): Int {
                throw IllegalArgumentException("unknown $relativePosition")
            }

            override fun footerCount(): Int {
                return 0
            }

            override fun getRowItemType(relativePosition: Int): Int {
                throw IllegalArgumentException("unknown $relativePosition")
            }

            override fun bindHeaderHolder(holder: RecyclerView.ViewHolder, position: Int) {
                throw IllegalArgumentException("unknown $holder at $position")
            }

            override fun bindRowHolder(holder: RecyclerView.ViewHolder, position: Int) {
                throw IllegalArgumentException("unknown $holder at $position")
            }

            override fun onProductBound(view: View, product: Product?, hasStoreSet: Boolean) {
            }

            /**
             * Returning null from both holder factories makes an unknown view type end in
             * onCreateViewHolder's IllegalArgumentException.
             */
            override fun createHeaderHolder(parent: ViewGroup, viewType: Int): Nothing? {
                return null
            }

            override fun createFallbackHolder(parent: ViewGroup, viewType: Int): Nothing? {
                return null
            }
        }
    }

    /**
     * When not loading, the rows run in this order: top ad, product, subclass headers,
     * eligibility, description, subclass rows, bottom ad. Each row is present only when its data
     * is. When loading is on, an extra placeholder is counted at position 0.
     */
    abstract class ProductDetailAdapter(private val adLoggingDelegate: AdEventReporter) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        protected abstract val productClickListener: (Product) -> Unit

        /**
         * setLoading changes this without notifying, so callers notify afterwards.
         */
        private var isLoading = false
        private var product: HeroAdSet? = null
        private var topAd: ResolvableAd? = null
        private var bottomAd: ResolvableAd? = null

        /**
         * The variant the product was last set with. setProduct compares it to skip unchanged
         * updates.
         */
        var selectedVariant: String? = null
            private set
        private var isMember: Boolean = false
        private var eligibilityDetails : List<ScaledEligibility> = emptyList()
        protected abstract fun bindHeaderHolder(holder: RecyclerView.ViewHolder, position: Int)
        protected abstract fun bindRowHolder(holder: RecyclerView.ViewHolder, position: Int)
        protected abstract fun getHeaderItemType(relativePosition: Int): Int
        protected abstract fun getRowItemType(relativePosition: Int): Int
        protected abstract fun headerCount(): Int
        protected abstract fun footerCount(): Int
        protected abstract fun onProductBound(view: View, product: Product?, hasStoreSet: Boolean)

        /**
         * Product, placeholder and description rows get full-width, wrap-content layout params and
         * the surface background. Ad containers get only the background, and eligibility gets a
         * bare ComposeView.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            return when (viewType) {
                AD_TYPE -> {
                    AdContainerHolder(LinearLayout(parent.context)).also {
                        it.container.setBackgroundColor(it.container.resources.getColor(R.color.surface))
                    }
                }
                PRODUCT_TYPE -> {
                    val m = ProductCarouselView(parent.context).apply {
                        layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setClickListener(object : ProductCarouselView.ProductClickListener {
                            // Image clicks do nothing. Only share clicks reach
                            // productClickListener.
                            override fun onProductImageClick(product: Product?, v: View) {
                            }

                            override fun onShareClick(product: Product) {
                                productClickListener.invoke(product)
                            }
                        })
                        setBackgroundColor(resources.getColor(R.color.surface))
                    }
                    ProductDetailViewHolder(m)
                }
                PLACEHOLDER_TYPE -> {
                    // The loading placeholder. onBindViewHolder binds nothing into it.
                    HeaderBinding.inflate(LayoutInflater.from(parent.context))
                        .also { v ->
                            v.root.layoutParams = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            v.root.setBackgroundColor(
                                v.root.resources.getColor(R.color.surface)
                            )
                        }.let { b ->
                            BindingViewHolder(b)
                        }
                }
                DETAIL_TYPE -> {
                    ProductDescriptionBinding.inflate(LayoutInflater.from(parent.context))
                        .also { v ->
                            v.root.layoutParams = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            v.root.setBackgroundColor(
                                v.root.resources.getColor(R.color.surface)
                            )
                        }.let { b ->
                            ProductDetailsHolder(b)
                        }
                }
                ELIGIBILITY_TYPE -> {
                    val m = ComposeView(parent.context)
                    // The holder receives the eligibility list only when it is bound.
                    ProductEligibilityHorizontalCollectionViewHolder(m)
                }
                else -> createHeaderHolder(parent, viewType)
                    ?: createFallbackHolder(parent, viewType)
                    ?: throw IllegalArgumentException("unknown viewType ${viewType}")
            }
        }

        /**
         * Consulted only for view types not handled above. A non-null header holder is used before
         * the fallback is asked.
         */
        protected abstract fun createHeaderHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

        protected abstract fun createFallbackHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?

        fun reset() {

            // Clears all content but keeps isLoading and isMember. The full notify then rebinds
            // every row.
            product = null
            topAd = null
            bottomAd = null
            selectedVariant = null
            eligibilityDetails = emptyList()
            notifyDataSetChanged()
        }

        /**
         * Called once per product bind, so each bind gets a new factory. Subclasses can override
         * it to change how prices are drawn.
         */
        open fun createPriceRenderer(context: Context): PriceViewFactory {
            return DetailedPriceViewFactory(context, ScenarioPriceFormatter(context))
        }

        fun setLoading(isLoading: Boolean) {
            this.isLoading = isLoading
        }

        fun setProduct(incomingProduct: HeroAdSet, variant: String?, isMember: Boolean, eligibilityDetails: List<ScaledEligibility>) {
            // The loading row is removed first, even when the update turns out to change nothing.
            if (isLoading) {
                isLoading = false
                notifyItemRemoved(0)
            }
            // An equal product and variant return early, so a change in isMember alone does not
            // reach the screen.
            if (incomingProduct == product && variant == selectedVariant) return
            selectedVariant = variant
            this.isMember = isMember
            if (product == null) {
                // The product row sits after the top ad when there is one. productOffset is taken
                // before product is set, so with no top ad and no headers both positions are 0.
                val position = if (topAd == null) 0 else 1
                val productPosition = productOffset()
                product = incomingProduct
                this.eligibilityDetails = eligibilityDetails

                notifyItemInserted(position)
                notifyItemInserted(productPosition)

            } else {
                val position = if (topAd == null) 0 else 1
                product = incomingProduct
                this.eligibilityDetails = eligibilityDetails
                notifyItemChanged(position)
                notifyItemChanged(productOffset())
            }

            // The ads come from the incoming product. Each one is inserted, changed or removed at
            // its end of the list.
            val nextTopAd = incomingProduct.heroTopAd()
            val nextBottomAd = incomingProduct.heroBottomAd()

            if (topAd == null && nextTopAd != null) {
                topAd = nextTopAd
                notifyItemInserted(0)
            } else if (topAd != nextTopAd) {
                if (nextTopAd != null) {
                    topAd = nextTopAd
                    notifyItemChanged(0)
                } else {
                    notifyItemRemoved(0)
                    topAd = null
                }
            }


            // Computed after the top ad update but with the old bottom ad, so it is the current
            // last position.
            val lastPosition = itemCount - 1
            if (bottomAd == null && nextBottomAd != null) {
                bottomAd = nextBottomAd
                notifyItemInserted(lastPosition)
            } else if (bottomAd != nextBottomAd) {
                if (nextBottomAd != null) {
                    bottomAd = nextBottomAd
                    notifyItemChanged(lastPosition)
                } else {
                    notifyItemRemoved(lastPosition)
                    bottomAd = null
                }
            }

            // Every path above ends with a full rebind of the list.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // The product counts twice, once for its product row and once for its description row.
            // Example: top ad, product, non-empty eligibility, no headers or footers, bottom ad
            // and not loading give 1+1+1+1+1 = 5.
            return (if (isLoading) 1 else 0) + (if (hasTopAd()) 1 else 0) + (if (hasProduct()) 1 else 0) + headerCount() + (if (hasProduct()) 1 else 0) + (if (hasEligibility()) 1 else 0) + footerCount() + (if (hasBottomAd()) 1 else 0)
        }

        /**
         * Same example: 0 is the top ad and 1 the product. productOffset is 2+0+1 = 3, so position
         * 2 is eligibility. eligibilityOffset is 4, so position 3 is the description, and 4, the
         * last, is the bottom ad. With an empty eligibility list, the slot at productOffset-1
         * becomes the description.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0 && isLoading) {
                PLACEHOLDER_TYPE
            } else if ((position == 0) && topAd != null) {
                AD_TYPE
            } else if (((position == 0) && topAd == null && product != null) || (position == 1 && topAd != null && product != null)) {
                PRODUCT_TYPE
            } else if (position == productOffset() - 1 && product != null && eligibilityDetails.isNotEmpty()) {
                ELIGIBILITY_TYPE
            } else if (position == eligibilityOffset() - 1 && product != null) {
                DETAIL_TYPE
            } else if (position == itemCount - 1 && bottomAd != null) {
                AD_TYPE
            } else if (isProductPosition(position)) {
                // Positions below productOffset that nothing above claimed are headers, indexed
                // from just after the top ad and product row.
                getHeaderItemType(position - adHeaderCount())
            } else {
                // Remaining positions are subclass rows, indexed from eligibilityOffset.
                getRowItemType(position - eligibilityOffset())
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BindingViewHolder<*>) {
                // do nothing
            } else if (holder is AdContainerHolder && (position == 0) && (topAd != null)) {
                holder.bindAd(topAd, adLoggingDelegate)
            } else if (holder is ProductDetailViewHolder) {
                val product = product?.product
                val priceRenderer = createPriceRenderer(holder.itemView.context)
                // onProductBound treats any non-null variant as a set store, while bindProduct
                // treats an empty variant as unset.
                val onBind: (View, Product?) -> Unit = { view, boundProduct ->
                    onProductBound(view, boundProduct, selectedVariant != null)
                }
                holder.bindProduct(product, priceRenderer, onBind, !selectedVariant.isNullOrEmpty(), isMember)
            } else if (holder is AdContainerHolder) {
                holder.bindAd(bottomAd, adLoggingDelegate)
            } else if (holder is ProductDetailsHolder) {
                holder.bindProduct(product?.product)
            } else if (holder is ProductEligibilityHorizontalCollectionViewHolder) {
                holder.bindViewHolder(eligibilityDetails)
            } else if (isProductPosition(position)) {
                bindHeaderHolder(holder, position - adHeaderCount())
            } else {
                bindRowHolder(holder, position - eligibilityOffset())
            }
        }

        /**
         * One past the slot that follows the headers. That slot is the eligibility row when there
         * is one, otherwise the description row.
         */
        private fun productOffset(): Int {
            return adHeaderCount() + headerCount() + (if (product == null) 0 else 1)
        }

        /**
         * The description row sits at eligibilityOffset() - 1, and subclass rows are indexed from
         * here.
         */
        private fun eligibilityOffset(): Int {
            return productOffset() + (if (eligibilityDetails.isEmpty()) 0 else 1)
        }

        /**
         * Counts the top ad and the product row, the rows that come before any header.
         */
        private fun adHeaderCount() = (if (topAd == null) 0 else 1) + if (product == null) 0 else 1

        private fun isProductPosition(absolutePosition: Int): Boolean {
            return absolutePosition < productOffset()
        }

        /**
         * index is relative to the first header, so these hooks shift it past the top ad and
         * product row.
         */
        fun notifyHeaderChanged(index: Int) {
            notifyItemChanged(adHeaderCount() + index)
        }

        fun notifyHeaderInserted(index: Int) {
            notifyItemInserted(adHeaderCount() + index)
        }

        fun notifyHeaderRemoved(index: Int) {
            notifyItemRemoved(adHeaderCount() + index)
        }

        /**
         * Built-in view type ids. A subclass header or row type with one of these values gets the
         * built-in holder, because onCreateViewHolder checks these first.
         */
        companion object {
            private const val AD_TYPE = 0
            private const val PRODUCT_TYPE = 1
            private const val DETAIL_TYPE = 2
            private const val ELIGIBILITY_TYPE = 3
            private const val PLACEHOLDER_TYPE = 4
        }

        fun hasBottomAd(): Boolean {
            return bottomAd != null
        }

        /**
         * False without a product even if a list is held, matching getItemCount and
         * getItemViewType.
         */
        fun hasEligibility(): Boolean {
            return hasProduct() && eligibilityDetails.isNotEmpty()
        }

        fun hasProduct(): Boolean {
            return product != null
        }

        fun hasTopAd(): Boolean {
            return topAd != null
        }
    }
}
