/*
 * Renders a product-list screen built on ProductListBase: it picks a composable for each Offer by
 * its type, draws a scrollable three-step onboarding layout, and turns product and search actions
 * into navigation. Row composables get callbacks that lead back into the base class's
 * updateItemSelected and itemClicked, and any type not matched here is handed to the base
 * implementation. The screen name is set in onAttach, so screenName must not be read before that.
 * The bottom padding comes from a lazily cached height, which also sizes the onboarding's bottom
 * spacer.
 */
package com.caltano.tsmc.shoppinglist

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import model2.PreviewProduct
import app.listproducts.ShoppingListContract
import app.flyer.flyerItemType
import app.flyers.ui.AndroidMireTecItem
import ui.overhang.OverhangDirection
import app.ui4.hideKeyboard
import listitems.extractListItem
import listitems.getUnknownState
import listandroid.onboardingItem
import androidx.compose.foundation.layout.PaddingValues
import offers.model.Offer
import app.onboarding.ui.DashedVerticalLine
import app.onboarding.ui.ListOnboardingItem as OnboardingItem
import app.onboarding.ui.descriptionTextStyle as onboardingDescription
import app.onboarding.ui.titleTextStyle
import itemtypes.getListItemType
import productinfo.ProductInfo
import productinfo.ProductInfoStyle
import bridge.listproducts.ui.productListItem
import bridge.listproducts.ui.BaseProductListScreenViewModel
import bridge.listproducts.ui.ProductListBase
import screen.actionBarHeight
import sysnify.com.luckyrelationshop.R

