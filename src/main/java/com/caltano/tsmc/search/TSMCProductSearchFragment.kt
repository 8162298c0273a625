/*
 * Customizes the shared product search screen for this app. It supplies the ads screen name and
 * identifiers from string resources, styles each result row, and routes action buttons to the
 * product detail screen with fromSearch set. Row selection state lives in viewModel.selectedTags:
 * the subtitle icon reads it, and onProductSelectionChange passes it to showProducts together with
 * the new checked value. onAttach computes the image density and device class strings that
 * onProductSelectionChange needs, and onStart attaches the view model to the lifecycle scope.
 */
package com.caltano.tsmc.search

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.di5.showTooManyRequestsDialog
import model2.PreviewProduct
import app.garlaren.addToListIcon
import app.image.ImageVariant
import org.koin.androidx.viewmodel.ext.android.viewModel
import productlist.ProductSlots
import productsearch.ProductSearchViewModel
import app.products.view.ProductSearchFragment
import listitems.ListItemsState
import shoppinglist.data.buildDefaultRequest
import sysnify.com.luckyrelationshop.R
import app.device.ContextUtils
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder

class TSMCProductSearchFragment : ProductSearchFragment() {

    override val adsScreenName: String
        get() = getString(R.string.tsmc_search_results_ads_screen_name)

    override val searchId: String
        get() = getString(R.string.swiftly_ads_site_id)
    override val searchQuery: String
        get() = getString(R.string.swiftly_ads_network_id)

    /**
     * Resolved lazily through Koin; both the subtitle slot and onProductSelectionChange read
     * selectedTags from this instance.
     */
    private val viewModel: ProductSearchViewModel by viewModel()

    /**
     * Set in onAttach, and reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    override fun customize(holder: ComposeViewHolder<PreviewProduct>, product: PreviewProduct) {
        // This is an unchecked cast, so a holder of any other ComposeViewHolder subtype throws
        // ClassCastException here.
        val compactViewHolder = holder as AndroidProductCompactViewHolder
        viewModel.showProductDetails(product)
        compactViewHolder.modifier = Modifier.padding(4.dp, 4.dp)
        compactViewHolder.overlaySlot = ProductSlots.overlay()
        compactViewHolder.footerSlot = ProductSlots.footer()
        // A product with a null id is passed on with an empty string as its id.
        compactViewHolder.onClick = { product ->
            onProductClick(product.id.orEmpty(), product)
        }
        compactViewHolder.subtitleSlot = {
            ComposeListSecondaryDecorator(it)
        }
        // A method reference, so checkbox toggles on a row reach onProductSelectionChange below.
        compactViewHolder.onToggle = ::onProductSelectionChange
    }

    override fun createSearchRetryDialog(): AlertDialog {
        return requireContext().showTooManyRequestsDialog(
            screenName = getString(R.string.tsmc_search_results_ads_screen_name),
            onAccept = {}
        )
    }
    override fun onProductAction(product: PreviewProduct) {
        val fromSearch = true
        // Only the product id and fromSearch are set; the other arguments keep the defaults of the
        // generated directions.
        TsmcSearchFragmentDirections.actionToTsmcProductsDetailFragment(
            product.id.orEmpty(),
            fromSearch = fromSearch,
        ).navigateWithPreviousScreen()
    }


    @Composable
    private fun ComposeListSecondaryDecorator(product: PreviewProduct) {
        // The icon shows as selected only when this product's id is currently in selectedTags.
        val isSelected = viewModel.selectedTags.value.contains(product.id)
        addToListIcon(isSelected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        swiftlyImageDensity = ImageVariant.DensityNormalizer
            .normalizeDensity(ContextUtils.localizedString(context))
        swiftlyDeviceClass = ImageVariant.DensityNormalizer
            .normalizeDeviceClass(ContextUtils.deviceString(context))
    }

    override fun onStart() {
        super.onStart()
        // Attached again on every start, since onStart can run several times for one fragment
        // instance.
        viewModel.attachScope(this.lifecycleScope)
    }

    override fun onProductSelectionChange(product: PreviewProduct, checked: Boolean) {
        // isSelected is the state before this toggle, so showProducts receives both the old state
        // and the new checked value. For example, false and true means the product has just been
        // added.
        val isSelected = viewModel.selectedTags.value.contains(product.id)
        viewModel.showProducts(
            isSelected,
            checked,
            product,
            ListItemsState.buildDefaultRequest(),
            swiftlyImageDensity,
            swiftlyDeviceClass
        )
    }
}
