/*
 * Wraps content in a fixed stack of theme providers: it picks darkTheme or lightTheme from the
 * system dark-mode setting and passes it to LegacyParameterAdjuster, then nests framework colours,
 * product colours and the business themes inside it.
 */
package app.theme2

import ads.theme.adsTheme
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import app.composables.FrameworkSurface
import app.typography.ProductSurface
import cashback.theme.CashbackTheme
import deals.theme.DealsTheme
import rebates.theme.RebatesSurface
import theme.LegacyParameterAdjuster

/**
 * 应用产品主题
 * 依次叠加各业务 Theme
 */
@Composable
fun applyTsmcTheme(content: @Composable () -> Unit) {
  val isDark = isSystemInDarkTheme()

  val themeColors = if (isDark) darkTheme else lightTheme

  // The two colour builders below are composable and are called inside this lambda, so they read
  // AppTheme.colors within LegacyParameterAdjuster's scope, after themeColors is passed in.
  LegacyParameterAdjuster(colors = themeColors) {
    FrameworkSurface(frameworkColors = platformFrameworkThemeColors()) {
      ProductSurface(productColors = platformProductColors()) {
        DealsTheme {
          adsTheme {
            CashbackTheme {
              RebatesSurface {
                content()
              }
            }
          }
        }
      }
    }
  }
}
