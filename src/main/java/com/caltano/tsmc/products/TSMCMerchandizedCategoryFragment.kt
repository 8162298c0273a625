/*
 * Shows one category's products as a list of Compose-backed holders on top of
 * MerchandizedCategoryFragment. Navigation arguments are parsed on first use and joined into a
 * slash-separated category path. Selection changes go to the ProductPresenterView view model,
 * together with image density and device class. Those two values are read in onAttach, so they
 * must be set before any selection change arrives. The view model gets the fragment's lifecycle
 * scope in onCreate, and each holder that is customized also reports its product to the view
 * model.
 */
package com.caltano.tsmc.products

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.ads4.MerchandizedCategoryFragment
import model2.PreviewProduct
import app.garlaren.addToListIcon
import app.di5.showTooManyRequestsDialog
import app.image.ImageVariant
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productprice.ProductPresenterView
import productlist.ProductSlots
import sysnify.com.luckyrelationshop.R
import listitems.ListItemsState
import shoppinglist.data.buildDefaultRequest
import util.deviceClass
import util.density
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder

class TSMCMerchandizedCategoryFragment : MerchandizedCategoryFragment() {
    /**
     * The arguments are parsed from the fragment's arguments on first access, and requireArguments
     * throws if none were set. NONE skips locking, so the first access is assumed to happen on one
     * thread.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        TSMCMerchandizedCategoryFragmentArgs.fromBundle(requireArguments())
    }
    private val listViewModel: ProductPresenterView by viewModel()

    // Category id gets the product root prefix unless it already has it; empty subcategories are skipped.
    private val categoryPath: String by lazy(LazyThreadSafetyMode.NONE) {
        // Example: categoryId "Shoes", subcategoryId1 "Men" and subcategoryId2 "" give
        // "Mobile/P+C/Product/Shoes/Men". An empty categoryId still becomes "Mobile/P+C/Product/"
        // and is kept.
        listOf(
            args.categoryId.takeIf { argument ->
                argument.startsWith("Mobile/P+C/Product/")
            } ?: "Mobile/P+C/Product/${args.categoryId}",
            args.subcategoryId1,
            args.subcategoryId2
        ).filter { argument ->
            argument.isNotEmpty()
        }.joinToString("/")
    }

    /**
     * These are lateinit and assigned in onAttach, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    override fun onAttach(context: Context) {
        super.onAttach(context)

        swiftlyImageDensity = ImageVariant.normalizeDensity(density(context))
        swiftlyDeviceClass = ImageVariant.normalizeDeviceClass(deviceClass(context))
    }

    override fun getCategoryIdArg(): String = "CategoryPreview"
    /**
     * This may be null when the navigation arguments carried no template.
     */
    override fun getFallbackCategoryId(): String? = args.initialRenderingTemplate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model receives the fragment's lifecycleScope.
        listViewModel.attachScope(lifecycleScope)
    }

    override fun createRetryDialog(): AlertDialog {
        // The screen name is resolved from the current category id, and the empty lambda gives the
        // dialog's callback nothing to do.
        return requireContext().showTooManyRequestsDialog(resolveScreenName(resolveCategoryId())) { }
    }

    override fun resolveScreenName(categoryId: String?): String {
        // Example: "itemList" yields the literal "CategoryDetails", while null or any unmatched id
        // falls to the taxonomy screen name.
        return when(categoryId) {
            "merchandised" -> getString(R.string.swiftly_products_merchandized_categories_fragment_screen_name)
            "itemList" -> "CategoryDetails"
            else -> getString(R.string.swiftly_products_taxonomy_fragment_screen_name)
        }
    }

    /**
     * This returns the built path, not a display name.
     */
    override fun getCategoryName(): String = categoryPath

    override fun onProductSelected(productSummary: PreviewProduct) {
        // A product with a null id navigates with an empty product id.
        MerchandizedCategoryDirections.actionToProductDetail(
            productId = productSummary.id.orEmpty()
        ).navigateWithPreviousScreen()
    }

    /**
     * The title and subtitle come from the ad network and site id resources, which the menu
     * fragment also uses as its taxonomy type and id.
     */
    override fun getTitle(): String = getString(R.string.swiftly_ads_network_id)
    override fun getSubtitle(): String = getString(R.string.swiftly_ads_site_id)

    override fun createComposeHolder(context: Context, parent: ViewGroup): ComposeViewHolder<PreviewProduct> {
        // The view is built with the parent's context, not the context parameter.
        val view = ComposeView(context = parent.context)
        return AndroidProductCompactViewHolder(composeView = view).apply {
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)

            // The subtitle draws the add-to-list icon as marked when the product's id is in
            // selectedTags.
            subtitleSlot = { product ->
                ComposeListSecondaryDecorator(product)
            }
            onToggle = ::onProductSelectionChange
        }
    }

    override fun customize(holder: ComposeViewHolder<PreviewProduct>, product: PreviewProduct) {
        // This runs for every product bound here, before the holder-type check.
        listViewModel.showProductDetails(product)
        // Holders of any other type get no overlay, footer or click handler.
        if (holder is AndroidProductCompactViewHolder) {
            holder.overlaySlot = ProductSlots.overlay()
            holder.footerSlot = ProductSlots.footer()
            holder.onClick = { productSummary ->
                onProductClick(productSummary.id.orEmpty(), productSummary)
            }
        }
    }

    override fun onProductSelectionChange(product: PreviewProduct, isSelected: Boolean) {
        // The current tag state is captured before the call and sent alongside the new isSelected
        // value. A null id is looked up as null.
        val hasTag = listViewModel.selectedTags.value.contains(product.id)
        listViewModel.showProducts(
            hasTag,
            isSelected,
            product,
            ListItemsState.buildDefaultRequest(),
            swiftlyImageDensity,
            swiftlyDeviceClass
        )
    }

    @Composable
    private fun ComposeListSecondaryDecorator(product: PreviewProduct) {
        addToListIcon(listViewModel.selectedTags.value.contains(product.id))
    }

    /**
     * Category link clicks are ignored.
     */
    override fun onCategoryLinkClicked(nodeId: String) = Unit

    override fun onCategoryPairClicked(taxonomyNodeId: String, renderingTemplate: String) {
        // The node id becomes the next fragment's categoryId, and that fragment adds the product
        // prefix if the id lacks it.
        MerchandizedCategoryDirections.actionToMerchandizedCategory(
            categoryId = taxonomyNodeId,
            initialRenderingTemplate = renderingTemplate
        ).navigateWithPreviousScreen()
    }
}
