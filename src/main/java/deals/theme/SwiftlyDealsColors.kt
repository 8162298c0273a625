/*
 * Defines the color slots of the deals screens and three ways to build a set of them. The
 * companion keeps one light and one dark set, each built on first read from the default arguments
 * of createFromValues and create, whose last five defaults come from SwiftlyColors' light or dark
 * palette. The top-level composable SwiftlyDealsColors takes each default from one of those cached
 * sets according to isSystemInDarkTheme, except four colors read from SwiftlyTheme.colors, and any
 * argument overrides its default. All three builders return an internal SwiftlyDealsColorsData, so
 * callers see only the interface.
 */
package deals.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.SwiftlyColors
import theme.SwiftlyTheme

/**
 * Read-only color set; every builder shown returns the data class SwiftlyDealsColorsData, so two
 * sets with equal colors compare equal.
 */
interface SwiftlyDealsColors {
    val headerTitleColor: Color
    val headerMessageColor: Color
    val productNameColor: Color
    /**
     * Red in the light defaults and Yellow in the dark ones.
     */
    val priceOfferColor: Color
    val expirationDateColor: Color
    /**
     * White in the light defaults and Black in the dark ones, the reverse of the default header
     * and product text colors.
     */
    val warningBackgroundColor: Color
    val headerBorderColor: Color
    /**
     * LightGray in both the light and dark defaults.
     */
    val imageBorderColor: Color
    /**
     * Defaults to the palette's primary, the same default as unselectedCategoryTextColor, while
     * selectedCategoryTextColor defaults to onPrimary.
     */
    val selectedCategoryBackgroundColor: Color
    val unselectedCategoryTextColor: Color
    val selectedCategoryTextColor: Color
    val termsAndConditionsTextColor: Color
    /**
     * Unlike the category and terms colors, the composable builder's default for this one comes
     * from the cached light or dark set, not from SwiftlyTheme.colors.
     */
    val verificationSuccessSnackbarTextColor: Color

    /**
     * Holds the cached light and dark sets and the two factories they are built from.
     */
    companion object {
        /**
         * Built once, on the first getLightColors() call, from createFromValues() with no
         * arguments; LazyThreadSafetyMode.NONE adds no locking, so simultaneous first reads from
         * several threads may each run the initializer.
         */
        private val lightColors = lazy(LazyThreadSafetyMode.NONE) {
            createFromValues()
        }

        /**
         * Dark counterpart, built from create() with no arguments on the first getDarkColors()
         * call, with the same unlocked lazy mode.
         */
        private val darkColors = lazy(LazyThreadSafetyMode.NONE) {
            create()
        }

        /**
         * Both getters return the same instance on every call after the first; the composable
         * builder reads them for its system-theme defaults.
         */
        fun getLightColors() = lightColors.value
        fun getDarkColors() = darkColors.value

        /**
         * Its defaults form the light palette: with no arguments it gives Black header and product
         * text, Red price offers, Gray expiration dates and a White warning background; named
         * arguments replace single colors and leave the rest at their defaults.
         */
        fun createFromValues(
                headerTitleColor: Color = Color.Black,
                headerMessageColor: Color = Color.Black,
                productNameColor: Color = Color.Black,
                priceOfferColor: Color = Color.Red,
                expirationDateColor: Color = Color.Gray,
                warningBackgroundColor: Color = Color.White,
                headerBorderColor: Color = Color.Black,
                imageBorderColor: Color = Color.LightGray,
                selectedCategoryBackgroundColor: Color = SwiftlyColors.getLightColors().primary,
                unselectedCategoryTextColor: Color = SwiftlyColors.getLightColors().primary,
                selectedCategoryTextColor: Color = SwiftlyColors.getLightColors().onPrimary,
                termsAndConditionsTextColor: Color = SwiftlyColors.getLightColors().secondaryText,
                verificationSuccessSnackbarTextColor: Color = SwiftlyColors.getLightColors().success,
        ): SwiftlyDealsColors {
            // Each argument is stored unchanged; no color is derived from another, so overriding
            // one leaves the others as they were.
            return SwiftlyDealsColorsData(
                    headerTitleColor = headerTitleColor,
                    headerMessageColor = headerMessageColor,
                    productNameColor = productNameColor,
                    priceOfferColor = priceOfferColor,
                    expirationDateColor = expirationDateColor,
                    warningBackgroundColor = warningBackgroundColor,
                    headerBorderColor = headerBorderColor,
                    imageBorderColor = imageBorderColor,
                    selectedCategoryBackgroundColor = selectedCategoryBackgroundColor,
                    unselectedCategoryTextColor = unselectedCategoryTextColor,
                    selectedCategoryTextColor = selectedCategoryTextColor,
                    termsAndConditionsTextColor = termsAndConditionsTextColor,
                    verificationSuccessSnackbarTextColor = verificationSuccessSnackbarTextColor
            )
        }

        /**
         * Same shape as createFromValues, but its defaults form the dark palette: White text,
         * Yellow price offers, LightGray expiration dates, a Black warning background, a DarkGray
         * header border and SwiftlyColors.getDarkColors() for the last five.
         */
        fun create(
                headerTitleColor: Color = Color.White,
                headerMessageColor: Color = Color.White,
                productNameColor: Color = Color.White,
                priceOfferColor: Color = Color.Yellow,
                expirationDateColor: Color = Color.LightGray,
                warningBackgroundColor: Color = Color.Black,
                headerBorderColor: Color = Color.DarkGray,
                imageBorderColor: Color = Color.LightGray,
                selectedCategoryBackgroundColor: Color = SwiftlyColors.getDarkColors().primary,
                unselectedCategoryTextColor: Color = SwiftlyColors.getDarkColors().primary,
                selectedCategoryTextColor: Color = SwiftlyColors.getDarkColors().onPrimary,
                termsAndConditionsTextColor: Color = SwiftlyColors.getDarkColors().secondaryText,
                verificationSuccessSnackbarTextColor: Color = SwiftlyColors.getDarkColors().success,
        ): SwiftlyDealsColors {
            // As in createFromValues, every argument is passed through as given.
            return SwiftlyDealsColorsData(
                    headerTitleColor = headerTitleColor,
                    headerMessageColor = headerMessageColor,
                    productNameColor = productNameColor,
                    priceOfferColor = priceOfferColor,
                    expirationDateColor = expirationDateColor,
                    warningBackgroundColor = warningBackgroundColor,
                    headerBorderColor = headerBorderColor,
                    imageBorderColor = imageBorderColor,
                    selectedCategoryBackgroundColor = selectedCategoryBackgroundColor,
                    unselectedCategoryTextColor = unselectedCategoryTextColor,
                    selectedCategoryTextColor = selectedCategoryTextColor,
                    termsAndConditionsTextColor = termsAndConditionsTextColor,
                    verificationSuccessSnackbarTextColor = verificationSuccessSnackbarTextColor
            )
        }
    }
}

