/*
 * Shows a product's offer details on top of ProductOfferDetailsFragment, and adds a Compose price
 * block, an offer-condition banner and an add-to-list toggle to each bound product view. Offer
 * lists and claim-state overrides arrive through render and are stored on productsViewModel.
 * onProductSelectionChange later reads them to split offers into claimed and still-available sets
 * before calling showProducts. onAttach must run before any selection change, because it fills the
 * lateinit image density and device class strings passed along. The share icon lives in the
 * hosting MainActivity's toolbar, so renderProduct sets its handler and onDestroyView clears it.
 */
package com.caltano.tsmc.products

import app.facade.OfferDetails
import app.pricing.PriceViewFactory
import app.image.ImageVariant
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import analytics.createSponsoredSheet
import com.caltano.feature.products.ui.android.ProductCompactViewCollection
import com.caltano.tsmc.main.MainActivity
import com.caltano.tsmc.platform.navigation.ExternalEventDispatcher
import app.android.setOnDebouncedClickListener
import app.device.ContextUtils
import app.garlaren.addToListIcon
import mvi.ExternalEvent
import app.offers4.Offer
import offers.productdetails.ProductOfferDetailsFragment
import offers.model.Offer as ListItemOffer
import app.offer.codec.claimedOrdinal
import app.offer.codec.expiredOrdinal
import app.fenlalor.ViewClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productprice.ProductBanner
import app.productprice.ProductDetailView
import app.productprice.ProductListView
import app.productprice.renderDetailPrice
import app.products.theme.FrameworkAndProductsTheme
import app.products.view.ProductDetailFragment
import sysnify.com.luckyrelationshop.R
import listitems.ListItemsState
import listitems.DATA_STATE_LOADED
import app.navigation.AppNavigationAction
import model2.HeroAdSet
import model2.PreviewProduct
import model2.Product
import model2.ProductInfo
import model2.ScaledEligibility
import model2.conditionalOffer
import model2.offerConditionsBuy
import model2.offerConditionsFree
import model2.offerConditionsSavings
import model2.asPreviewProduct

class TSMCProductsDetailFragment : ProductOfferDetailsFragment(), ViewClickListener, ProductCompactViewCollection.InteractionListener {
    /**
     * Parsed once on first access, with no locking, so it is read only from the main thread;
     * requireArguments throws if the fragment was created without a bundle.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        TSMCProductDetailFragmentArgs.fromBundle(requireArguments())
    }
    private val productsViewModel by viewModel<ProductListView>()
    private val navigator by inject<ExternalEventDispatcher>()
    /**
     * Both strings are set in onAttach; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    /**
     * The icon shows as selected when product.id is in selectedTags, and a click routes through
     * onProductSelectionChange with the same addEnabled flag.
     */
    @Composable
    private fun ComposeSecondaryDecorator(product: PreviewProduct, addEnabled: Boolean) {
        addToListIcon(
            productsViewModel.selectedTags.value.contains(product.id),
            Modifier.clickable { onProductSelectionChange(product, addEnabled) },
        )
    }

    /**
     * Does nothing when the bound layout has no decorator container; otherwise each call appends a
     * new ComposeView to it.
     */
    private fun addProductDetailsSecondaryDecorator(view: View, product: PreviewProduct, addEnabled: Boolean) {
        val secondaryDecoratorContainer = view.findViewById<FrameLayout>(R.id.swiftly_products_secondaryProductDecoratorContainer)
        secondaryDecoratorContainer?.let { container ->
            val composeView = ComposeView(container.context).apply {
                setContent {
                    ComposeSecondaryDecorator(product, addEnabled)
                }
            }
            container.addView(composeView)
        }
    }

    /**
     * Like the decorator, this is skipped when the layout has no price holder; canRenderSavings
     * reaches renderPrice as its addEnabled argument.
     */
    private fun addProductPrice(view: View, product: PreviewProduct, canRenderSavings: Boolean) {
        val priceHolder = view.findViewById<FrameLayout>(R.id.swiftly_products_price_holder)
        priceHolder?.let { container ->
            val composeView = ComposeView(container.context).apply {
                setContent {
                    FrameworkAndProductsTheme {
                        renderPrice(product, canRenderSavings)
                    }
                }
            }
            container.addView(composeView)
        }
    }

