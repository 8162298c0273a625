/*
 * Builds the app's colour sets. Two top-level ThemeColors values, light and dark, are filled from
 * ColorTokens once, when the file's properties are first initialised. Two composable builders map
 * AppTheme.colors onto FrameworkColors and ProductColors. applyTsmcTheme chooses one ThemeColors
 * value and calls both builders inside LegacyParameterAdjuster, so they read AppTheme.colors as it
 * stands at that point. Many target slots share a single source colour, so changing one AppTheme
 * colour moves every slot mapped to it.
 */
package app.theme2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.composables.FrameworkColors
import app.composables.FrameworkColorsDefaults
import app.typography.ProductColors
import app.typography.ProductColorsDefaults
import theme.AppTheme
import theme.ThemeColors
import tokens.ColorTokens

/**
 * Each surface token is read once into a private value and used only as the surface slot of the
 * matching palette below.
 */
private val lightSurfaceColor = ColorTokens.surfaceLight()
private val darkSurfaceColor = ColorTokens.surfaceDark()

/**
 * In the light palette, tint and tintVariant both come from tintLight(), so the two slots are
 * always equal. price takes the first entry of priceColorsLight(), so that list must not be empty
 * or initialisation throws.
 */
val lightTheme: ThemeColors = ThemeColors.lightColors(
  primary = ColorTokens.primaryLight(),
  primaryVariant = ColorTokens.primaryVariantLight(),
  textPrimary = ColorTokens.textPrimaryLight(),
  textSecondary = ColorTokens.textSecondaryLight(),
  surface = lightSurfaceColor,
  surfaceVariant = ColorTokens.surfaceVariantLight(),
  price = ColorTokens.priceColorsLight().get(index = 0),
  tintVariant = ColorTokens.tintLight(),
  danger = ColorTokens.dangerLight(),
  highlight = ColorTokens.highlightLight(),
  tint = ColorTokens.tintLight(),
  action = ColorTokens.actionLight(),
  backgroundHover = ColorTokens.backgroundHoverLight(),
  backgroundTap = ColorTokens.backgroundTapLight(),
  background = ColorTokens.backgroundLight(),
  divider = ColorTokens.dividerLight(),
  disable = ColorTokens.disableLight(),
  disable2 = ColorTokens.disable2Light(),
  success = ColorTokens.successLight(),
  favorite = ColorTokens.favoriteLight(),
  card = ColorTokens.cardLight(),
  stripeColor = ColorTokens.stripeColorLight(),
  disabledBackground = ColorTokens.disabledBackgroundLight(),
  disabledText = ColorTokens.disabledTextLight(),
  textColor = ColorTokens.textColorLight(),
)

/**
 * Dark counterpart of lightTheme, built slot for slot from the Dark tokens. tint and tintVariant
 * are again the same token, and price is the first entry of priceColorsDark(), which must be
 * non-empty.
 */
val darkTheme: ThemeColors = ThemeColors.darkColors(
  primary = ColorTokens.primaryDark(),
  primaryVariant = ColorTokens.primaryVariantDark(),
  textPrimary = ColorTokens.textPrimaryDark(),
  textSecondary = ColorTokens.textSecondaryDark(),
  surface = darkSurfaceColor,
  surfaceVariant = ColorTokens.surfaceVariantDark(),
  price = ColorTokens.priceColorsDark().get(index = 0),
  tintVariant = ColorTokens.tintDark(),
  danger = ColorTokens.dangerDark(),
  highlight = ColorTokens.highlightDark(),
  tint = ColorTokens.tintDark(),
  action = ColorTokens.actionDark(),
  backgroundHover = ColorTokens.backgroundHoverDark(),
  backgroundTap = ColorTokens.backgroundTapDark(),
  background = ColorTokens.backgroundDark(),
  divider = ColorTokens.dividerDark(),
  disable = ColorTokens.disableDark(),
  disable2 = ColorTokens.disable2Dark(),
  success = ColorTokens.successDark(),
  favorite = ColorTokens.favoriteDark(),
  card = ColorTokens.cardDark(),
  stripeColor = ColorTokens.stripeColorDark(),
  disabledBackground = ColorTokens.disabledBackgroundDark(),
  disabledText = ColorTokens.disabledTextDark(),
  textColor = ColorTokens.textColorDark(),
)

