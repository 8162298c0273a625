/*
 * Renders the second header and description string resources with HeaderWithParagraph, for the
 * Compose runtime to call with a Composer and change flags. invoke forwards to render, which
 * either skips or emits the text between optional trace markers. RewardsSingletons registers it as
 * lambda4, using the same key that render passes to the trace.
 */
package rewards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.HeaderWithParagraph
import kotlin.jvm.internal.Lambda
import sysnify.com.luckyrelationshop.R

internal object TextTwoLambda : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    fun render(composer: Composer, int: Int) {
        // Flags 0x2 give 0x2, which allows a skip when the composer is skipping; 0x3 is forced,
        // gives 0x3 and redraws.
        if ((int and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1815790137,
                    int,
                    -1,
                    "com.caltano.tsmc.rewards.ComposableSingletons\$RewardsScreenViewsKt.lambda-4.<anonymous> (RewardsScreenViews.kt:118)"
                )
            }

            // Both modifiers fill the available size; the header gets an 8dp start inset and the
            // body an 8dp top inset.
            composer.call(int) { HeaderWithParagraph(
                headerText = stringResource(R.string.tsmc_reward_anonymous_header_2),
                modifier = Modifier.fillMaxSize().padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                bodyModifier = Modifier.fillMaxSize().padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
                bodyText = stringResource(R.string.tsmc_reward_anonymous_description_2)
            ) }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(composer: Composer, int: Int) {
        render(composer, int)
    }
}
