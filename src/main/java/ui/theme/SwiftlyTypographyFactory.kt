/*
 * Builds the typography set from nine TextStyle arguments, each with a default, and hands them to
 * DefaultTypography, so a caller can override single styles and keep the rest. Sizes, line heights
 * and letter spacing are in sp; fractional values are written as TextUnit(…, TextUnitType.Sp). The
 * result is typed as SwiftlyTypography, which declares only seven of the styles. largeBody and
 * link are stored in DefaultTypography but cannot be read through the interface.
 */
package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

/**
 * Letter spacing is tightened on button (-0.43), finePrint (-0.44), h2 (-0.5) and largeBody
 * (-0.43), widened only on h1 (+0.5), and left unset on the other styles. Weights are Bold for
 * button, h1 and h3; SemiBold for h2 and largeBody; and Normal for body, caption, finePrint and
 * link. h3 matches body's 16 over 20 and differs only in weight, while link matches body exactly.
 * Arguments are not checked, so any style passed in is stored as given.
 */
object SwiftlyTypographyFactory {

    /**
     * The parameters h1, h2 and h3 become heading1, heading2 and heading3. Each style sets a
     * lineHeight larger than its fontSize: body is 16 over 20, h1 is 24 over 32, and finePrint is
     * 14 over 18. Caption is the exception, with a fractional lineHeight of 23.15 over a fontSize
     * of 17. Every style uses FontFamily.Default as its fontFamily.
     */
    fun create(
        body: TextStyle = TextStyle(
            fontSize = 16.sp,
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        ),
        button: TextStyle = TextStyle(
            letterSpacing = TextUnit(-0.43f, TextUnitType.Sp),
            fontSize = 17.sp,
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp
        ),
        caption: TextStyle = TextStyle(
            fontSize = 17.sp,
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            lineHeight = TextUnit(23.15f, TextUnitType.Sp)
        ),
        finePrint: TextStyle = TextStyle(
            letterSpacing = TextUnit(-0.44f, TextUnitType.Sp),
            lineHeight = 18.sp,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Default
        ),
        h1: TextStyle = TextStyle(
            letterSpacing = TextUnit(0.5f, TextUnitType.Sp),
            fontSize = 24.sp,
            lineHeight = 32.sp,
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Bold
        ),
        h2: TextStyle = TextStyle(
            letterSpacing = TextUnit(-0.5f, TextUnitType.Sp),
            lineHeight = 28.sp,
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp
        ),
        h3: TextStyle = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 20.sp
        ),
        largeBody: TextStyle = TextStyle(
            lineHeight = 22.sp,
            letterSpacing = TextUnit(-0.43f, TextUnitType.Sp),
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp
        ),
        link: TextStyle = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            fontSize = 16.sp
        )

    ): SwiftlyTypography =
        DefaultTypography(
            body = body,
            button = button,
            caption = caption,
            finePrint = finePrint,
            heading1 = h1,
            heading2 = h2,
            heading3 = h3,
            largeBody = largeBody,
            link = link
        )
}
