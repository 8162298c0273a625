package ageverification2

import androidx.compose.runtime.staticCompositionLocalOf

/** The age verification theme's composition locals that AgeVerificationTheme reads. */
internal object ThemeLocals {
    /** No default palette is defined: a screen reading the colours needs a provider above it. */
    val localColors = staticCompositionLocalOf<ColorsData> { error("No age verification colours provided") }
    val localTypography = staticCompositionLocalOf { TypographyData.Default }
}