    @Composable
    private fun renderPrice(product: PreviewProduct, addEnabled: Boolean) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
        ) {
            Row(
                modifier = Modifier.align(Alignment.Start),
                verticalAlignment = Alignment.Bottom,
            ) {
                // Intrinsic min height and max width make this column wrap the rendered price
                // rather than stretch across the row.
                Column(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .width(IntrinsicSize.Max),
                ) {
                    renderDetailPrice(product, addEnabled)
                }

                (product.details as? ProductInfo)?.let {
                    // promotionInfo takes precedence, and offerDebugInfo is used only when
                    // promotionInfo is null.
                    val offerDebugText = it.promotionInfo ?: it.offerDebugInfo
                    // The banner is shown only when the offer carries at least one condition to describe
                    if (it.conditionalInfo.conditionalOffer != null ||
                        offerDebugText?.offerConditionsBuy != null ||
                        offerDebugText.offerConditionsSavings != null ||
                        offerDebugText.offerConditionsFree != null
                    ) {
                        Column(
                            modifier = Modifier
                                .height(IntrinsicSize.Min)
                                .padding(top = 3.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .width(IntrinsicSize.Min),
                        ) {
                            // The texts are resolved from the fragment's resources inside the
                            // composition, so the fragment must be attached while this runs.
                            val savesText = getString(R.string.swiftly_products_price_detailed_buy_save)
                            val buyText = getString(R.string.swiftly_products_price_detailed_buy_get)
                            val getText = getString(R.string.tsmc_products_price_detail_buy_get_free)
                            val forText = getString(R.string.swiftly_products_price_detailed_buy_get)

                            ProductBanner(
                                product = product,
                                saveText = savesText,
                                buyPrefixText = buyText,
                                getOfferText = getText,
                                freePostfixText = forText,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing source argument becomes an empty string, not null.
     */
    override val source: String
        get() = args.source.orEmpty()

    override fun getAdScreenName(): String = "ProductDetails"

    override val productId: String
        get() = args.productId

    override val adsNetworkId: String
        get() = getString(R.string.swiftly_ads_network_id)

    override val adsSiteId: String
        get() = getString(R.string.swiftly_ads_site_id)

    override val maxDepth: Int
        get() = 3

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setScreenName(args.screenName)
        // Computed once per attach from the context and reused for every later showProducts call.
        swiftlyImageDensity = ImageVariant.normalizeDensity(ContextUtils.localizedString(context))
        swiftlyDeviceClass = ImageVariant.normalizeDeviceClass(ContextUtils.deviceString(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // The icon belongs to the activity's toolbar, which outlives this view, so the listener
        // that captures this fragment and its last result is removed here.
        getToolbarShareIcon().setOnClickListener(null)
        super.onDestroyView()
    }

    override fun renderProduct(result: HeroAdSet, instanceId: String?, popupMenuEnabled: Boolean, eligibilityDetails: List<ScaledEligibility>) {
        // The listener is replaced on every render, and the share sheet is built from
        // result.product only when the icon is clicked.
        getToolbarShareIcon()?.setOnDebouncedClickListener {
            viewModel.share(
                result.product.createSponsoredSheet(requireContext()),
                screenName,
            )
        }
        // The caller's popupMenuEnabled is ignored; super always receives false.
        super.renderProduct(result, instanceId, false, eligibilityDetails)
    }

    override fun render(event: OfferDetails.OfferDetailsEvent) {
        // New offers replace the list and wipe every claim-state override before the overrides
        // below are written, so an event that carries both keeps its fresh overrides. checkNotNull
        // throws IllegalStateException when a flag is set but its payload is null.
        if (event.hasOffers) {
            productsViewModel.items = checkNotNull(event.offers)
            productsViewModel.indexById.clear()
        }

        if (event.hasOfferClaimState) {
            // When the same productId appears more than once, the last entry wins.
            for ((productId, offerIndex) in checkNotNull(event.offerClaimState).list) {
                productsViewModel.indexById[productId] = offerIndex
            }
        }
        super.render(event)
    }

    override fun onResume() {
        super.onResume()
        // The scope is attached again on every resume, not only the first one.
        productsViewModel.attachScope(lifecycleScope)

        // The first true flag wins, in the order pop, home, reset; with none set, nothing is
        // dispatched.
        val navigationAction = when {
            args.pop -> AppNavigationAction.PopAction
            args.home -> AppNavigationAction.HomeAction
            args.reset -> AppNavigationAction.ResetAction
            else -> null
        }
        navigateTo(navigationAction)
    }

    override fun onProductSelectionChange(product: PreviewProduct, addEnabled: Boolean) {
        // true means the product is already selected, so showProducts receives the state before
        // this click.
        val toggled = productsViewModel.selectedTags.value.contains(product.id)

        // LinkedHashSet keeps the order of items and drops duplicate offer ids.
        val claimedItems: MutableSet<String> = LinkedHashSet()
        val remaining: MutableSet<String> = LinkedHashSet()

        for (cardItem in productsViewModel.items) {
            // An override from render takes precedence over the item's own stateId. Example: items
            // A (stateId claimed), B (override expired) and C (any other state) give claimedItems
            // {A} and remaining {C}; B is dropped.
            val itemState: Int = productsViewModel.indexById[cardItem.offer.id] ?: cardItem.stateId
            if (itemState == Offer.claimedOrdinal) {
                claimedItems += cardItem.offer.id
                continue
            }
            if (itemState != Offer.expiredOrdinal) {
                remaining += cardItem.offer.id
            }
        }

        // Still-available ids are passed as tag1Items and claimed ids as tag2Items.
        productsViewModel.showProducts(
            toggled,
            addEnabled,
            product,
            ProductFilterState(remaining, claimedItems),
            swiftlyImageDensity,
            swiftlyDeviceClass,
        )
    }

    /**
     * Wraps the two id sets so showProducts receives them as a ListItemsState.
     */
    private class ProductFilterState(
        override val tag1Items: Set<String>,
        override val tag2Items: Set<String>,
    ) : ListItemsState {
        /**
         * Each filter state holds the offers as loaded.
         */
        override val loadingState: Int = ListItemOffer.DATA_STATE_LOADED
    }

    private fun navigateTo(navigationAction: ExternalEvent?) {
        // A null action is a no-op.
        navigationAction?.let {
            navigator.dispatch(it)
        }
    }

    override fun onClick(view: View) {
        // Every click opens the scan screen, whichever view was clicked.
        ProductDetailsDirections.openScan().navigateWithPreviousScreen()
    }

    // -------------------- Adapter --------------------

    override fun createAdapter(): ProductDetailFragment.ProductDetailAdapter {
        // Product clicks from this adapter are ignored; bound products instead get the decorator
        // and price views added below.
        return object : ProductOfferDetailAdapter() {
            override val productClickListener: (Product) -> Unit = { _ -> }

            override fun onProductBound(root: View, product: Product?, addEnabled: Boolean) {
                // When product is null or converts to null, the root view is left unchanged and
                // the view model is not told.
                val previewProduct = product?.asPreviewProduct()
                if (previewProduct != null) {
                    // The view model is told first, then the toggle and price are added to the
                    // same root, so the toggle reflects the current selectedTags.
                    productsViewModel.showProductDetails(previewProduct)
                    addProductDetailsSecondaryDecorator(root, previewProduct, addEnabled)
                    addProductPrice(root, previewProduct, addEnabled)
                }
            }

            override fun createPriceRenderer(context: Context): PriceViewFactory {
                // The renderer is built with this fragment so that price views can call back into
                // it.
                return ProductDetailView(context, this@TSMCProductsDetailFragment)
            }
        }
    }

    fun getToolbarShareIcon(): ImageView {
        // Throws if the fragment is detached or hosted by an activity other than MainActivity.
        return (activity as MainActivity).binding.toolbarContent.toolbarShareIcon
    }

    override fun onCardClicked(adapterPosition: Int, offerId: String, offer: Offer?) {
        // Only offerId is used to open the offer details; the position and the offer object are
        // ignored.
        ProductDetailsDirections.actionToOfferDetails(offerId).navigateWithPreviousScreen()
    }

    override fun onProductClick(id: String, product: PreviewProduct) {
    }
}
