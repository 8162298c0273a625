/*
 * Renders one offer as a ticket-shaped Compose card: an image, title, subtitle, a date line, a
 * divider, a terms section and an optional scan button, with a decoration banner drawn over the
 * top. ComposeToOfferSummaryView is an extension on the offer model. It turns the offer's
 * decoration type into banner colors and text, then hands everything to OfferDetailsView.
 * OfferDetailsView reads where a spacer lands after layout and stores that in state. The resulting
 * recomposition gives the clip shape, the border and the divider line the same vertical offset.
 * Until the first layout reports a position, that offset is zero and the cut sits at the inner top
 * padding.
 */
package app.coupon

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.OfferContract
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import components.SwiftlyButton
import app.divider.SwiftlyDividerView
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import theme.SwiftlyTheme
import sysnify.com.luckyrelationshop.R

/**
 * Sets the card to the given width and picks the decoration visuals from decoration?.type. Only
 * the exact strings "Featured", "New" and "Expiring" match. A null decoration or any other type
 * gets a transparent background, transparent text and an empty label, so the banner shows nothing
 * readable. Scan clicks are passed through unchanged.
 */
@Composable
public fun OfferContract.OfferDetailsModel.ComposeToOfferSummaryView(
    width: Dp,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 8.dp,
        end = 8.dp,
        bottom = 8.dp
    ),
    showBorder: Boolean = false,
    showDivider: Boolean = false,
    onScanClicked: (OfferContract.OfferDetailsModel) -> Unit,
) {
    OfferDetailsView(
        modifier = Modifier
            .width(width)
            .composed {
                // The caller's modifier is returned from inside composed, so it is chained after
                // the fixed width instead of replacing it, and any size it sets is held within
                // that width.
                modifier
            },
        offer = this,
        padding = padding,
        showBorder = showBorder,
        showDivider = showDivider,
        onScanClicked = onScanClicked,
        backgroundColor = when (decoration?.type) {
            "Featured" -> colorResource(R.color.swiftly_offers_decorator_featured)
            "New" -> colorResource(R.color.swiftly_offers_decorator_new)
            "Expiring" -> colorResource(R.color.swiftly_offers_decorator_expires_soon)
            else -> Color.Transparent
        },
        textColor = when (decoration?.type) {
            "Featured" -> Color.White
            "New" -> Color.White
            "Expiring" -> Color.White
            else -> Color.Transparent
        },
        decorationText = when (decoration?.type) {
            "Featured" -> stringResource(id = R.string.swiftly_offers_offer_decoration_featured)
            "New" -> stringResource(id = R.string.swiftly_offers_offer_decoration_new)
            "Expiring" -> stringResource(id = R.string.swiftly_offers_offer_decoration_expires_soon)
            else -> ""
        },
    )
}

/**
 * Every style and padding has a default. padding wraps the whole card, innerPadding spaces the
 * upper column and also offsets the divider, and bottomPadding spaces the terms section.
 * showBorder only affects which date format is chosen, and showDivider only controls the scan
 * button and its caption.
 */
