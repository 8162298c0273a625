/*
 * Renders a scrollable deal details screen, either from a given deal or from a view model's state
 * stream. The view-model overload collects the view state and picks between a loading view and the
 * deal content by load state. It hands any error prompt to Screen as an overlay and calls the deal
 * overload with a products carousel in its content slot. The deal overload chooses between a
 * warning header with a bordered image and a plain full-width image, then stacks the text fields
 * and the footer. Both image composables share the same loading and error placeholders.
 */
package deals.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.composables.AsyncImageURL
import app.composables.Screen
import app.composables.SwipeRefreshBox
import app.composables.TextWithTitle
import app.composables.TextWithTitleConfig
import app.dealdetails.DealDetailsEvent
import app.dealdetails.DealDetailsViewModel
import app.dealdetails.DealDetailsViewState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import app.deals.DealPresentation
import compose.views.LoadingView
import app.productcarousel.ProductsCarousel
import deals.theme.DealsTheme
import mvi.CommonDisplayError
import mvi.DataLoadState
import theme.AppTheme

/**
 * Draws nothing when deal is null, so callers may pass a deal that is not loaded yet. Gaps scale
 * from spacing: with spacing 8.dp, the major gaps are 16.dp and the gaps between text lines are
 * 4.dp.
 */
@Composable
fun DealDetails(
    deal: DealPresentation?,
    triggerText: String,
    warningTitleStyle: TextStyle = DealsTheme.typography.detailsWarningTitle,
    warningDescriptionStyle: TextStyle = DealsTheme.typography.detailsWarningMessage,
    warningTitleColor: Color = DealsTheme.colors.headerTitleColor,
    warningDescriptionColor: Color = DealsTheme.colors.headerMessageColor,
    footerColor: Color = DealsTheme.colors.imageBorderColor,
    spacing: Dp = DealsTheme.dims.spacerHeight,
    priceColor: Color = DealsTheme.colors.termsAndConditionsTextColor,
    titleStyle: TextStyle = DealsTheme.typography.detailsProductName,
    priceOfferStyle: TextStyle = DealsTheme.typography.detailsPriceOffer,
    shortDescriptionStyle: TextStyle = DealsTheme.typography.detailsShortDescription,
    validThroughStyle: TextStyle = DealsTheme.typography.detailsTrigger,
    footerStyle: TextStyle = DealsTheme.typography.detailsFooterContent,
    content: @Composable () -> Unit = {}
) {
    if (deal == null) {
        return
    }
    Column(
        modifier = Modifier.fillMaxSize()
            .background(AppTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        // Deal Warning Header
        if (!deal.warningTitle.isNullOrEmpty() || !deal.warningDescription.isNullOrEmpty()) {
            // A non-empty title or a non-empty description alone is enough to switch to the
            // warning layout. That layout puts the padded header above the bordered fixed-height
            // image instead of the full-width one.
            Spacer(modifier = Modifier.height(spacing))
            DealWarningHeader(
                deal,
                warningTitleStyle,
                warningDescriptionStyle,
                Modifier.padding(horizontal = 16.dp),
                warningTitleColor,
                warningDescriptionColor
            )
            Spacer(modifier = Modifier.height(spacing))
            DealImageWarning(deal = deal, borderColor = footerColor)
        } else {
            // Without warnings the image spans the full width with no horizontal padding.
            DealImage(deal = deal)
        }
        Spacer(modifier = Modifier.height(spacing * 2))
        Text(
            text = deal.title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = titleStyle
        )
        Spacer(modifier = Modifier.height(spacing / 2))
        Text(
            text = deal.priceOffer,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = priceOfferStyle
        )
        Spacer(modifier = Modifier.height(spacing / 2))
        Text(
            text = deal.shortDescription,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = shortDescriptionStyle
        )
        Spacer(modifier = Modifier.height(spacing / 2))
        Text(
            text = deal.validThroughDate,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = footerStyle
        )
        Spacer(modifier = Modifier.height(spacing * 2))
        Text(
            text = triggerText,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = validThroughStyle
        )
        Spacer(modifier = Modifier.height(spacing))
        // The slot sits between the trigger text and the footer. The view-model overload fills it
        // with the products carousel, and the default draws nothing.
        content()
        Spacer(modifier = Modifier.height(spacing))
        // A null footer content is shown as an empty string. Both footer styles take DealsTheme
        // footer typography recoloured with priceColor, not the footerStyle parameter.
        TextWithTitle(
            deal.footerTitle,
            deal.footerContent ?: "",
            Modifier.padding(horizontal = 16.dp),
            TextWithTitleConfig(
                DealsTheme.typography.detailsFooterTitle.copy(color = priceColor),
                DealsTheme.typography.detailsFooterContent.copy(color = priceColor)
            )
        )
        Spacer(modifier = Modifier.height(spacing * 2))
    }
}

/**
 * priceColor, footerStyle and the content slot are not exposed here, so the deal overload's
 * defaults apply to them.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DealDetails(
    viewModel: DealDetailsViewModel,
    triggerText: String,
    showPrompt: @Composable (CommonDisplayError) -> Unit,
    warningTitleStyle: TextStyle = DealsTheme.typography.detailsWarningTitle,
    warningDescriptionStyle: TextStyle = DealsTheme.typography.detailsWarningMessage,
    warningTitleColor: Color = DealsTheme.colors.headerTitleColor,
    warningDescriptionColor: Color = DealsTheme.colors.headerMessageColor,
    footerColor: Color = DealsTheme.colors.imageBorderColor,
    spacing: Dp = DealsTheme.dims.spacerHeight,
    titleStyle: TextStyle = DealsTheme.typography.detailsProductName,
    priceOfferStyle: TextStyle = DealsTheme.typography.detailsPriceOffer,
    shortDescriptionStyle: TextStyle = DealsTheme.typography.detailsShortDescription,
    validThroughStyle: TextStyle = DealsTheme.typography.detailsTrigger,
) { 
    // Until the flow emits, a default DealDetailsViewState is used, and its load state decides
    // what the first frame shows.
    val state = viewModel.viewStateFlow.collectAsState(initial = DealDetailsViewState()).value
    // Remembers the last finished load state (Loaded, or Loading for a failed load). It starts as Inactive, so the
    // first load shows the loading view, and later Active passes keep the finished content on screen.
    val dealState = remember { mutableStateOf<DataLoadState>(DataLoadState.Inactive) }
    // Reassigned on every recomposition from the latest state, so it mirrors whether the load is
    // Active rather than holding a value of its own.
    val promptShown = remember { mutableStateOf(false) }

    // Show the refresh indicator while the deal is refreshing
    promptShown.value = state.commonViewState.dataLoadState == DataLoadState.Active

    // Wraps the deal overload so that the Active branch and the finished branch draw the same
    // tree. A null state.deal makes it draw nothing.
    val content: @Composable () -> Unit = { 
        DealDetails(
            deal = state.deal,
            triggerText = triggerText,
            warningTitleStyle = warningTitleStyle,
            warningDescriptionStyle = warningDescriptionStyle,
            warningTitleColor = warningTitleColor,
            warningDescriptionColor = warningDescriptionColor,
            footerColor = footerColor,
            spacing = spacing,
            titleStyle = titleStyle,
            priceOfferStyle = priceOfferStyle,
            shortDescriptionStyle = shortDescriptionStyle,
            validThroughStyle = validThroughStyle,
            content = {
                ProductsCarousel(viewModel.navigation)
            }
        )
    }
    // The same full-size loading view that serves as an image placeholder, here filling the
    // refresh box on the first load.
    val loadingContent: @Composable () -> Unit = {
        DealImageLoading()
    }

    // Handle errors
    val error = state.commonViewState.commonDisplayError
    // Null when there is no error, so Screen gets no overlay. Otherwise the lambda captures this
    // error and passes it to showPrompt.
    val prompt: (@Composable () -> Unit)? = if (error != null) {
        { showPrompt(error) }
    } else {
        null
    }

    Screen(
        overlay = prompt,
        content = {
            SwipeRefreshBox(
                promptShown,
                onRefresh = {
                    // Dismissed reloads the deal shown.
                    viewModel.sendIntent(DealDetailsEvent.Dismissed)
                }
            ) {
                // Trace: the first Active pass, with dealState still Inactive, shows the loading
                // view. Loaded then draws the content and records Loaded. If a later reload brings
                // back Active, the content keeps drawing. Any other state, such as Inactive,
                // leaves the box empty.
                when (val loadState = state.commonViewState.dataLoadState) {
                    DataLoadState.Active -> {
                        // Keep the last finished content visible while loading again
                        when (dealState.value) {
                            // A failed load also shows the content. If the deal is null, the content
                            // composable draws nothing.
                            DataLoadState.Loaded, DataLoadState.Loading -> content()
                            else -> loadingContent()
                        }
                    }
                    // Records the finished state after drawing the content, so the next Active pass
                    // keeps showing it instead of the loading view. Loading marks a failed load.
                    DataLoadState.Loaded, DataLoadState.Loading -> {
                        content()
                        dealState.value = loadState
                    }
                    else -> {}
                }
            }
        }
    )
}

@Composable
private fun DealImage(
    deal: DealPresentation
) {
    // The height follows the width at a 1.52 ratio: on a 360.dp wide screen the image is about
    // 237.dp tall, plus 16.dp of padding above and below.
    AsyncImageURL(
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = 16.dp)
            .aspectRatio(1.52f)
            .background(Color.Transparent),
        url = deal.imageUrl,
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        loading = { DealImageLoading() },
        error = { DealImageError() }
    )
}

@Composable
private fun DealImageError() {
    // Fills whatever space the image slot gives it and is tinted with the theme's error colour. It
    // carries a content description, while both images pass null.
    Icon(
        imageVector = Icons.Default.Warning,
        contentDescription = "Error Loading Image",
        modifier = Modifier.fillMaxSize(),
        tint = AppTheme.colors.error
    )
}

@Composable
private fun DealImageLoading() {
    // Filling the full size lets the same view serve as an image placeholder and as the
    // whole-screen first-load indicator.
    LoadingView(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.fillCTALoading
    )
}

@Composable
private fun DealImageWarning(
    deal: DealPresentation,
    borderColor: Color
) {
    // Padding comes before clip and border, so the rounded outline and its border are inset 16.dp
    // from both edges. The border reuses the clip shape so that it traces the clipped corners.
    // Unlike DealImage, no contentScale is passed here.
    AsyncImageURL(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(172.dp)
            .clip(DealsTheme.shapes.image)
            .border(BorderStroke(DealsTheme.dims.dealImageBorderWidth, borderColor), DealsTheme.shapes.image)
            .background(Color.Transparent),
        url = deal.imageUrl,
        contentDescription = null,
        loading = { DealImageLoading() },
        error = { DealImageError() }
    )
}
