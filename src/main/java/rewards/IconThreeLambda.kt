/*
 * Draws the third rewards illustration across the full available width, for the Compose runtime to
 * call with a Composer and change flags. invoke forwards to render, which either skips or emits
 * the image between optional trace markers. RewardsSingletons registers this object as lambda5,
 * using the key that render passes to traceEventStart.
 */
package rewards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Lambda
import sysnify.com.luckyrelationshop.R

internal object IconThreeLambda : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    fun render(composer: Composer, int: Int) {
        // With flags 0x2 the mask yields 0x2, so a skipping composer keeps its earlier output; 0x3
        // carries the force bit, yields 0x3 and redraws.
        if ((int and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -39834740,
                    int,
                    -1,
                    "com.caltano.tsmc.rewards.ComposableSingletons\$RewardsScreenViewsKt.lambda-5.<anonymous> (RewardsScreenViews.kt:156)"
                )
            }

            // The image fills the width, and the FillWidth scale lets its height follow the
            // picture's aspect ratio.
            composer.call(int) { Image(
                painterResource(R.drawable.rewards_anonymous_3),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillWidth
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
