/*
 * Draws a coupon offer as a ticket-shaped card in Compose. ComposeToOfferSummaryView takes a
 * StatefulOffer and its integer state. It maps the state to a border, a divider style and a
 * call-to-action image, and maps the picked decorator's type to a banner color, text and text
 * color. It hands all of these to OfferSummaryView. That view sizes the card from the width it is
 * given, with a height of twice the width. It splits the card at four fifths of its height into
 * the offer content and an expiry footer, then draws a divider on that split and the decorator
 * banner across the top.
 */
package app.coupon

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.divider.SwiftlyDividerView
import app.divider.FourFifthOneFifthLayout
import app.image.resolveImageDef
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import app.offers4.Offer
import app.offers4.OfferDecorator
import app.offers4.parseExpirationDate
import app.offers4.pickDecorator
import app.offer.codec.StatefulOffer
import offerstate.batched
import offerstate.expired
import offerstate.invalid
import offerstate.issued
import offerstate.redeemPending
import offerstate.redeemed
import sysnify.com.luckyrelationshop.R
import theme.AppTheme

/**
 * Wraps OfferSummaryView for a StatefulOffer. The caller's modifier is applied after the fixed
 * width. Both callbacks receive this StatefulOffer, not the inner Offer that OfferSummaryView
 * passes. The state integer is compared against the Offer state values in the helpers below, so a
 * state matching none of them gets no border, a dashed divider and no call-to-action image.
 */
@Composable
fun StatefulOffer.ComposeToOfferSummaryView(
    width: Dp,
    modifier: Modifier = Modifier,
    imageDensity: String,
    deviceClass: String,
    onClick:(offer: StatefulOffer) -> Unit,
    onSummaryClick: ((offer: StatefulOffer) -> Unit)? = null,
    padding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 8.dp,
        end = 0.dp,
        bottom = 8.dp,
    ),
    state: Int,
) {
    // When offer.decorators is null, the safe call leaves d null. The nullable-receiver helpers
    // below then fall back to a transparent banner with empty text.
    val d = offer.decorators?.pickDecorator()
    // clickInvoker is built only when onSummaryClick is given. It ignores the Offer argument from
    // OfferSummaryView and passes this StatefulOffer instead. With no onSummaryClick it stays
    // null, which keeps the call-to-action image unclickable.
    OfferSummaryView(
        modifier = Modifier
            .width(width)
            .composed { modifier },
        onClick = {
            onClick(this)
        },
        offer = offer,
        padding = padding,
        imageDensity = imageDensity,
        deviceClass = deviceClass,
        decoratorColor = d.decoratorColor(),
        decoratorTextColor = d.decoratorTextColor(),
        decoratorText = d.decoratorText(),
        borderColor= borderColorForState(state),
        dashed = shouldUseDashedDividerWithState(state),
        ctaPainter = ctaPainterForState(state),
        clickInvoker = onSummaryClick?.let { { _ ->
            it(this)
        } }
    )
}

/**
 * Matches the type string exactly and case-sensitively. A null decorator, a null type or any other
 * string gives Color.Transparent, so no banner background shows.
 */
@Composable
private fun OfferDecorator?.decoratorColor(): Color {
    return when (this?.type) {
        "Featured" -> colorResource(id = R.color.swiftly_offers_decorator_featured)
        "Expiring" -> colorResource(id = R.color.swiftly_offers_decorator_expires_soon)
        "New" -> colorResource(id = R.color.swiftly_offers_decorator_new)
        else -> Color.Transparent
    }
}

/**
 * Uses the same three type strings as decoratorColor. Any other case yields an empty banner text,
 * so the banner is invisible in that case.
 */
@Composable
private fun OfferDecorator?.decoratorText(): String {
    return when (this?.type) {
        "Featured" -> stringResource(id = R.string.swiftly_offers_offer_decoration_featured)
        "Expiring" -> stringResource(id = R.string.swiftly_offers_offer_decoration_expires_soon)
        "New" -> stringResource(id = R.string.swiftly_offers_offer_decoration_new)
        else -> ""
    }
}

