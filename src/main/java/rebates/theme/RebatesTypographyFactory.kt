/*
 * Builds RebatesTypography instances in two ways. createTypography is a plain function whose
 * default arguments derive each style from BaseTypography. rememberTypography is a composable
 * whose defaults come from the RebatesTypography companion, which is itself a createTypography()
 * result. Both copy their arguments into a RebatesTypographyData, so callers can override any
 * subset of styles and keep the rest. Adding a style means changing the interface, the data class
 * and both functions.
 */
package rebates.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.BaseTypography

/**
 * Builds a new RebatesTypographyData on each call, and any argument left out takes the companion's
 * value, which createTypography() computed once when the companion was first used. For example,
 * rememberTypography(offerTitle = custom) yields custom for offerTitle, while brandText stays
 * 17.sp, weight 700, centered, with a 22.sp line height. Called with no arguments, it gives an
 * instance equal to the companion, because the data class compares every field.
 */
@Composable
fun rememberTypography(
    decoratorLabel: TextStyle = RebatesTypography.decoratorLabel,
    brandText: TextStyle = RebatesTypography.brandText,
    offerTitle: TextStyle = RebatesTypography.offerTitle,
    offerDescription: TextStyle = RebatesTypography.offerDescription,
    expirationLabel: TextStyle = RebatesTypography.expirationLabel,
    rebateCountTitle: TextStyle = RebatesTypography.rebateCountTitle,
    seeAllCtaLabel: TextStyle = RebatesTypography.seeAllCtaLabel,
    rebateHeader: TextStyle = RebatesTypography.rebateHeader,
    rebateDescription: TextStyle = RebatesTypography.rebateDescription,
    decoratorTextStyle: TextStyle = RebatesTypography.decoratorTextStyle,
    brandTextStyle: TextStyle = RebatesTypography.brandTextStyle,
    descriptionTextStyle: TextStyle = RebatesTypography.descriptionTextStyle,
    rebateTitleTextStyle: TextStyle = RebatesTypography.rebateTitleTextStyle,
    rebateDescTextStyle: TextStyle = RebatesTypography.rebateDescTextStyle,
    valueTextStyle: TextStyle = RebatesTypography.valueTextStyle,
    expirationTextStyle: TextStyle = RebatesTypography.expirationTextStyle,
    paypalCtaTextStyle: TextStyle = RebatesTypography.paypalCtaTextStyle,
    rebateDetailsAlertTextStyle: TextStyle = RebatesTypography.rebateDetailsAlertTextStyle,
): RebatesTypography {
    // Named arguments keep each style in its own slot. All eighteen parameters share the TextStyle
    // type, so a positional mix-up would still compile and silently swap styles.
    return RebatesTypographyData(
        decoratorLabel = decoratorLabel,
        brandText = brandText,
        offerTitle = offerTitle,
        offerDescription = offerDescription,
        expirationLabel = expirationLabel,
        rebateCountTitle = rebateCountTitle,
        seeAllCtaLabel = seeAllCtaLabel,
        rebateHeader = rebateHeader,
        rebateDescription = rebateDescription,
        decoratorTextStyle = decoratorTextStyle,
        brandTextStyle = brandTextStyle,
        descriptionTextStyle = descriptionTextStyle,
        rebateTitleTextStyle = rebateTitleTextStyle,
        rebateDescTextStyle = rebateDescTextStyle,
        valueTextStyle = valueTextStyle,
        expirationTextStyle = expirationTextStyle,
        paypalCtaTextStyle = paypalCtaTextStyle,
        rebateDetailsAlertTextStyle = rebateDetailsAlertTextStyle,
    )
}

/**
 * Not composable, so it can run outside composition, as when the companion is built. Default
 * arguments are evaluated on each call that omits them. Each one starts from a BaseTypography
 * style whose copy() replaces only the named fields, so everything else, such as the font family,
 * is inherited. For example, seeAllCtaLabel changes only the color of link, and
 * rebateDetailsAlertTextStyle keeps title's color and alignment while setting 17.sp and weight
 * 510. offerTitle sets no lineHeight, so it keeps headline's. FontWeight values must lie in
 * 1..1000, or construction throws.
 */
fun createTypography(
    decoratorLabel: TextStyle
    = BaseTypography.caption.copy(
        color = Color(0xFFFFFFFF),
        fontSize = 12.sp,
        fontWeight = FontWeight(510),
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
    ),
    brandText: TextStyle
    = BaseTypography.title.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
    ),
    offerTitle: TextStyle
    = BaseTypography.headline.copy(
        color = Color(0xFF005E8E),
        fontSize = 28.sp,
        fontWeight = FontWeight(700),
        textAlign = TextAlign.Center,
    ),
    offerDescription: TextStyle
    = BaseTypography.caption.copy(
        color = Color(0xFF000000),
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
    ),
    expirationLabel: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    rebateCountTitle: TextStyle
    = BaseTypography.title.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    seeAllCtaLabel: TextStyle
    = BaseTypography.link.copy(
        color = Color(0xFF046630),
    ),
    rebateHeader: TextStyle
    = BaseTypography.subtitle.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    rebateDescription: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 13.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Start,
        lineHeight = 18.sp,
    ),
    decoratorTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    brandTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(510),
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
    ),
    descriptionTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    rebateTitleTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(700),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    rebateDescTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 17.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Start,
        lineHeight = 22.sp,
    ),
    valueTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF005E8E),
        fontSize = 28.sp,
        fontWeight = FontWeight(590),
        textAlign = TextAlign.Center,
        lineHeight = 34.sp,
    ),
    expirationTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF000000),
        fontSize = 12.sp,
        fontWeight = FontWeight(400),
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
    ),
    paypalCtaTextStyle: TextStyle
    = BaseTypography.body.copy(
        color = Color(0xFF005E8E),
        fontSize = 17.sp,
        fontWeight = FontWeight(510),
        textAlign = TextAlign.Center,
        lineHeight = 22.sp,
    ),
    rebateDetailsAlertTextStyle: TextStyle
    = BaseTypography.title.copy(
        fontSize = 17.sp,
        fontWeight = FontWeight(510),
    ),
): RebatesTypography
{
    // Mirrors the construction in rememberTypography field for field. The data class declares no
    // defaults, so a style left out of either call fails to compile rather than silently falling
    // back to a value.
    return RebatesTypographyData(
        decoratorLabel = decoratorLabel,
        brandText = brandText,
        offerTitle = offerTitle,
        offerDescription = offerDescription,
        expirationLabel = expirationLabel,
        rebateCountTitle = rebateCountTitle,
        seeAllCtaLabel = seeAllCtaLabel,
        rebateHeader = rebateHeader,
        rebateDescription = rebateDescription,
        decoratorTextStyle = decoratorTextStyle,
        brandTextStyle = brandTextStyle,
        descriptionTextStyle = descriptionTextStyle,
        rebateTitleTextStyle = rebateTitleTextStyle,
        rebateDescTextStyle = rebateDescTextStyle,
        valueTextStyle = valueTextStyle,
        expirationTextStyle = expirationTextStyle,
        paypalCtaTextStyle = paypalCtaTextStyle,
        rebateDetailsAlertTextStyle = rebateDetailsAlertTextStyle,
    )
}
