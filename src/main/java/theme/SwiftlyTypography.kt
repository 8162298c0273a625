/*
 * Declares the text style roles. Implementations store thirteen of them, and default getters
 * derive the aliases and bold variants. The companion delegates to defaultTypography().
 */
package theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Typography for managed [TextStyle]s. */
@Stable
interface SwiftlyTypography {
    val caption: TextStyle
    val title: TextStyle
    val subtitle: TextStyle
    val button: TextStyle
    val bodyCopy: TextStyle
    val link: TextStyle
    val footnoteCopy: TextStyle
    val body: TextStyle
    val titleLargeCopy: TextStyle
    val titleCopy: TextStyle
    val display: TextStyle
    val titleLarge: TextStyle
    val footnote: TextStyle
    val headlineLarge: TextStyle get() = display
    val bodyMedium: TextStyle get() = body
    /**
     * Copies body with bold weight on every access. The result follows whatever body an
     * implementation provides.
     */
    val bodyBold: TextStyle get() = body.copy(fontWeight = FontWeight.Bold)
    val labelBold: TextStyle get() = button.copy(fontWeight = FontWeight.Bold)
    val label: TextStyle get() = button

    companion object : SwiftlyTypography by defaultTypography()
}
