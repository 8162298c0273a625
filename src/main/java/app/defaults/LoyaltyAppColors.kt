/*
 * Extends the app color set with colors for the rewards wallet card, and the Default companion
 * supplies a ready implementation. Five text colors come back as Long values, and all five are
 * taken from textPrimary(). Three gradients come back as two-color lists built from fixed
 * literals. Each Default method wraps its work in its own replaceable group with a distinct key
 * and emits a trace event under that same key when tracing is on. For that reason the start and
 * end of the group must stay balanced around the value computation.
 */
package app.defaults

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import app.theme.AppColors

internal interface LoyaltyAppColors : AppColors {

    /**
     * Text colors return the packed bits of a color as a Long rather than a Color object. A caller
     * has to turn that value back into a Color before drawing with it.
     */
    @Composable
    fun rewardsWalletCardGreeting(composer: Composer, changed: Int): Long

    @Composable
    fun rewardsWalletCardPoints(composer: Composer, changed: Int): Long

    @Composable
    fun rewardsWalletCardPointsLabel(composer: Composer, changed: Int): Long

    @Composable
    fun rewardsWalletCardPointsInfo(composer: Composer, changed: Int): Long

    @Composable
    fun rewardsWalletCardExtraCount(composer: Composer, changed: Int): Long

    /**
     * The gradient methods return lists rather than a single color. In Default each list has
     * exactly two entries, which suits a two-stop brush.
     */
    fun rewardsWalletCardGradientTop(composer: Composer, changed: Int): List<Color>

    fun rewardsWalletCardGradientMiddle(composer: Composer, changed: Int): List<Color>

    fun rewardsWalletCardGradientBottom(composer: Composer, changed: Int): List<Color>

    /**
     * Because Default is a companion object that implements the interface, the bare name
     * LoyaltyAppColors can be used wherever an instance is needed.
     */
    companion object Default : LoyaltyAppColors {

        @Composable
        override fun rewardsWalletCardGreeting(composer: Composer, changed: Int): Long {
            // This key matches the key in traceEventStart below. There is no early return between
            // the start and end of the group, so the two calls always balance.
            composer.startReplaceableGroup(-911937308)
            if (isTraceInProgress()) {
                traceEventStart(-911937308, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardGreeting (LoyaltyAppColors.kt:314)")
            }
            // The Color's value is converted to Long. Calling this twice with the same theme
            // yields equal numbers.
            val color = textPrimary().value.toLong()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return color
        }

        @Composable
        override fun rewardsWalletCardPoints(composer: Composer, changed: Int): Long {
            composer.startReplaceableGroup(1707283150)
            if (isTraceInProgress()) {
                traceEventStart(1707283150, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardPoints (LoyaltyAppColors.kt:319)")
            }
            // This gives the same value as rewardsWalletCardGreeting. Changing textPrimary()
            // recolors all five text roles at once, so giving one role its own color means
            // overriding just that method.
            val color = textPrimary().value.toLong()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return color
        }

        @Composable
        override fun rewardsWalletCardPointsLabel(composer: Composer, changed: Int): Long {
            composer.startReplaceableGroup(1319493406)
            if (isTraceInProgress()) {
                traceEventStart(1319493406, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardPointsLabel (LoyaltyAppColors.kt:324)")
            }
            // This also equals textPrimary(), like the greeting and points colors.
            val color = textPrimary().value.toLong()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return color
        }

        @Composable
        override fun rewardsWalletCardPointsInfo(composer: Composer, changed: Int): Long {
            composer.startReplaceableGroup(1955130140)
            if (isTraceInProgress()) {
                traceEventStart(1955130140, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardPointsInfo (LoyaltyAppColors.kt:329)")
            }
            // The points-info text also shares textPrimary().
            val color = textPrimary().value.toLong()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return color
        }

        @Composable
        override fun rewardsWalletCardExtraCount(composer: Composer, changed: Int): Long {
            composer.startReplaceableGroup(-1771635126)
            if (isTraceInProgress()) {
                traceEventStart(-1771635126, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardExtraCount (LoyaltyAppColors.kt:309)")
            }
            // The extra count uses textPrimary() too, which completes the set of five text colors
            // drawn from one source.
            val color = textPrimary().value.toLong()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return color
        }

        override fun rewardsWalletCardGradientTop(composer: Composer, changed: Int): List<Color> {
            composer.startReplaceableGroup(-782878391)
            if (isTraceInProgress()) {
                traceEventStart(-782878391, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardGradientTop (LoyaltyAppColors.kt:339)")
            }
            // Both stops are the same constant, so a gradient built from this list shows no change
            // in color from start to end.
            val colors = listOf(Color(4294967295L), Color(4294967295L))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return colors
        }

        override fun rewardsWalletCardGradientMiddle(composer: Composer, changed: Int): List<Color> {
            composer.startReplaceableGroup(-214229877)
            if (isTraceInProgress()) {
                traceEventStart(-214229877, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardGradientMiddle (LoyaltyAppColors.kt:350)")
            }
            // Unlike the top gradient, the two stops here differ, so the brush actually blends
            // between them.
            val colors = listOf(Color(4294958376L), Color(4292542464L))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return colors
        }

        override fun rewardsWalletCardGradientBottom(composer: Composer, changed: Int): List<Color> {
            composer.startReplaceableGroup(-2078448971)
            if (isTraceInProgress()) {
                traceEventStart(-2078448971, changed, -1, "com.caltano.feature.loyalty.ui.compose.LoyaltyAppColors.Companion.rewardsWalletCardGradientBottom (LoyaltyAppColors.kt:358)")
            }
            // These are two more distinct stops. A new list is allocated on every call, and none
            // of the gradient lists is cached.
            val colors = listOf(Color(4284846558L), Color(4280704442L))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            composer.endReplaceableGroup()
            return colors
        }
    }
}
