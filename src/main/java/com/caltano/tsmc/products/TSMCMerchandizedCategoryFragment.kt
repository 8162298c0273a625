package com.caltano.tsmc.products

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.ads4.MerchandizedCategoryFragment
import com.caltano.feature.products.ProductSummary
import components.addToListIcon
import dialog.showTooManyRequestsDialog
import app.image.ImageVariant
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productprice.ProductPresenterView
import app.productprice.TSMCMerchandizedCategoryComposables
import sysnify.com.luckyrelationshop.R
import tracking.ProductSource
import trackingdefaults.defaultSource
import util.deviceClass
import util.imageDensity
import app.banner.AndroidProductCompactViewHolder
import app.banner.ComposeViewHolder

class TSMCMerchandizedCategoryFragment : MerchandizedCategoryFragment() {
    /**
     * Lazy so that arguments are read only on first use, because requireArguments throws if none
     * are set. NONE means no locking, so access must stay on one thread.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        TSMCMerchandizedCategoryFragmentArgs.fromBundle(requireArguments())
    }
    private val viewModel: ProductPresenterView by viewModel()

    // Category id gets the product root prefix unless it already has it; empty subcategories are skipped.
    private val categoryPath: String by lazy(LazyThreadSafetyMode.NONE) {
        // Example: categoryId "Bakery", subcategoryId1 "Bread", subcategoryId2 "" gives
        // "Mobile/P+C/Product/Bakery/Bread". An id that already carries the prefix is used
        // unchanged.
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
     * Set in onAttach. Reading either before then throws UninitializedPropertyAccessException, and
     * product toggles pass both to the view model.
     */
    private lateinit var swiftlyImageDensity: String
    private lateinit var swiftlyDeviceClass: String

    override fun onAttach(context: Context) {
        super.onAttach(context)

        swiftlyImageDensity = ImageVariant.normalizeDensity(context.imageDensity())
        swiftlyDeviceClass = ImageVariant.normalizeDeviceClass(context.deviceClass())
    }

    override val categoryIdArg: String
        get() = "CategoryPreview"
    override val fallbackCategoryId: String?
        get() = args.initialRenderingTemplate

    override fun onCreate() {
        super.onCreate()

        // Ties the view model's coroutines to this fragment's lifecycle.
        viewModel.attachScope(lifecycleScope)
    }

    override fun createRetryDialog(): AlertDialog {
        // The dismiss callback is empty, so closing the dialog triggers nothing here.
        return showTooManyRequestsDialog(requireContext(), resolveScreenName(resolveCategoryId())) { }
    }

    override fun resolveScreenName(categoryId: String?): String {
        // Null or any unlisted id falls through to the taxonomy screen name.
        return when(categoryId) {
            "merchandised" -> getString(R.string.swiftly_products_merchandized_categories_fragment_screen_name)
            "itemList" -> "CategoryDetails"
            else -> getString(R.string.swiftly_products_taxonomy_fragment_screen_name)
        }
    }

    override val categoryName: String
        get() = categoryPath

    override fun onProductSelected(productSummary: ProductSummary) {
        navigateWithPreviousScreen(
            MerchandizedCategoryDirections.actionToProductDetail(
                productId = productSummary.id,
                showAdd = true
            )
        )
    }

    override val title: String
        get() = getString(R.string.swiftly_ads_network_id)
    override val subtitle: String
        get() = getString(R.string.swiftly_ads_site_id)

    override fun productComposeViewHolder(context: Context, parent: ViewGroup): ComposeViewHolder<ProductSummary> {
        val view = ComposeView(context = parent.context)
        return AndroidProductCompactViewHolder(view = view).apply {
            setModifier(Modifier.padding(horizontal = 4.dp, vertical = 4.dp))

            setSubtitleSlot { product ->
                ComposeListSecondaryDecorator(product)
            }
            setOnToggle(::onProductSecondaryDecoratorClicked)
        }
    }

    override fun bindProductHolder(holder: ComposeViewHolder<ProductSummary>, product: ProductSummary) {
        viewModel.showProductDetails(product)
        // Slots and the click handler are set only on this holder type. Any other holder gets just
        // the view model call.
        if (holder is AndroidProductCompactViewHolder) {
            holder.setOverlaySlot(TSMCMerchandizedCategoryComposables.overlaySlot)
            holder.setFooterSlot(TSMCMerchandizedCategoryComposables.footerSlot)
            holder.setOnClick { productSummary ->
                onProductClicked(productSummary.id, productSummary)
            }
        }
    }

    override fun onProductSecondaryDecoratorClicked(product: ProductSummary, isSelected: Boolean) {
        // hasTag is the selection state before this toggle, while isSelected is the pressed state
        // reported by the toggle. The view model receives both.
        val hasTag = viewModel.selectedTags.value.contains(product.id)
        viewModel.showProducts(
            hasTag = hasTag,
            isPressed = isSelected,
            product = product,
            source = ProductSource.defaultSource(),
            imageDensity = swiftlyImageDensity,
            deviceClass = swiftlyDeviceClass
        )
    }

    @Composable
    private fun ComposeListSecondaryDecorator(product: ProductSummary) {
        addToListIcon(viewModel.selectedTags.value.contains(product.id))
    }

    /**
     * Category link clicks are deliberately ignored here. Only category pair clicks navigate.
     */
    override fun onCategoryLinkClicked(nodeId: String) = Unit

    override fun onCategoryPairClicked(taxonomyNodeId: String, renderingTemplate: String) {
        navigateWithPreviousScreen(MerchandizedCategoryDirections.actionToMerchandizedCategory(
            categoryId = taxonomyNodeId,
            initialRenderingTemplate = renderingTemplate
        ))
    }
}
