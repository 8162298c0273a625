/*
 * Holds one complete app palette as an immutable data class whose isLight flag records whether it
 * is the light or the dark variant. The companion's lightColors and darkColors take the same 25
 * colours and differ only in the flag, true or false. Both pass every value to the constructor by
 * position. The two indicator helpers map carousel dots onto existing fields, tint and disable,
 * rather than adding colours.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** A whole palette of the app theme (light or dark), as app.theme2 builds it from the colour tokens. */
@Immutable
data class ThemeColors(
    val isLight: Boolean,
    val primary: Color,
    val primaryVariant: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val price: Color,
    val tintVariant: Color,
    val danger: Color,
    val highlight: Color,
    val tint: Color,
    val action: Color,
    val backgroundHover: Color,
    val backgroundTap: Color,
    val background: Color,
    val divider: Color,
    val disable: Color,
    val disable2: Color,
    val success: Color,
    val favorite: Color,
    val card: Color,
    val stripeColor: Color,
    val disabledBackground: Color,
    val disabledText: Color,
    val textColor: Color,
) {
    /** The indicator of the selected page of a carousel. */
    fun activeIndicator(): Color = tint

    /** The indicators of the other pages. */
    fun inactiveIndicator(): Color = disable

    /**
     * These named factories fix the isLight flag, so callers never pass it by hand.
     */
    companion object {
        /**
         * All 25 parameters are Color and reach the constructor by position. A reordering here or
         * in the class still compiles but silently swaps colours. A new field needs the same slot
         * in the class, in both factories and in both constructor calls.
         */
        fun lightColors(
            primary: Color,
            primaryVariant: Color,
            textPrimary: Color,
            textSecondary: Color,
            surface: Color,
            surfaceVariant: Color,
            price: Color,
            tintVariant: Color,
            danger: Color,
            highlight: Color,
            tint: Color,
            action: Color,
            backgroundHover: Color,
            backgroundTap: Color,
            background: Color,
            divider: Color,
            disable: Color,
            disable2: Color,
            success: Color,
            favorite: Color,
            card: Color,
            stripeColor: Color,
            disabledBackground: Color,
            disabledText: Color,
            textColor: Color,
        ) = ThemeColors(true, primary, primaryVariant, textPrimary, textSecondary, surface, surfaceVariant, price, tintVariant, danger, highlight, tint, action, backgroundHover, backgroundTap, background, divider, disable, disable2, success, favorite, card, stripeColor, disabledBackground, disabledText, textColor)

        /**
         * Matches lightColors except that it passes false, so any code that branches on isLight
         * treats this palette as dark.
         */
        fun darkColors(
            primary: Color,
            primaryVariant: Color,
            textPrimary: Color,
            textSecondary: Color,
            surface: Color,
            surfaceVariant: Color,
            price: Color,
            tintVariant: Color,
            danger: Color,
            highlight: Color,
            tint: Color,
            action: Color,
            backgroundHover: Color,
            backgroundTap: Color,
            background: Color,
            divider: Color,
            disable: Color,
            disable2: Color,
            success: Color,
            favorite: Color,
            card: Color,
            stripeColor: Color,
            disabledBackground: Color,
            disabledText: Color,
            textColor: Color,
        ) = ThemeColors(false, primary, primaryVariant, textPrimary, textSecondary, surface, surfaceVariant, price, tintVariant, danger, highlight, tint, action, backgroundHover, backgroundTap, background, divider, disable, disable2, success, favorite, card, stripeColor, disabledBackground, disabledText, textColor)
    }
}
