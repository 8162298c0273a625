/*
 * Holds the placeholder lambdas that DealItemImage passes to AsyncImageURL: a loading indicator in
 * the primary theme color, and a warning icon for failures.
 */
package app.deals.dealslist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.views.LoadingView
import theme.SwiftlyTheme

internal object DealsItemComposables {
    /**
     * Fills whatever space the image modifier gives it.
     */
    internal val itemComposable: @Composable (() -> Unit) =
        {
            LoadingView(
                modifier = Modifier.fillMaxSize(1F),
                color = SwiftlyTheme.colors.primary
            )
        }
    /**
     * The Throwable is ignored, so every failure shows the same warning icon.
     */
    internal val errorComposable: @Composable (Throwable) -> Unit =
        {
            Icon(
                Icons.Default.Warning,
                "Error Loading Image",
                Modifier.fillMaxSize(1F)
            )
        }
}
