/*
 * Supplies the stored text styles, deriving most defaults from body. Kotlin evaluates default
 * arguments left to right, so body must come before the styles that copy it, and footnote before
 * subtitle. Passing a custom body changes every default derived from it that is not also given.
 * For example, caption keeps body's color, family and weight, but uses 12sp size, 16sp line height
 * and -0.4sp spacing. Subtitle takes footnote's 14sp and 20sp, with Medium weight and 0.1sp
 * spacing.
 */
package theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

/** @suppress */
@Stable
internal data class SwiftlyTypographyData(
    override val body: TextStyle = TextStyle(
        color = SwiftlyColors.defaults.bodyText,
        fontFamily = FontFamily.Default,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = TextUnit(0.5f, TextUnitType.Sp),
    ),
    override val button: TextStyle = body.copy(color = SwiftlyColors.defaults.buttonText),
    override val caption: TextStyle = body.copy(
        fontSize = 12.sp,
        lineHeight = 16.sp,
        letterSpacing = TextUnit(-0.4f, TextUnitType.Sp),
    ),
    override val display: TextStyle = body.copy(
        fontSize = 28.sp,
        lineHeight = 36.sp,
        letterSpacing = TextUnit.Unspecified,
    ),
    override val footnote: TextStyle = body.copy(
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = TextUnit(0.25f, TextUnitType.Sp),
    ),
    override val link: TextStyle = body.copy(color = SwiftlyColors.defaults.linkText),
    // Derived from the footnote style, not from body.
    override val subtitle: TextStyle = footnote.copy(
        fontWeight = FontWeight.Medium,
        letterSpacing = TextUnit(0.1f, TextUnitType.Sp),
    ),
    override val title: TextStyle = body.copy(
        fontWeight = FontWeight.Medium,
        letterSpacing = TextUnit(0.15f, TextUnitType.Sp),
    ),
    override val titleLarge: TextStyle = body.copy(
        fontSize = 22.sp,
        lineHeight = 28.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = TextUnit.Unspecified,
    ),
) : SwiftlyTypography {

    // These aliases return the stored styles themselves rather than new copies.
    override val bodyCopy: TextStyle
        get() = body
    override val footnoteCopy: TextStyle
        get() = footnote
    override val titleLargeCopy: TextStyle
        get() = titleLarge
    override val titleCopy: TextStyle
        get() = title

    // Lists only the nine constructor styles, so the alias getters do not appear.
    override fun toString() =
        "SwiftlyTypographyData(body=$body, button=$button, caption=$caption, display=$display, footnote=$footnote, " +
                "link=$link, subtitle=$subtitle, title=$title, titleLarge=$titleLarge)"
}
