/*
 * Declares the eleven text styles the cashback theme exposes, plus a companion named Default that
 * serves them from one typography built by cashbackTypographyOf(). Because the companion itself
 * implements Typography, Typography.Default can be used as a value, and it is what the typography
 * local falls back to.
 */
package cashback.theme

import androidx.compose.ui.text.TextStyle

public interface Typography {
    public val displayLarge: TextStyle
    public val displayMedium: TextStyle
    public val displaySmall: TextStyle
    public val headlineLarge: TextStyle
    public val headlineMedium: TextStyle
    public val headlineSmall: TextStyle
    public val titleLarge: TextStyle
    public val bodyLarge: TextStyle
    public val bodyMedium: TextStyle
    public val labelLarge: TextStyle
    public val labelSmall: TextStyle

    // Default instance that forwards every style to the default typography.
    public companion object Default : Typography {

        /**
         * Created once, when the companion is first used; every getter below reads the same style
         * from this instance.
         */
        private val typography: Typography = cashbackTypographyOf()

        override val displayLarge: TextStyle get() = typography.displayLarge

        override val displayMedium: TextStyle get() = typography.displayMedium

        override val displaySmall: TextStyle get() = typography.displaySmall

        override val headlineLarge: TextStyle get() = typography.headlineLarge

        override val headlineMedium: TextStyle get() = typography.headlineMedium

        override val headlineSmall: TextStyle get() = typography.headlineSmall

        override val titleLarge: TextStyle get() = typography.titleLarge

        override val bodyLarge: TextStyle get() = typography.bodyLarge

        override val bodyMedium: TextStyle get() = typography.bodyMedium

        override val labelLarge: TextStyle get() = typography.labelLarge

        override val labelSmall: TextStyle get() = typography.labelSmall
    }
}
