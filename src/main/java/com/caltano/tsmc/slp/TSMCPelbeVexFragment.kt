/*
 * Specializes the base product list fragment for the slp screen. It supplies Compose-backed
 * product cells, routes product and offer clicks to their destinations, and forwards toggle taps
 * to the view model along with device strings and a default list request. The device strings are
 * captured in onAttach, and the view model receives the lifecycle scope in onStart. Cells read the
 * view model's selectedTags to decide the add-to-list icon state. slpOrigin comes from the
 * navigation arguments, while slpSource and slpKey come from string resources.
 */
package com.caltano.tsmc.slp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.device.ContextUtils
import app.di5.showTooManyRequestsDialog
import offers.productdetails.PelbeVexFragment
import app.garlaren.addToListIcon
import listitems.ListItemsState
import shoppinglist.data.buildDefaultRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.banner.AndroidProductCompactViewHolder
import productlist.OverlaySlots
import model2.PreviewProduct
import pelbevex.PelbeVexViewModel
import sysnify.com.luckyrelationshop.R

class TSMCPelbeVexFragment : PelbeVexFragment() {

    /**
     * These are set in onAttach, so reading either one before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    private val productsListViewModel by viewModel<PelbeVexViewModel>()

    /**
     * Parsed once on first access with no locking, which assumes main-thread use. It throws
     * IllegalArgumentException if slpId is missing or null.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        TSMCPelbeVexFragmentArgs.fromBundle(requireArguments())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        swiftlyImageDensity = ContextUtils.localizedString(context)
        swiftlyDeviceClass = ContextUtils.deviceString(context)
    }

    override fun onStart() {
        super.onStart()
        // Hands the fragment's lifecycle scope to the view model
        productsListViewModel.attachScope(lifecycleScope)
    }

    /**
     * Membership is read before the call, so showProducts learns whether the product was already
     * selected. For example, an id already in selectedTags gives selected = true, alongside
     * whatever onToggle the cell reported.
     */
    private fun onProductSecondaryDecoratorClicked(product: PreviewProduct, onToggle: Boolean) {
        val selected = productsListViewModel.selectedTags.value.contains(product.id)
        productsListViewModel.showProducts(
            selected,
            onToggle,
            product,
            ListItemsState.buildDefaultRequest(),
            swiftlyImageDensity,
            swiftlyDeviceClass
        )
    }

    override fun showErrorMessageFor(offerId: String) {
        navigate(
            TsmcPelbeVexDirections.offerDetailsAction(
                offerId = offerId
            )
        )
    }

    override fun onProductBind(view: View, product: PreviewProduct?) {
        super.onProductBind(view, product)
        // Only non-null products reach showProductDetails; a null bind runs just the base
        // behavior.
        if (product != null) {
            productsListViewModel.showProductDetails(product)
        }
    }

    override fun bindProductAction(product: PreviewProduct) {
        navigate(
            TsmcPelbeVexDirections.productDetailsAction(
                productId = product.id.orEmpty()
            )
        )
    }

    override val slpOrigin: String
        get() = args.slpId

    override fun supplyProductViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each holder wraps a new ComposeView. viewType is ignored, so every row gets the same
        // cell setup.
        val root = ComposeView(parent.context)
        val holder = AndroidProductCompactViewHolder(root)
        holder.modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
        holder.overlaySlot = OverlaySlots.Default.slot()
        holder.subtitleSlot = { value ->
            ComposeListSecondaryDecorator(value)
        }
        // Toggle taps go through onProductSecondaryDecoratorClicked, which checks selectedTags at
        // the moment of the tap.
        holder.onToggle = this::onProductSecondaryDecoratorClicked
        return holder
    }

    @Composable
    private fun ComposeListSecondaryDecorator(
        value: PreviewProduct
    ) {
        // The icon shows as added when the product's id is in selectedTags, read at the time this
        // composes.
        addToListIcon(
            added = productsListViewModel.selectedTags.value.contains(value.id),
            modifier = Modifier.padding(8.dp)
        )
    }

    override fun createTertiaryDialog(): AlertDialog {
        // The callback is empty, so nothing extra happens here when the dialog is acted on.
        return requireContext().showTooManyRequestsDialog(screenName) {}
    }

    /**
     * Resolved from resources on every read, which requires the fragment to be attached to a
     * context.
     */
    override val slpSource: String
        get() = getString(R.string.swiftly_ads_network_id)

    override val slpKey: String
        get() = getString(R.string.swiftly_ads_site_id)
}