/**
 * 框架主题颜色 (Compose)
 */
@Composable
fun platformFrameworkThemeColors(): FrameworkColors {
  // A new FrameworkColors is built on every call. gray900 is the only slot that ignores AppTheme:
  // it switches between two fixed ARGB literals using isSystemInDarkTheme() directly. gray700
  // fills white, white2, secondary, disabledBackground, disabledBackground2 and backgroundColor2.
  // highlight() fills red, supportingText, tintHover, highlight3 and highlight4. A change to
  // either source colour moves all of these slots together.
  return FrameworkColorsDefaults.colors(
    gray200 = AppTheme.colors.gray200(),
    gray300 = AppTheme.colors.gray300(),
    gray400 = AppTheme.colors.gray400(),
    gray500 = AppTheme.colors.gray500(),
    gray700 = AppTheme.colors.gray700(),
    gray900 = Color(if (isSystemInDarkTheme()) 4285957000 else 4289242788),
    white2 = AppTheme.colors.gray700(),
    white = AppTheme.colors.gray700(),
    tint = AppTheme.colors.tint(),
    primary = AppTheme.colors.primary(),
    success = AppTheme.colors.success(),
    highlight4 = AppTheme.colors.highlight(),
    highlight3 = AppTheme.colors.highlight(),
    cardBuyNowBorder = AppTheme.colors.cardBorder(),
    disabledBackground = AppTheme.colors.gray700(),
    disabledBackground2 = AppTheme.colors.gray700(),
    red = AppTheme.colors.highlight(),
    supportingText = AppTheme.colors.highlight(),
    tintHover = AppTheme.colors.highlight(),
    secondary = AppTheme.colors.gray700(),
    backgroundColor = AppTheme.colors.gray300(),
    backgroundColor2 = AppTheme.colors.gray700(),
    price = AppTheme.colors.gray400(),
    icon = AppTheme.colors.icon(),
    textColor = AppTheme.colors.textColor(),
    textColor2 = AppTheme.colors.textColor2(),
    textColorDisabled = AppTheme.colors.gray500(),
    buttonTextColor = AppTheme.colors.buttonTextColor(),
    buttonTransparentTextColor = AppTheme.colors.gray500(),
    brandTextColor = AppTheme.colors.gray500(),
    brandTextColor2 = AppTheme.colors.gray500(),
    brandColor = AppTheme.colors.buttonTextColor(),
    outlineColor = AppTheme.colors.gray500(),
    strokeVariant = AppTheme.colors.gray500(),
  )
}

/**
 * 产品颜色 (Compose)
 */
@Composable
fun platformProductColors(): ProductColors {
  // A new ProductColors is built on every call, mostly from AppTheme.colors. saleBadge is a fixed
  // literal, so unlike the other slots it does not follow AppTheme. background() is reused for
  // saleBadgeText, warning and info, and gray500 is reused for both text colours, divider, rating,
  // overlay and the badge slots.
  return ProductColorsDefaults.colors(
    textPrimary = AppTheme.colors.gray500(),
    textSecondary = AppTheme.colors.gray500(),
    background = AppTheme.colors.background(),
    surface = AppTheme.colors.surface(),
    surfaceVariant = AppTheme.colors.gray700(),
    overlay = AppTheme.colors.gray500(),
    price = AppTheme.colors.highlight(),
    saleBadge = Color(4294967295),
    saleBadgeText = AppTheme.colors.background(),
    danger = AppTheme.colors.gray300(),
    warning = AppTheme.colors.background(),
    info = AppTheme.colors.background(),
    success = AppTheme.colors.highlight(),
    divider = AppTheme.colors.gray500(),
    rating = AppTheme.colors.gray500(),
    border = AppTheme.colors.gray300(),
    shadow = AppTheme.colors.highlight(),
    badgeBackground = AppTheme.colors.gray500(),
    badgeText = AppTheme.colors.gray500(),
    secondaryButton = AppTheme.colors.gray300(),
    primaryButton = AppTheme.colors.gray700(),
  )
}
