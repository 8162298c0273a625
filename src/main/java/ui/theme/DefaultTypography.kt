package ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

/**
 * Every style has a default, so DefaultTypography() yields the full set. caption and heading1 are not
 * part of SwiftlyTypography. button passes no arguments to TextStyle, unlike the rest. caption's line
 * height and the letter spacings are fractional, so they go through t_2.a with a unit rather than
 * t_2.f. body and link are built from identical arguments.
 */
internal class DefaultTypography(
    override val body: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
    override val button: TextStyle = TextStyle(),
    override val caption: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        lineHeight = TextUnit(23.15F, TextUnitType.Sp),
    ),
    override val finePrint: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 18.sp,
        letterSpacing = TextUnit(-0.44F, TextUnitType.Sp),
    ),
    override val heading1: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 32.sp,
        letterSpacing = TextUnit(0.5F, TextUnitType.Sp),
    ),
    override val heading2: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 20.sp,
        lineHeight = 28.sp,
        letterSpacing = TextUnit(-0.5F, TextUnitType.Sp),
    ),
    override val heading3: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
    val largeBody: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        lineHeight = 22.sp,
        letterSpacing = TextUnit(-0.43F, TextUnitType.Sp),
    ),
    val link: TextStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    ),
) : SwiftlyTypography {

    // Compares all nine styles, including caption and heading1, so instances that differ only in those
    // are unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultTypography) return false
        if (body != other.body) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (finePrint != other.finePrint) return false
        if (heading1 != other.heading1) return false
        if (heading2 != other.heading2) return false
        if (heading3 != other.heading3) return false
        if (largeBody != other.largeBody) return false
        if (link != other.link) return false
        return true
    }

    // Uses the same nine styles as equals, in declaration order. A new style must be added to
    // both.
    override fun hashCode(): Int {
        var result = body.hashCode()
        result = result * 31 + button.hashCode()
        result = result * 31 + caption.hashCode()
        result = result * 31 + finePrint.hashCode()
        result = result * 31 + heading1.hashCode()
        result = result * 31 + heading2.hashCode()
        result = result * 31 + heading3.hashCode()
        result = result * 31 + largeBody.hashCode()
        result = result * 31 + link.hashCode()
        return result
    }

    override fun toString(): String =
        "DefaultTypography(body=$body, button=$button, caption=$caption, finePrint=$finePrint, " +
            "heading1=$heading1, heading2=$heading2, heading3=$heading3, largeBody=$largeBody, link=$link)"
}
