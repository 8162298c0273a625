/*
 * Renders the detail page for one rebate as a pull-to-refresh, vertically scrolling column.
 * RebateDetailsScreen takes every string, style and color from its caller and passes the
 * summary-related subset to SummaryView, which uses StateBadge to draw the optional corner label.
 * Below the summary come the explanation text, an optional cash-back email button, optional terms
 * and a full-width clip button. Refresh and clip events go out through the caller's lambdas.
 * Whether the clip error bar shows depends only on the rebateStatus the caller passes back in.
 */
package app.rebates.composable

import app.alerts.AnimatedBarAlert
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.evbetix.OffsetEvbetixItemDivider
import components.IconTextButton
import app.composables.AsyncImageURL
import app.rebate.RebateBadge
import shapes.SemiCircleShape
import app.rebates2.RebateStatus
import theme.AppTheme

/**
 * Defaults on the trailing color parameters read AppTheme.colors when the composable is called, so
 * omitted colors follow the current theme. isRefreshing defaults to false, so a caller that never
 * reports refreshing never sees the spinner.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RebateDetailsScreen(
    rebateState: RebateBadge,
    imageDetailsUrl: String,
    brand: String,
    rebateValue: String,
    expirationDateText: String,
    rebateLongDescription: String,
    termsAndConditions: String,
    onRefresh: () -> Unit,
    isRefreshing: Boolean = false,
    onRebateClipSelected: () -> Unit,
    brandTextStyle: TextStyle,
    valueTextStyle: TextStyle,
    expirationTextStyle: TextStyle,
    containerColor: Color,
    clipIcon: ImageVector,
    backgroundColor: Color,
    dividerColor: Color,
    featuredText: String,
    featuredColor: Color,
    newText: String,
    newColor: Color,
    expiringSoonText: String,
    expiringSoonColor: Color,
    rebateTitleText: String,
    rebateTitleTextStyle: TextStyle,
    rebateDescTextStyle: TextStyle,
    paypalDollarIcon: ImageVector,
    paypalCtaButtonText: String,
    paypalCtaButtonTextStyle: TextStyle,
    rebatesExplanationSubtitleText: String,
    rebatesExplanationSubtitleTextStyle: TextStyle,
    rebatesExplanationDescText: String,
    rebatesExplanationDescTextStyle: TextStyle,
    rebateTermsHeaderText: String,
    rebateTermsHeaderStyle: TextStyle,
    rebateTermsTextStyle: TextStyle,
    clipCtaButtonColors: ButtonColors,
    linkEmailCtaButtonColors: ButtonColors,
    linkEmailBorderStroke: BorderStroke,
    linkEmailPaddingValues: PaddingValues,
    clipCtaButtonText: String,
    rebateImageContentDescription: String,
    clipCtaBorderColor: Color,
    rebatePlaceholder: ImageVector,
    rebatePlaceholderImageContentDescription: String,
    rebateStatus: RebateStatus,
    clipErrorText: String,
    alertIconPainter: Painter,
    alertIconContentDescription: String,
    alertElevation: Dp,
    alertIconSize: Dp,
    alertBackgroundColor: Color,
    alertPaddingValues: PaddingValues,
    alertIconColor: Color,
    alertTextStyle: TextStyle,
    alertIconPaddingValues: PaddingValues,
    alertTextPaddingValues: PaddingValues,
    hidePaypalCta: Boolean,
    onCashbackEmailPressed: () -> Unit,
    clipEnabled: Boolean,
    rebatesExplanationSubtitleTextColor: Color = AppTheme.colors.textPrimary,
    rebatesExplanationDescTextColor: Color = AppTheme.colors.textPrimary,
    rebateTermsHeaderTextColor: Color = AppTheme.colors.textPrimary,
    rebateTermsTextColor: Color = AppTheme.colors.textPrimary,
    brandTextColor: Color = AppTheme.colors.textPrimary,
    rebateValueTextColor: Color = AppTheme.colors.textAccent,
    expirationTextColor: Color = AppTheme.colors.textSecondary,
    rebateTitleTextColor: Color = AppTheme.colors.textPrimary,
    rebateDescTextColor: Color = AppTheme.colors.textPrimary,
) {
    // The state is remembered across recompositions but is still fed the latest isRefreshing and
    // onRefresh. Releasing a pull beyond the threshold calls onRefresh, and the spinner keeps
    // showing until the caller passes isRefreshing = false again.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onRefresh)
    // Children of a Box are drawn in declaration order. The scrolling content is therefore at the
    // bottom, the refresh indicator sits over it and the alert bar is drawn over both. pullRefresh
    // on this outer Box lets it receive the overscroll left over from the inner vertical scroll.
    Box(
        modifier = Modifier
            .pullRefresh(pullRefreshState)
            .fillMaxHeight()
            .background(backgroundColor)
    ) {
        // Start alignment sets the default for every child. The cash-back button overrides it by
        // centering itself.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            // containerColor is passed as SummaryView's backgroundColor, so the summary card and
            // the cash-back button share one fill color.
            SummaryView(
                rebateState = rebateState,
                imageDetailsUrl = imageDetailsUrl,
                brand = brand,
                rebateValue = rebateValue,
                expirationDateText = expirationDateText,
                rebateLongDescription = rebateLongDescription,
                featuredText = featuredText,
                featuredColor = featuredColor,
                newText = newText,
                newColor = newColor,
                expiringSoonText = expiringSoonText,
                expiringSoonColor = expiringSoonColor,
                rebateTitleText = rebateTitleText,
                rebateTitleTextStyle = rebateTitleTextStyle,
                rebateDescTextStyle = rebateDescTextStyle,
                backgroundColor = containerColor,
                brandTextStyle = brandTextStyle,
                valueTextStyle = valueTextStyle,
                expirationTextStyle = expirationTextStyle,
                dividerColor = dividerColor,
                rebateImageContentDescription = rebateImageContentDescription,
                rebatePlaceholder = rebatePlaceholder,
                rebatePlaceholderImageContentDescription = rebatePlaceholderImageContentDescription,
                brandTextColor = brandTextColor,
                rebateValueTextColor = rebateValueTextColor,
                expirationTextColor = expirationTextColor,
                rebateTitleTextColor = rebateTitleTextColor,
                rebateDescTextColor = rebateDescTextColor,
            )
            // Top 12dp and bottom 8dp, plus the next text's top 8dp, leave 16dp between subtitle
            // and description. The terms header and body below use the same spacing pattern.
            Text(
                text = rebatesExplanationSubtitleText,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 8.dp
                ),
                color = rebatesExplanationSubtitleTextColor,
                style = rebatesExplanationSubtitleTextStyle,
            )
            Text(
                text = rebatesExplanationDescText,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                color = rebatesExplanationDescTextColor,
                style = rebatesExplanationDescTextStyle,
            )
            // Together with the description's 16dp bottom padding, this gives 24dp above the
            // cash-back button, or above whatever follows when that button is hidden.
            Spacer(modifier = Modifier.height(8.dp))
            // hidePaypalCta removes the button from composition entirely, so it takes no space
            // rather than showing as empty space.
            if (!hidePaypalCta) {
                // background comes before padding in the chain, so the 12dp side margins are also
                // filled with containerColor. wrapContentWidth plus CenterHorizontally keeps the
                // button only as wide as its content, centered in the column. A click is forwarded
                // to onCashbackEmailPressed.
                IconTextButton(
                    modifier = Modifier
                        .background(containerColor)
                        .padding(horizontal = 12.dp)
                        .wrapContentWidth()
                        .align(Alignment.CenterHorizontally),
                    text = paypalCtaButtonText,
                    textStyle = paypalCtaButtonTextStyle,
                    iconPainter = rememberVectorPainter(paypalDollarIcon),
                    onClick = { onCashbackEmailPressed() },
                    colors = linkEmailCtaButtonColors,
                    borderStroke = linkEmailBorderStroke,
                    contentPadding = linkEmailPaddingValues,
                )
            }
            // isNotBlank drops both the header and the body when the terms are empty or only
            // whitespace. For example, "   " hides the whole section.
            if (termsAndConditions.isNotBlank()) {
                Text(
                    text = rebateTermsHeaderText,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 12.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ),
                    color = rebateTermsHeaderTextColor,
                    style = rebateTermsHeaderStyle,
                )
                Text(
                    text = termsAndConditions,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    color = rebateTermsTextColor,
                    style = rebateTermsTextStyle,
                )
            }
            // This 32dp spacer plus the button's own 12dp top padding puts 44dp between the
            // previous section and the clip button.
            Spacer(modifier = Modifier.height(32.dp))
            // The button fills the width minus 16dp on each side. Its border is built on every
            // composition from clipCtaBorderColor at a fixed 1dp width. clipEnabled is passed as
            // isLoading, and clicks go to onRebateClipSelected.
            IconTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                isLoading = clipEnabled,
                text = clipCtaButtonText,
                iconPainter = rememberVectorPainter(clipIcon),
                onClick = { onRebateClipSelected() },
                colors = clipCtaButtonColors,
                borderStroke = BorderStroke(1.dp, clipCtaBorderColor),
            )
        }
        // It shares the Box's top-center anchor with the alert bar. When both are visible, the
        // alert, declared later, covers the indicator.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
        // The alert slides in from above and leaves the same way
        AnimatedBarAlert(
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it }),
            modifier = Modifier.align(Alignment.TopCenter),
            visible = rebateStatus == RebateStatus.ClipError,
            text = clipErrorText,
            iconPainter = alertIconPainter,
            iconContentDescription = alertIconContentDescription,
            paddingValues = alertPaddingValues,
            backgroundColor = alertBackgroundColor,
            contentColor = alertIconColor,
            textStyle = alertTextStyle,
            iconSize = alertIconSize,
            iconPaddingValues = alertIconPaddingValues,
            textPaddingValues = alertTextPaddingValues,
        )
    }
}

/**
 * Builds the summary card: badge, image, brand, value, expiry, the divider row, then the rebate
 * title and long description. All of them stack in a single Column. Brand and value are skipped
 * when blank. Expiry, title and description are always composed, so an empty string still keeps
 * its padding.
 */