/**
 * Every branch, including the fallback, returns the same color resource, so the decorator type
 * does not change the result.
 */
@Composable
private fun OfferDecorator?.decoratorTextColor(): Color {
    return when(this?.type ) {
        "Featured" -> colorResource(id = R.color.swiftly_offers_decorator_font_color)
        "Expiring" -> colorResource(id = R.color.swiftly_offers_decorator_font_color)
        "New" -> colorResource(id = R.color.swiftly_offers_decorator_font_color)
        else -> colorResource(id = R.color.swiftly_offers_decorator_font_color)
    }
}

/**
 * Returns the theme primary color only for the issued and redeemPending states and null for all
 * others. OfferSummaryView adds a border only when this is non-null.
 */
@Composable
private fun borderColorForState(state: Int): Color? {
    return when {
        state == Offer.issued() ->
            { AppTheme.colors.primary }
        state == Offer.redeemPending() ->
            { AppTheme.colors.primary }
        else ->{ null }
    }
}

/**
 * Picks the call-to-action image: scissors for issued, a claimed mark for redeemed and an error
 * mark for invalid. Batched, expired and unmatched states return null, so no image is drawn.
 * Branches are tested in order and the first matching state wins.
 */
@Composable
private fun ctaPainterForState(state: Int): Painter? {
    when {
        state == Offer.issued() ->
        { return painterResource(id = R.drawable.swiftly_offers_scissor) }
        state == Offer.redeemed() ->
        { return painterResource(id = R.drawable.swiftly_offers_cta_claimed) }
        state == Offer.invalid() ->
        { return painterResource(id = R.drawable.swiftly_offers_cta_error) }
        state == Offer.batched() ->
        { return null }
        state == Offer.expired() ->
            { return null }
        // rotation runs from 0 to 0.8 over 250 ms and then back again, so one full
        // forward-and-back cycle takes 500 ms. Because the easing is FastOutSlowIn, the frames
        // below are not shown for equal times.
        state == Offer.redeemPending() -> {
            // Steps through the scissor frames while the clip is pending.
            val rotation = rememberInfiniteTransition()
                .animateFloat(
                    initialValue = 0f,
                    targetValue = 0.8f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 250, easing = FastOutSlowInEasing),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            // Each threshold maps the animated value to one frame. For example, 0.05 gives the
            // plain scissors, 0.4 gives frame 3, and anything from 0.7 up to the 0.8 peak falls to
            // frame 5.
            when {
                rotation.value < 0.1f ->
                { return painterResource(id = R.drawable.swiftly_offers_scissor) }
                rotation.value < 0.3f ->
                { return painterResource(id = R.drawable.swiftly_offers_scissor_anim_2) }
                rotation.value < 0.5f ->
                { return painterResource(id = R.drawable.swiftly_offers_scissor_anim_3) }
                rotation.value < 0.7f ->
                { return painterResource(id = R.drawable.swiftly_offers_scissor_anim_4) }
                else ->
                { return painterResource(id = R.drawable.swiftly_offers_scissor_anim_5) }
            }
        }
        else ->
        { return null }
    }
}

/**
 * Gives a dashed divider for every state except redeemed, batched and expired. Those three get a
 * solid line, because OfferSummaryView passes a zero gap when dashed is false.
 */
@Composable
private fun shouldUseDashedDividerWithState(state: Int): Boolean{
    return !(
            state == Offer.redeemed()
            || state == Offer.batched()
            || state == Offer.expired()
    )
}

/**
 * Lays out one offer card. A tap anywhere on it calls onClick, and a tap on the call-to-action
 * image calls clickInvoker when one is given. Only the nullness of borderColor is used, not its
 * value. The two style parameters titleStyle and dateStyle are also used for the banner and the
 * brand line.
 */
