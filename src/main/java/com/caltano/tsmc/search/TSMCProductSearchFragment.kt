package com.caltano.tsmc.search

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import dialogs.showTooManyRequestsDialog
import feature.ProductSummary
import icons.addToListIcon
import app.image.ImageVariant
import org.koin.androidx.viewmodel.ext.android.viewModel
import productlist.ProductSlots
import bridge.listproducts.ui.ProductsListViewModel
import app.products.view.ProductSearchFragment
import requests.buildDefaultRequest
import sources.ProductSource
import sysnify.com.luckyrelationshop.R
import utils.ContextUtils
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder

class TSMCProductSearchFragment : ProductSearchFragment() {

    override val adsScreenName: String
        get() = getString(R.string.tsmc_search_results_ads_screen_name)

    override val searchId: String
        get() = getString(R.string.swiftly_ads_site_id)
    override val searchQuery: String
        get() = getString(R.string.swiftly_ads_network_id)

    private val viewModel: ProductsListViewModel by viewModel()

    /**
     * Both are set in onAttach. Reading them before that, as onProductSecondaryDecoratorClicked
     * does, throws UninitializedPropertyAccessException.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    override fun customizeProductView(holder: ComposeViewHolder<ProductSummary>, product: ProductSummary) {
        // Throws ClassCastException if the base class supplies any other holder type.
        val compactViewHolder = holder as AndroidProductCompactViewHolder
        // Runs on every bind, so it repeats whenever a row is rebound or recycled.
        viewModel.showProductDetails(product)
        compactViewHolder.setModifier(Modifier.padding(4.dp, 4.dp))
        compactViewHolder.setOverlaySlot(ProductSlots.overlay())
        compactViewHolder.setFooterSlot(ProductSlots.footer())
        // This product is the item the holder passes on click, not the one captured at bind time.
        compactViewHolder.setOnClick { product ->
            onProductClicked(product.id, product)
        }
        // The subtitle icon and the toggle below both read selectedTags, so each shows and acts on
        // the same selection.
        compactViewHolder.setSubtitleSlot {
            ComposeListSecondaryDecorator(it)
        }
        compactViewHolder.setOnToggle(::onProductSecondaryDecoratorClicked)
    }

    override fun createSearchRetryDialog(): AlertDialog {
        return showTooManyRequestsDialog(
            context = requireContext(),
            screenName = getString(R.string.tsmc_search_results_ads_screen_name),
            dismissListener = {}
        )
    }
    override fun onProductAction(product: ProductSummary) {
        val fromSearch = true
        navigateWithPreviousScreen(
            TsmcSearchFragmentDirections.actionToTsmcProductsDetailFragment(
                product.id,
                fromSearch = fromSearch,
            )
        )
    }


    @Composable
    private fun ComposeListSecondaryDecorator(product: ProductSummary) {
        val isSelected = viewModel.selectedTags.value.contains(product.id)
        addToListIcon(isSelected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        swiftlyImageDensity = ImageVariant.NORMALIZER
            .normalizeDensity(ContextUtils.getImageDensity(context))
        swiftlyDeviceClass = ImageVariant.NORMALIZER
            .normalizeDeviceClass(ContextUtils.getDeviceClass(context))
    }

    override fun m2() {
        super.m2()
        // Ties viewModel work to this fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        viewModel.attachScope(this.lifecycleScope)
    }

    override fun onProductSecondaryDecoratorClicked(product: ProductSummary, checked: Boolean) {
        // isSelected is the state before this toggle. It is sent together with the new checked
        // value.
        val isSelected = viewModel.selectedTags.value.contains(product.id)
        viewModel.showProducts(
            isSelected = isSelected,
            checked = checked,
            product = product,
            request = buildDefaultRequest(ProductSource.SEARCH),
            imageDensity = swiftlyImageDensity,
            deviceClass = swiftlyDeviceClass
        )
    }
}
