/*
 * Holds one shared composable lambda that draws a full-width LoadingView in the theme's primary
 * colour, so every use gets the same lambda instance.
 */
package app.rebates.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.views.LoadingView
import theme.AppTheme

@Suppress("ktlint:standard:class-naming", "ktlint:standard:function-naming")
internal object ComposableSingletonsRebateDetailsScreenKt {
    internal val lambda_1: @Composable () -> Unit = {
        LoadingView(
            Modifier.fillMaxWidth(),
            AppTheme.colors.primary,
        )
    }
}
