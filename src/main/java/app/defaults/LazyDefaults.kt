/*
 * Declares static composition locals for colors, dimensions and typography, each falling back to
 * its default object when no provider sets a value.
 */
package app.defaults

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val firstLazy: ProvidableCompositionLocal<LoyaltyAppColors> = staticCompositionLocalOf(FirstDefault)
val secondLazy: ProvidableCompositionLocal<LoyaltyAppDimens> = staticCompositionLocalOf(SecondDefault)
internal val thirdLazy: ProvidableCompositionLocal<LoyaltyAppTypography> = staticCompositionLocalOf(ThirdDefault)
