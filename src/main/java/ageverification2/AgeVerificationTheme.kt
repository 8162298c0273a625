package ageverification2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * Helper Object that exposes the colors and typography used by default in the Age Verification components
 */
@Immutable
public object AgeVerificationTheme {
    /** retrieves the active Color props inside a Composable **/
    public val colors: ColorsData
        /**
         * This getter is Composable, so it can only be read during composition. It returns the
         * value provided nearest above the caller.
         */
        @Composable get() = ThemeLocals.localColors.current

    /** retrieves the active Typography props inside a Composable **/
    public val typography: TypographyData
        /**
         * Same rule as colors: it is readable only in composition, from the nearest provider.
         */
        @Composable get() = ThemeLocals.localTypography.current
}