@Composable
public fun OfferDetailsView(
    modifier: Modifier = Modifier,
    offer: OfferContract.OfferDetailsModel,
    titleStyle: TextStyle = SwiftlyTheme.typography.body.copy(
        color = SwiftlyTheme.colors.textPrimary,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    ),
    decorationStyle: TextStyle = SwiftlyTheme.typography.title.copy(
        color = SwiftlyTheme.colors.textPrimary,
        textAlign = TextAlign.Center
    ),
    descriptionStyle: TextStyle = SwiftlyTheme.typography.subtitle.copy(
        color = SwiftlyTheme.colors.textSecondary,
        textAlign = TextAlign.Center
    ),
    valueStyle: TextStyle = SwiftlyTheme.typography.body.copy(
        color = SwiftlyTheme.colors.textPrimary,
        fontSize = 16.sp,
        textAlign = TextAlign.Start
    ),
    dateStyle: TextStyle = SwiftlyTheme.typography.caption.copy(
        color = SwiftlyTheme.colors.textPrimary,
        textAlign = TextAlign.Center
    ),
    termsStyle: TextStyle = SwiftlyTheme.typography.title.copy(
        color = SwiftlyTheme.colors.textPrimary,
        textAlign = TextAlign.Start
    ),
    padding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 36.dp,
        end = 8.dp,
        bottom = 24.dp
    ),
    innerPadding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 20.dp,
        end = 8.dp,
        bottom = 24.dp
    ),
    bottomPadding: PaddingValues = PaddingValues(
        start = 24.dp,
        top = 24.dp,
        end = 24.dp,
        bottom = 24.dp
    ),
    backgroundColor: Color = Color.Transparent,
    decorationText: String = "",
    textColor: Color = Color.White,
    cornerWidth: Dp = 16.dp,
    showBorder: Boolean = false,
    showDivider: Boolean = false,
    onScanClicked: (OfferContract.OfferDetailsModel) -> Unit
) {
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(padding)
    ) {
        // The shape works in pixels, so the corner size is converted with the current density; for
        // example 16dp at density 2.0 becomes 32f.
        val cornerRadius = with(LocalDensity.current) { cornerWidth.toPx() }
        // Offers that are not redeemed, with showBorder false, use the expired or the expires
        // format, depending on OfferContract.isExpired(offer.expiration). Redeemed offers, and any
        // offer when showBorder is true, use the redeemed-date format. All three formats are
        // filled with the same date.
        val dateFormat = if (!offer.isRedeemed && !showBorder) {
            if (OfferContract.isExpired(offer.expiration)) {
                R.string.swiftly_offers_offer_details_expired_format
            } else {
                R.string.swiftly_offers_offer_details_expires_format
            }
        } else {
            R.string.swiftly_offers_offer_details_redeemed_date_format
        }
        // The date is shown in the fixed America/Los_Angeles zone whatever the device zone is.
        // atZoneSameInstant keeps the instant and only changes the wall-clock fields. The expired
        // check above reads offer.expiration, while the text shown here comes from
        // offer.expirationDate.
        val expirationDate = offer.expirationDate.atZoneSameInstant(ZoneId.of("America/Los_Angeles"))
        // The date pattern itself comes from a string resource, and the formatted date is
        // substituted into the chosen format string as its argument.
        val dateText = stringResource(
            dateFormat,
            expirationDate.format(
                DateTimeFormatter.ofPattern(
                    stringResource(id = R.string.swiftly_offers_offer_details_expiration_date_time_format)
                )
            )
        )
        // Vertical position of the spacer below the offer texts, measured after layout
        var dividerPosition by remember { mutableStateOf(0) }
        // Pixel offset of the spacer within the padded column, as a Float so it can be added to
        // the pixel top padding below.
        val dividerOffset = dividerPosition.toFloat()
        // The shape is cut at the divider line, which sits below the column's top padding
        val dividerY = with(LocalDensity.current) { innerPadding.calculateTopPadding().toPx() } + dividerOffset
        // Modifier order matters here. The first background comes before the clip, so it covers
        // the whole rectangle. clip and border use the same TicketShape, so the outline follows
        // the clipped edge. The surface background comes after the clip and fills only the shape.
        // Example: with innerPadding top 20dp at density 2.0 and the spacer reported at y=600,
        // dividerY is 40+600=640px.
        Box(
            modifier = Modifier
                .background(SwiftlyTheme.colors.background)
                .fillMaxWidth()
                .clip(TicketShape(cornerRadius, dividerY))
                .border(1.dp, SwiftlyTheme.colors.border, TicketShape(cornerRadius, dividerY))
                .background(SwiftlyTheme.colors.surface)
        ) {
            // Holds all the card content inside innerPadding. Arrangement.Center only has an
            // effect when the box is taller than the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Center
            ) {
                // The inner top padding is applied inside the fixed 120dp box, so the drawn image
                // area is shorter than 120dp. contentDescription is empty.
                Image(
                    modifier = Modifier
                        .width(120.dp)
                        .height(120.dp)
                        .padding(top = innerPadding.calculateTopPadding())
                        .aspectRatio(1f)
                        .align(Alignment.CenterHorizontally),
                    painter = if (offer.imageUrl.isNotBlank()) {
                        // Coil loads the URL asynchronously and shows the spinner drawable while
                        // loading. If the request fails it shows the placeholder image, and on
                        // success it crossfades in.
                        rememberAsyncImagePainter(
                            ImageRequest.Builder(LocalContext.current)
                                .data(offer.imageUrl)
                                .placeholder(R.drawable.swiftly_theme_ic_loading_spinner)
                                .error(R.drawable.swiftly_offers_offer_placeholder_image)
                                .crossfade(true)
                                .build()
                        )
                    } else {
                        // A blank or whitespace-only URL skips the request and uses the
                        // placeholder image directly.
                        painterResource(R.drawable.swiftly_offers_offer_placeholder_image)
                    },
                    contentDescription = "",
                    alignment = Alignment.Center
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Title and subtitle are left out when blank, which also removes their 4dp bottom
                // padding and moves the date up. The title uses decorationStyle, while titleStyle
                // goes to the banner at the bottom.
                if (offer.title.isNotBlank()) {
                    Text(
                        text = offer.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                                end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                                bottom = 4.dp
                            ),
                        fontWeight = FontWeight.Bold,
                        style = decorationStyle
                    )
                }
                if (offer.subtitle.isNotBlank()) {
                    Text(
                        text = offer.subtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                                end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                                bottom = 4.dp
                            ),
                        fontWeight = FontWeight.Bold,
                        style = descriptionStyle
                    )
                }
                // The date's bottom padding equals innerPadding's bottom, which sets the gap above
                // the measured spacer. maxLines = 1 keeps the date on a single line.
                if (dateText.isNotBlank()) {
                    Text(
                        text = dateText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = innerPadding.calculateStartPadding(LayoutDirection.Ltr),
                                end = innerPadding.calculateEndPadding(LayoutDirection.Ltr),
                                bottom = innerPadding.calculateBottomPadding()
                            ),
                        maxLines = 1,
                        style = dateStyle
                    )
                }
                // This 2dp spacer marks where the ticket is cut. onGloballyPositioned writes its y
                // into dividerPosition after each layout, and that state write triggers a
                // recomposition that rebuilds the shape and the divider with the new offset. Once
                // the position stops changing, the same value is written and no further
                // recomposition follows. If the title or subtitle appears or disappears, the
                // position shifts and the cut moves with it.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .onGloballyPositioned { coordinates ->
                            dividerPosition = coordinates.positionInParent().y.toInt()
                        }
                )
                // The header and the details text take their start and end from bottomPadding. The
                // header also takes its top, which spaces the terms below the cut.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = bottomPadding.calculateStartPadding(LayoutDirection.Ltr),
                            top = bottomPadding.calculateTopPadding(),
                            end = bottomPadding.calculateEndPadding(LayoutDirection.Ltr)
                        ),
                    text = stringResource(id = R.string.swiftly_offers_offer_details_details_header),
                    style = termsStyle
                )
                // Visible overflow with wrapContentHeight lets long details grow the card instead
                // of being cut off. The explicit 16.sp fontSize overrides any size in valueStyle.
                Text(
                    text = offer.details,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            start = bottomPadding.calculateStartPadding(LayoutDirection.Ltr),
                            top = 8.dp,
                            end = bottomPadding.calculateEndPadding(LayoutDirection.Ltr),
                            bottom = 8.dp
                        ),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Visible,
                    style = valueStyle
                )
                // The scan button and its caption appear only when showDivider is true; the
                // divider line below is drawn in either case.
                if (showDivider) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // A click hands the same offer back to onScanClicked; isLoading is always
                        // false.
                        SwiftlyButton(
                            onClick = { onScanClicked(offer) },
                            modifier = Modifier.padding(8.dp),
                            icon = painterResource(R.drawable.ic_menu_scan),
                            iconColorFilter = ColorFilter.tint(
                                colorResource(R.color.swiftly_theme_cta_secondary_text)
                            ),
                            border = BorderStroke(
                                1.dp,
                                colorResource(R.color.tsmc_offer_details_scan_product_border)
                            ),
                            isLoading = false,
                            content = {
                                Text(text = stringResource(id = R.string.tsmc_offer_details_scan_button))
                            }
                        )
                    }
                    // Centered caption under the scan button, colored from the theme rather than
                    // from any style parameter.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(8.dp),
                        text = stringResource(id = R.string.tsmc_offer_details_below_scan_text),
                        color = SwiftlyTheme.colors.textPrimary,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // This is a sibling of the column in the Box, so it shares the column's top-left
            // origin. Its top padding converts dividerOffset back to dp and adds innerPadding's
            // top, landing on the same y as dividerY. Example: 600px at density 2.0 gives 300dp +
            // 20dp = 320dp, which is 640px. The 32dp start and end insets keep it off the shape's
            // edges.
            SwiftlyDividerView(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(
                        start = 32.dp,
                        top = with(LocalDensity.current) { dividerOffset.toDp() } + innerPadding.calculateTopPadding(),
                        end = 32.dp
                    ),
                1.dp,
                8.dp,
                8.dp,
                SwiftlyTheme.colors.border
            )
            // The banner is the last child of the Box, so it is drawn above the card content at
            // the top edge. Its colors and text come from the caller.
            Column(modifier = Modifier.fillMaxWidth()) {
                // With the defaults (empty text, transparent background) the banner still takes
                // one line height plus 2dp padding but shows nothing. A long label is cut to one
                // line with an ellipsis.
                Text(
                    text = decorationText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor)
                        .padding(2.dp),
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle
                )
            }
        }
    }
}
