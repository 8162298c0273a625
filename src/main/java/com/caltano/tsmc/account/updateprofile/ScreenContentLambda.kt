/*
 * Composable body that applies the app theme and places the update profile content inside it, with
 * both built for the same fragment. The inner ProfileContentLambda is wrapped by composableLambda
 * so that Compose can track and restart it under its own key.
 */
package com.caltano.tsmc.account.updateprofile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda
import theme.applyTsmcTheme

/**
 * Wraps the profile screen content in the app theme.
 */
internal class ScreenContentLambda(
    private val fragment: TSMCUpdateProfileFragment
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the masked change flags equal 2 while the composer is skipping; in
        // that case the group is skipped and the earlier output stays.
        if ((changed and 0x000b) != 2 || !composer.skipping) {
            // Trace start and end are emitted only while a trace is in progress, and they are
            // paired around the theme call.
            if (isTraceInProgress()) {
                traceEventStart(
                    -11104251,
                    changed,
                    -1,
                    "com.caltano.tsmc.account.updateprofile.TSMCUpdateProfileFragment.onCreateView.<anonymous>.<anonymous> (TSMCUpdateProfileFragment.kt:77)"
                )
            }

            // The inner content is keyed by the same number that ProfileContentLambda passes to
            // its own trace start.
            applyTsmcTheme(
                content = composableLambda(
                    composer,
                    602052728,
                    true,
                    ProfileContentLambda(fragment)
                ), composer = composer, i = 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