@Composable
fun SummaryView(
    rebateState: RebateBadge,
    imageDetailsUrl: String,
    brand: String,
    rebateValue: String,
    expirationDateText: String,
    rebateLongDescription: String,
    featuredText: String,
    featuredColor: Color,
    newText: String,
    newColor: Color,
    expiringSoonText: String,
    expiringSoonColor: Color,
    rebateTitleText: String,
    rebateTitleTextStyle: TextStyle,
    rebateDescTextStyle: TextStyle,
    backgroundColor: Color,
    brandTextStyle: TextStyle,
    valueTextStyle: TextStyle,
    expirationTextStyle: TextStyle,
    dividerColor: Color,
    rebateImageContentDescription: String,
    rebatePlaceholder: ImageVector,
    rebatePlaceholderImageContentDescription: String,
    brandTextColor: Color,
    rebateValueTextColor: Color,
    expirationTextColor: Color,
    rebateTitleTextColor: Color,
    rebateDescTextColor: Color,
) {
    // The constraints from BoxWithConstraints are never read in this body, so it only acts as a
    // container. The background fills the card with the given color, and a 1dp shadow with a light
    // gray spot color is applied on top.
    BoxWithConstraints(
        modifier = Modifier
            .background(backgroundColor)
            .shadow(elevation = 1.dp, spotColor = Color.LightGray)
    ) {
        Column {
            // StateBadge is a ColumnScope extension, so it must be called inside this Column to
            // use align(Alignment.Start).
            StateBadge(
                rebateState = rebateState,
                featuredText = featuredText,
                featuredColor = featuredColor,
                expiringSoonText = expiringSoonText,
                expiringSoonColor = expiringSoonColor,
                newText = newText,
                newColor = newColor,
            )
            // The image gets 32dp side and 16dp vertical padding. It is centered and sized to its
            // content, but never smaller than 60dp by 60dp. rebatePlaceholder is supplied as the
            // error content, filling those bounds and tinted with the theme's primary text color.
            AsyncImageURL(
                modifier = Modifier
                    .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 16.dp)
                    .defaultMinSize(minWidth = 60.dp, minHeight = 60.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                url = imageDetailsUrl,
                contentDescription = rebateImageContentDescription,
                contentScale = ContentScale.Crop,
                error = {
                    Icon(
                        imageVector = rebatePlaceholder,
                        contentDescription = rebatePlaceholderImageContentDescription,
                        modifier = Modifier.fillMaxSize(),
                        tint = AppTheme.colors.textPrimary,
                    )
                },
            )
            Spacer(modifier = Modifier.height(16.dp))

            // A blank brand removes this Text entirely. The value Text then sits right under the
            // image spacer, with no top padding.
            if (brand.isNotBlank()) {
                Text(
                    text = brand,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp),
                    color = brandTextColor,
                    style = brandTextStyle,
                )
            }

            // The value is forced bold through fontWeight, which is passed alongside
            // valueTextStyle.
            if (rebateValue.isNotBlank()) {
                Text(
                    text = rebateValue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(start = 16.dp, end = 16.dp, bottom = 4.dp),
                    color = rebateValueTextColor,
                    fontWeight = FontWeight.Bold,
                    style = valueTextStyle,
                )
            }

            // There is no blank check here, so an empty expiration string still reserves its 24dp
            // bottom padding. maxLines = 1 cuts longer text to a single line.
            Text(
                text = expirationDateText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp, bottom = 24.dp),
                color = expirationTextColor,
                maxLines = 1,
                style = expirationTextStyle,
            )

            // A 24dp shape on each side flanks the divider. The left one uses the default
            // SemiCircleShape and the right one passes rotation = 180f. Both are filled with
            // dividerColor to match the divider.
            Row {
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .background(dividerColor, SemiCircleShape())
                )
                // The divider sits between the two fixed 24dp boxes in this Row. It is configured
                // with 10dp spacing and the same dividerColor.
                OffsetEvbetixItemDivider(
                    spacing = 10.dp,
                    color = dividerColor,
                )
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .background(dividerColor, SemiCircleShape(rotation = 180f))
                )
            }

            // These bottom sections are composed even when the strings are empty. The title's 24dp
            // top padding separates them from the divider row.
            Text(
                text = rebateTitleText,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
                color = rebateTitleTextColor,
                style = rebateTitleTextStyle,
            )

            // The 24dp bottom padding ends the card. The card's background color stops here, and
            // the explanation text outside it starts.
            Text(
                text = rebateLongDescription,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
                color = rebateDescTextColor,
                style = rebateDescTextStyle,
            )
        }
    }
}

