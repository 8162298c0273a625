/*
 * Renders the product details screen inside a swipe-to-refresh box driven by the view model's load
 * state. While the state is Inactive or Active, the screen keeps drawing whatever the last Loaded
 * or Loading state drew, remembered across recompositions, so a refresh does not blank it; any
 * other state draws nothing. Once loaded, the layout stacks the image, name and description
 * sections in a scrolling column. Optional sections and a caller-supplied content slot sit between
 * them, each gated by a flag in the dependencies' view state.
 */
package app.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.ExperimentalMaterialApi
import app.composables.SwipeRefreshBox
import app.productdetails2.ProductDetailsScreenDependencies
import app.productdetails2.ProductDetailsScreenEvent
import app.productdetails2.ProductDetailsScreenViewModel
import mvi.DataLoadState
import theme.SwiftlyTheme

object ProductDetailsScreen {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ProductDetailsContent(
        viewModel: ProductDetailsScreenViewModel,
        content: @Composable () -> Unit = ProductDetailsScreenLambdas.screenPreviewLambda
    ) {
        // Starts from the view model's current viewState, so the first frame shows it instead of
        // waiting for an emission.
        val viewState by viewModel.viewStateFlow.collectAsState(initial = viewModel.viewState)
        // Remembers the last Loaded or Loading state reached; it starts Inactive, so until one is
        // seen the header lambda is drawn.
        val stickyList = remember { mutableStateOf<DataLoadState>(DataLoadState.Inactive) }
        // Reassigned on every recomposition; it is true exactly when the load state is Active and
        // is passed to SwipeRefreshBox.
        val lastState = remember { mutableStateOf(false) }

        lastState.value = viewState.commonViewState.dataLoadState == DataLoadState.Active

        // A pull to refresh sends the Dismissed intent to the view model.
        SwipeRefreshBox(
            lastState,
            onRefresh = { viewModel.sendIntent(ProductDetailsScreenEvent.Dismissed) },
            content = {
                when (viewState.commonViewState.dataLoadState) {
                    // Example: Loaded, then Active gives stickyList Loaded, so the loaded layout
                    // stays on screen while the new load runs.
                    DataLoadState.Inactive, DataLoadState.Active -> {
                        when (stickyList.value) {
                            DataLoadState.Loaded -> LoadedProductDetailsLayout(dependencies = viewModel.dependencies, content = content)
                            DataLoadState.Loading -> ProductDetailsScreenLambdas.screenContentLambda.invoke()
                            else -> ProductDetailsScreenLambdas.screenHeaderLambda.invoke()
                        }
                    }
                    DataLoadState.Loaded -> {
                        LoadedProductDetailsLayout(dependencies = viewModel.dependencies, content = content)
                        // Recorded after drawing, so that a later Inactive or Active state keeps
                        // this layout on screen.
                        stickyList.value = DataLoadState.Loaded
                    }
                    DataLoadState.Loading -> {
                        ProductDetailsScreenLambdas.screenContentLambda.invoke()
                        // Likewise, a later Inactive or Active state keeps showing the content
                        // lambda.
                        stickyList.value = DataLoadState.Loading
                    }
                    else -> { /* Do nothing */ }
                }
            }
        )
    }

    @Composable
    private fun LoadedProductDetailsLayout(
        dependencies: ProductDetailsScreenDependencies,
        content: @Composable () -> Unit
    ) {
        // The column fills the screen over the theme background and scrolls vertically;
        // rememberScrollState keeps the position across recompositions.
        val contentModifier = Modifier
            .fillMaxSize()
            .background(SwiftlyTheme.colors.background)
            .verticalScroll(rememberScrollState())

        // Section flags come from dependencies.viewState, not from the collected screen state.
        val currentState = dependencies.viewState

        Column(
            contentModifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            ExposureFactory.ProductImages(dependencies.analyticsTracker)

            ProductBrandAndNameScreen.ProductBrandAndNameContent(
                viewModel = dependencies.mixAndMatchProvider
            )

            // Each requireNotNull throws IllegalArgumentException if a section's flag is on but
            // its provider is null, so every flag must be set together with its provider.
            if (currentState.pricingSectionEnabled) {
                ProductPricingScreen.ProductPricingContent(
                    viewModel = requireNotNull(dependencies.eligibilityProvider)
                )
            }

            // The caller's content slot fills this position; by default it is the preview lambda.
            if (currentState.mixAndMatchSectionEnabled) {
                content()
            }

            if (currentState.eligibilitiesSectionEnabled) {
                ProductEligibilitiesScreen.ProductEligibilitiesContent(
                    viewModel = requireNotNull(dependencies.detailsProvider)
                )
            }

            if (currentState.qualifyingCouponsSectionEnabled) {
                MixAndMatchScreen.MixAndMatchContent(
                    viewModel = requireNotNull(dependencies.pricingProvider)
                )
            }

            // The description is always shown, so its provider must never be null.
            ProductDescriptionScreen.ProductDescriptionContent(
                viewModel = requireNotNull(dependencies.couponsProvider)
            )
        }
    }
}
