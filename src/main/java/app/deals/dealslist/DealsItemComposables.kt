package app.deals.dealslist

import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.views.SwiftlyLoadingView
import l0.b1_2
import theme.SwiftlyTheme

internal object DealsItemComposables {
    /**
     * Shared loading placeholder, tinted with the theme's loading indicator color.
     */
    internal val itemComposable: @Composable (() -> Unit) =
        {
            SwiftlyLoadingView(
                modifier =
                    z_2.f(
                        Modifier,
                        1F
                    ),
                color = SwiftlyTheme.colors.loadingIndicator
            )
        }
    /**
     * The Throwable is never read, so every load failure renders the same fallback.
     */
    internal val errorComposable: @Composable (Throwable) -> Unit =
        {
            b1_2.b(
                bo.b_2.a(ao.a_2.a),
                "Error Loading Image",
                z_2.f(
                    Modifier,
                    1F
                )
            )
        }
}