/**
 * Emits at most one colored label plus an 8dp spacer, chosen by rebateState. Each label is white
 * text pinned to the column's start edge. Because background precedes padding in each chain, the
 * label color extends 16dp left and right and 2dp above and below the text.
 */
@Composable
private fun ColumnScope.StateBadge(
    rebateState: RebateBadge,
    featuredText: String,
    featuredColor: Color,
    expiringSoonText: String,
    expiringSoonColor: Color,
    newText: String,
    newColor: Color,
) {
    when (rebateState) {
        // Only the featured label has a rounded corner, 8dp at the bottom end. The other two
        // labels are plain rectangles.
        RebateBadge.Featured -> {
            Text(
                text = featuredText,
                modifier = Modifier
                    .background(featuredColor, RoundedCornerShape(bottomEnd = 8.dp))
                    .align(Alignment.Start)
                    .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 2.dp),
                color = Color.White,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Same layout as the featured label, but with newColor and square corners.
        RebateBadge.New -> {
            Text(
                text = newText,
                modifier = Modifier
                    .background(newColor)
                    .align(Alignment.Start)
                    .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 2.dp),
                color = Color.White,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // Same layout again, using expiringSoonColor and expiringSoonText.
        RebateBadge.ExpiringSoon -> {
            Text(
                text = expiringSoonText,
                modifier = Modifier
                    .background(expiringSoonColor)
                    .align(Alignment.Start)
                    .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 2.dp),
                color = Color.White,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        // None and any other value emit nothing, including no spacer. The image's own 16dp top
        // padding then becomes the first gap in the card.
        RebateBadge.None -> Unit
        else -> Unit
    }
}
