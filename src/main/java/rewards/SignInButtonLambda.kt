/*
 * Supplies the sign-in button label as a three-argument composable that takes the button's
 * RowScope, a Composer and change flags. invoke forwards these to render, which either skips or
 * draws theme-colored text between optional trace markers. RewardsSingletons types it directly as
 * lambda8, a Function3.
 */
package rewards

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import kotlin.jvm.internal.Lambda
import sysnify.com.luckyrelationshop.R
import theme.SwiftlyTheme

internal object SignInButtonLambda : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {

    fun render(buttonScope: RowScope, composer: Composer, int: Int) {
        // Flags 0x10 mask to 0x10 and skip when the composer allows it; 0x11 has the force bit and
        // draws. The RowScope itself is never used.
        if ((int and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    508301412,
                    int,
                    -1,
                    "com.caltano.tsmc.rewards.ComposableSingletons\$RewardsScreenViewsKt.lambda-8.<anonymous> (RewardsScreenViews.kt:220)"
                )
            }

            composer.call(int) { Text(
                color = SwiftlyTheme.colors.textColor,
                text = stringResource(R.string.tsmc_rewards_sign_in)
            ) }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(buttonScope: RowScope, composer: Composer, int: Int) {
        render(buttonScope, composer, int)
    }
}