class TSMCShoppingListFragment :
    ProductListBase<ShoppingListContract.DefaultEvent, BaseProductListScreenViewModel<ShoppingListContract.DefaultEvent>>() {

    /**
     * Evaluated only once, on first read. If the fragment has no context at that moment, 0 is
     * cached and kept for the rest of the fragment's life.
     */
    private val statusBarHeightLazy = lazy {
        context?.actionBarHeight ?: 0
    }

    /**
     * Assigned in onAttach. Reading screenName before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _screenName: String

    @Composable
    override fun ComposeListItem(listItem: Offer) {
        // Both branches below attach the same selection and click callbacks, so a checkbox change
        // or tap behaves the same whichever row composable is drawn.
        when (listItem.type) {
            Offer.flyerItemType -> {
                AndroidMireTecItem(
                    listItem = listItem,
                    leadingContent = { url ->
                        renderThumbnail(url)
                    },
                    onCheckedChange = { updateItemSelected(listItem, it) },
                    onClick = { itemClicked(listItem) }
                )
            }

            Offer.getListItemType() -> {
                productListItem(
                    listItem = listItem,
                    onSummaryClick = ::onProductClicked,
                    titleContent = { url ->
                        renderThumbnail(url)
                    },
                    summaryContent = { productSummary, isChecked ->
                        productSummary.ProductInfo(
                            isChecked = isChecked,
                            loadingState = listItem.extractListItem()?.loadingState
                                ?: Offer.getUnknownState(),
                            style = ProductInfoStyle.defaults()
                        )
                    },
                    onCheckedChange = { updateItemSelected(listItem, it) },
                    onClick = { itemClicked(listItem) }
                )
            }

            else -> {
                // Types not matched above are drawn by the base class's own row composable.
                super.ComposeListItem(listItem)
            }
        }
    }

    @Composable
    override fun ComposeOnboarding() {
        // LocalDensity turns the pixel value into dp; for example, 150 px at density 3.0 becomes
        // 50 dp.
        TSMCListOnboarding(
            // bottom padding is given in pixels
            bottomSpacing = with(LocalDensity.current) { bottomPadding.toDp() },
            topSpacing = dimensionResource(R.dimen.swiftly_list_onboarding_margin_top)
        )
    }

    /**
     * Every style and colour default is read from resources when this is composed, so a caller
     * only passes what it wants to override; ComposeOnboarding supplies just the two spacings.
     */
    @Composable
    private fun TSMCListOnboarding(
        modifier: Modifier = Modifier,
        backgroundColor: Color = colorResource(R.color.swiftly_list_onboarding_background),
        titleStyle: TextStyle = TextStyle.titleTextStyle(
            colorResource(
                R.color.swiftly_list_onboarding_item_title_text
            )
        ),
        descriptionStyle: TextStyle = TextStyle.onboardingDescription(
            colorResource(
                R.color.swiftly_list_onboarding_item_description_text
            )
        ),
        circleSurfaceColor: Color = colorResource(R.color.swiftly_list_onboarding_circle_surface),
        dashColor: Color = colorResource(R.color.swiftly_list_onboarding_dash_color),
        dashWidth: Dp = dimensionResource(R.dimen.swiftly_list_onboarding_dash_width),
        dashGap: Dp = dimensionResource(R.dimen.swiftly_list_onboarding_dash_interval),
        bottomSpacing: Dp = 0.dp,
        topSpacing: Dp = 0.dp,
    ) {
        // The column fills the available space and scrolls vertically, so all three steps stay
        // reachable on short screens.
        Column(
            modifier = modifier.fillMaxSize()
                .background(backgroundColor)
                .verticalScroll(state = rememberScrollState()),
        ) {
            // The spacer is added only for a positive height; with the 0.dp default no spacer is
            // emitted at all.
            if (topSpacing > 0.dp) {
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(topSpacing)
                )
            }
            // The three steps alternate overhang directions, TOP_TRAILING, then BOTTOM_LEADING,
            // then BOTTOM_TRAILING, and all use circleSurfaceColor for their line or icon
            // background.
            onboardingItem(
                titleText = stringResource(R.string.swiftly_list_onboarding_title_1),
                descriptionText = stringResource(R.string.swiftly_list_onboarding_description_1),
                imageRes = R.drawable.swiftly_list_onboarding_1,
                titleStyle = titleStyle,
                descriptionStyle = descriptionStyle,
                overhangDirection = OverhangDirection.TOP_TRAILING,
                lineColor = circleSurfaceColor
            )
            // Draws a five-segment dashed connector between the first two steps. dashWidth and
            // dashGap are passed as raw Dp.value floats, and dashGap is also used as the
            // connector's top and bottom padding.
            DashedVerticalLine(
                segments = 5,
                offset = PaddingValues(top = dashGap, bottom = dashGap),
                lineWidth = dashWidth.value,
                gap = dashGap.value,
                color = dashColor
            )
            onboardingItem(
                titleText = stringResource(R.string.swiftly_list_onboarding_title_2),
                descriptionText = stringResource(R.string.swiftly_list_onboarding_description_2),
                imageRes = R.drawable.swiftly_list_onboarding_2,
                titleStyle = titleStyle,
                descriptionStyle = descriptionStyle,
                overhangDirection = OverhangDirection.BOTTOM_LEADING,
                lineColor = circleSurfaceColor
            )
            DashedVerticalLine(
                segments = 5,
                offset = PaddingValues(top = dashGap, bottom = dashGap),
                lineWidth = dashWidth.value,
                gap = dashGap.value,
                color = dashColor
            )
            // The last step takes a painter from the override drawable, while the first two pass a
            // drawable id to onboardingItem.
            OnboardingItem(
                titleText = stringResource(R.string.swiftly_list_onboarding_title_3),
                descriptionText = stringResource(R.string.swiftly_list_onboarding_description_3),
                imagePainter = painterResource(R.drawable.swiftly_list_onboarding_3_override),
                overhangDirection = OverhangDirection.BOTTOM_TRAILING,
                iconBackgroundColor = circleSurfaceColor,
                titleStyle = titleStyle,
                descriptionTextStyle = descriptionStyle
            )
            // As with the top spacer, nothing is emitted unless the spacing is above zero.
            if (bottomSpacing > 0.dp) {
                Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(bottomSpacing)
                )
            }
        }
    }

    override val screenName: String get() = _screenName

    /**
     * The error and placeholder images use the same drawable.
     */
    override val errorResId: Int get() = R.drawable.ic_product_placeholder

    override val placeholderResId: Int get() = R.drawable.ic_product_placeholder

    /**
     * Reads the lazily cached height, so every read after the first returns the same value.
     */
    override val bottomPadding: Int get() = statusBarHeightLazy.value

    override fun onProductUpdated(productSummary: PreviewProduct) {
        // A null product id is replaced through orEmpty before the details destination is built.
        ShoppingListFragmentDirections.actionToProductDetailsFragment(
            productSummary.id.orEmpty()
        ).navigateWithPreviousScreen()
    }

    /**
     * super.onAttach runs first so that the fragment is attached before getString reads the screen
     * name resource.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        _screenName = getString(R.string.swiftly_list_fragment_screen_name)
    }

    override fun showProductSearch(query: String) {
        // The keyboard is hidden only when the fragment has an activity; otherwise this step is
        // skipped.
        activity?.run { hideKeyboard() }
        // launchWhenResumed holds back the navigation until the lifecycle reaches RESUMED, so a
        // search requested while paused navigates only once the fragment resumes.
        lifecycleScope.launchWhenResumed {
            ShoppingListFragmentDirections.actionToProductSearchFragment(query).navigateWithPreviousScreen()
        }
    }
}
