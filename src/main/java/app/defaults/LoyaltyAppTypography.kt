/*
 * Adds text styles for the rewards wallet card to the app typography, and the Default companion
 * implements them. The points style is built from fixed values, while the other three reuse
 * finePrint() and body(), so they follow whatever those base styles return. Every Default method
 * opens its own replaceable group with a unique key and closes it before returning. When tracing
 * is on, it emits a matching trace event.
 */
package app.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypography

internal interface LoyaltyAppTypography : AppTypography {

    fun rewardsWalletCardPoints(composer: Composer, changed: Int): TextStyle

    @Composable
    fun rewardsWalletCardPointsInfo(composer: Composer, changed: Int): TextStyle

    @Composable
    fun rewardsWalletCardExtraCountAndIcon(composer: Composer, changed: Int): TextStyle

    @Composable
    fun rewardsWalletCardPointsLabel(composer: Composer, changed: Int): TextStyle

    companion object Default : LoyaltyAppTypography {

        /**
         * A new TextStyle is built on each call, and nothing is remembered between compositions.
         */
        override fun rewardsWalletCardPoints(composer: Composer, changed: Int): TextStyle {
            composer.startReplaceableGroup(-939788243)
            if (isTraceInProgress()) {
                traceEventStart(-939788243, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppTypography.Companion.rewardsWalletCardPoints (LoyaltyAppTypography.kt:99)")
            }
            // Color and background are left Unspecified so that any color the caller supplies or
            // merges in takes effect. Letter spacing of 0.4sp is 1% of the 40sp font size, and the
            // 48sp line height is 1.2 times that size.
            val textStyle = TextStyle(
                color = Color.Unspecified,
                fontSize = 40.sp,
                fontWeight = FontWeight.Thin,
                letterSpacing = 0.4.sp,
                background = Color.Unspecified,
                lineHeight = 48.sp,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return textStyle
        }

        @Composable
        override fun rewardsWalletCardPointsInfo(composer: Composer, changed: Int): TextStyle {
            composer.startReplaceableGroup(279563131)
            if (isTraceInProgress()) {
                traceEventStart(279563131, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppTypography.Companion.rewardsWalletCardPointsInfo (LoyaltyAppTypography.kt:128)")
            }
            // This reuses finePrint() unchanged, so any change to fine print also changes the
            // points-info text.
            val textStyleFinePrint = finePrint()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return textStyleFinePrint
        }

        @Composable
        override fun rewardsWalletCardExtraCountAndIcon(composer: Composer, changed: Int): TextStyle {
            composer.startReplaceableGroup(252450557)
            if (isTraceInProgress()) {
                traceEventStart(252450557, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppTypography.Companion.rewardsWalletCardExtraCountAndIcon (LoyaltyAppTypography.kt:89)")
            }
            // The extra count and icon style is plain body().
            val textStyleBody = body()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return textStyleBody
        }

        @Composable
        override fun rewardsWalletCardPointsLabel(composer: Composer, changed: Int): TextStyle {
            composer.startReplaceableGroup(1610534013)
            if (isTraceInProgress()) {
                traceEventStart(1610534013, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppTypography.Companion.rewardsWalletCardPointsLabel (LoyaltyAppTypography.kt:123)")
            }
            // This is the same body() as rewardsWalletCardExtraCountAndIcon, so the points label
            // and the extra count always share one style.
            val textStyleBody = body()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return textStyleBody
        }
    }
}