// Defaults follow the system theme; the category and terms colors come from the app theme.
@Composable
fun SwiftlyDealsColors(
    headerTitleColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().headerTitleColor else SwiftlyDealsColors.getLightColors().headerTitleColor,
    headerMessageColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().headerMessageColor else SwiftlyDealsColors.getLightColors().headerMessageColor,
    productNameColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().productNameColor else SwiftlyDealsColors.getLightColors().productNameColor,
    priceOfferColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().priceOfferColor else SwiftlyDealsColors.getLightColors().priceOfferColor,
    expirationDateColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().expirationDateColor else SwiftlyDealsColors.getLightColors().expirationDateColor,
    warningBackgroundColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().warningBackgroundColor else SwiftlyDealsColors.getLightColors().warningBackgroundColor,
    headerBorderColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().headerBorderColor else SwiftlyDealsColors.getLightColors().headerBorderColor,
    imageBorderColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().imageBorderColor else SwiftlyDealsColors.getLightColors().imageBorderColor,
    selectedCategoryBackgroundColor: Color = SwiftlyTheme.colors.primary,
    unselectedCategoryTextColor: Color = SwiftlyTheme.colors.primary,
    selectedCategoryTextColor: Color = SwiftlyTheme.colors.onPrimary,
    termsAndConditionsTextColor: Color = SwiftlyTheme.colors.secondaryText,
    verificationSuccessSnackbarTextColor: Color = if (isSystemInDarkTheme()) SwiftlyDealsColors.getDarkColors().verificationSuccessSnackbarTextColor else SwiftlyDealsColors.getLightColors().verificationSuccessSnackbarTextColor
): SwiftlyDealsColors =
    SwiftlyDealsColorsData(
        headerTitleColor = headerTitleColor,
        headerMessageColor = headerMessageColor,
        productNameColor = productNameColor,
        priceOfferColor = priceOfferColor,
        expirationDateColor = expirationDateColor,
        warningBackgroundColor = warningBackgroundColor,
        headerBorderColor = headerBorderColor,
        imageBorderColor = imageBorderColor,
        selectedCategoryBackgroundColor = selectedCategoryBackgroundColor,
        unselectedCategoryTextColor = unselectedCategoryTextColor,
        selectedCategoryTextColor = selectedCategoryTextColor,
        termsAndConditionsTextColor = termsAndConditionsTextColor,
        verificationSuccessSnackbarTextColor = verificationSuccessSnackbarTextColor
    )