@Composable
fun OfferSummaryView(
    modifier: Modifier = Modifier,
    onClick: (offer: Offer) -> Unit,
    offer: Offer,
    backgroundColor: Color = AppTheme.colors.background,
    titleStyle: TextStyle = AppTheme.typography.body.copy(
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Center
    ),
    valueStyle: TextStyle = AppTheme.typography.title.copy(
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Center
    ),
    dateStyle: TextStyle = AppTheme.typography.caption.copy(
        color = AppTheme.colors.stroke,
        textAlign = TextAlign.Center
    ),
    bodyStyle: TextStyle = AppTheme.typography.body.copy(
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Center
    ),
    footerStyle: TextStyle = AppTheme.typography.footnote.copy(
        color = AppTheme.colors.primary,
        textAlign = TextAlign.Start
    ),
    padding: PaddingValues = PaddingValues(
        start = 0.dp,
        top = 0.dp,
        end = 0.dp,
        bottom = 0.dp
    ),
    badgePadding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 26.dp,
        end = 8.dp,
        bottom = 8.dp
    ),
    imageBoxPadding: PaddingValues = PaddingValues(
        start = 8.dp,
        top = 10.dp,
        end = 8.dp,
        bottom = 10.dp
    ),
    imageDensity: String,
    deviceClass: String,
    decoratorColor: Color = Color.Transparent,
    decoratorText: String = "",
    decoratorTextColor: Color = Color.White,
    borderColor: Color? = null,
    dashed: Boolean = true,
    ctaPainter: Painter? = null,
    cornerRadius: Dp = 8.dp,
    clickInvoker: ((offer: Offer) -> Unit)? = null
) {
    // The padding is applied after clickable, so the tap area includes the padding, while maxWidth
    // inside is the width left after the horizontal padding.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(offer) }
            .padding(padding)
    ) {
        // The card is twice as tall as it is wide; the divider sits at four fifths of its height.
        val cardHeight = 2.0f * maxWidth
        // Worked example: with maxWidth of 160 dp, cardHeight is 320 dp, sectionHeight is 64 dp
        // and the divider sits 256 dp from the top.
        val sectionHeight = cardHeight / 5.0f
        // The two values are converted to pixels because TicketShape takes pixel values, not Dp.
        // The same pair feeds both the border and the Card, so their outlines match.
        val cornerRadiusPx = with(LocalDensity.current) { cornerRadius.toPx() }
        val dividerOffsetPx = with(LocalDensity.current) { (sectionHeight * 4).toPx() }
        // The modifier is declared with var so that the optional border can be appended to it
        // below.
        var cardModifier: Modifier = Modifier
            .width(maxWidth)
            .height(cardHeight)
        borderColor?.let {
            // Only whether borderColor is null matters here. The stroke always uses
            // AppTheme.colors.primary. It uses the same TicketShape as the Card, so the outline
            // follows the notches.
            cardModifier = cardModifier.then(
                Modifier.border(
                    width = 1.dp,
                    color = AppTheme.colors.primary,
                    shape = TicketShape(cornerRadiusPx, dividerOffsetPx)
                )
            )
        }
        // The content layout, the divider and the banner column are all children of this Card,
        // drawn in that order. The banner is therefore painted last.
        Card(
            modifier = cardModifier,
            shape = TicketShape(cornerRadiusPx, dividerOffsetPx),
            backgroundColor = backgroundColor,
            elevation = 4.dp
        ) {
            // contentOne holds the value, brand, description and thumbnail. contentTwo holds the
            // expiry line and the call-to-action image.
            FourFifthOneFifthLayout(
                false,
                contentOne = {
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(badgePadding),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // weight(1f) gives the text block all the height left above the 100 dp
                        // thumbnail. SpaceEvenly then spreads whichever texts are present within
                        // that height.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            verticalArrangement = Arrangement.SpaceEvenly
                        ) {
                            // Each text field is skipped entirely when it is blank. The remaining
                            // texts therefore share the space and no empty slot is left.
                            if (offer.valueText.isNotBlank()) {
                                Text(
                                    text = offer.valueText,
                                    modifier = Modifier.fillMaxWidth(),
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = valueStyle
                                )
                            }
                            // The brand line is styled with dateStyle, so it uses the caption
                            // style in the theme stroke color rather than the primary color.
                            if (offer.brand.isNotBlank()) {
                                Text(
                                    text = offer.brand,
                                    modifier = Modifier.fillMaxWidth(),
                                    fontWeight = FontWeight.Bold,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = dateStyle
                                )
                            }
                            if (offer.shortDescription.isNotBlank()) {
                                Text(
                                    text = offer.shortDescription,
                                    modifier = Modifier.fillMaxWidth(),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 3,
                                    style = bodyStyle
                                )
                            }
                        }
                        // A null image definition skips the network request and shows the bundled
                        // placeholder. Otherwise Coil loads the URL, showing a spinner while
                        // loading and the placeholder on error, with a crossfade once the image
                        // arrives.
                        val image = offer.resolveImageDef("Thumbnail", imageDensity, deviceClass)
                        val imagePainter = if (image == null) {
                            null
                        } else {
                            rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(image.url)
                                    .apply {
                                        placeholder(R.drawable.swiftly_theme_ic_loading_spinner)
                                        error(R.drawable.swiftly_offers_offer_placeholder_image)
                                        crossfade(true)
                                    }
                                    .build()
                            )
                        }
                        // The thumbnail box is fixed at 100 by 100 dp. The image fills its height
                        // and is anchored to the bottom center.
                        Image(
                            painter = imagePainter
                                ?: painterResource(id = R.drawable.swiftly_offers_offer_placeholder_image),
                            contentDescription = "",
                            modifier = Modifier
                                .width(100.dp)
                                .height(100.dp),
                            alignment = Alignment.BottomCenter,
                            contentScale = ContentScale.FillHeight
                        )
                    }
                },
                contentTwo = {
                    val isAvailable = offer.temporalStatus == "AVAILABLE"
                    val expirationDate = offer.parseExpirationDate()
                        .atZoneSameInstant(ZoneId.of("America/Los_Angeles"))
                    val expiresText = stringResource(
                        id = R.string.swiftly_offers_offer_expires_format,
                        expirationDate.format(
                            DateTimeFormatter.ofPattern(
                                stringResource(id = R.string.swiftly_offers_offer_details_expiration_date_time_format)
                            )
                        )
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(imageBoxPadding)
                    ) {
                        // expiresText shows the expiration instant converted to the
                        // America/Los_Angeles zone, whatever the device zone is. It is formatted
                        // with a pattern taken from resources. weight(1f) gives it all the row
                        // width beside the image, and Visible overflow lets one long line draw
                        // past its slot rather than end in an ellipsis.
                        Text(
                            text = expiresText,
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            overflow = TextOverflow.Visible,
                            maxLines = 1,
                            style = footerStyle
                        )
                        // When ctaPainter is null, no image is laid out and the expiry text takes
                        // the whole row.
                        if (ctaPainter != null) {
                            // The image is a square as tall as the row, with 4 dp padding, and is
                            // scaled to fit inside.
                            Image(
                                painter = ctaPainter,
                                contentDescription = "",
                                modifier = Modifier
                                    .clickable(enabled = clickInvoker != null) {
                                        // This runs only when clickInvoker is non-null, because
                                        // the clickable is disabled otherwise.
                                        clickInvoker?.invoke(offer)
                                    }
                                    .fillMaxHeight()
                                    .padding(4.dp)
                                    .aspectRatio(1f),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            )
            // The top padding equals cardHeight times 0.8, which is the same point as
            // dividerOffsetPx, so the line lands on the four-fifths split. It is inset by
            // cornerRadius plus 8 dp on each side, which is 16 dp with the default radius.
            SwiftlyDividerView(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = cornerRadius + 8.dp,
                        top = cardHeight * 0.8f,
                        end = cornerRadius + 8.dp
                    ),
                thickness = 1.dp,
                dashLength = 10.dp,
                gap = if (!dashed) 0.dp else 10.dp,
                color = AppTheme.colors.surface
            )
            // The banner spans the full width at the top of the card. With the defaults of a
            // transparent color and empty text, nothing visible is drawn.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The banner background is drawn before the 2 dp padding, so the color fills the
                // padding as well as the text area.
                Text(
                    text = decoratorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(decoratorColor)
                        .padding(2.dp),
                    color = decoratorTextColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleStyle
                )
            }
        }
    }
}
