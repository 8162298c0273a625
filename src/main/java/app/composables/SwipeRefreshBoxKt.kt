/*
 * Wraps composable content in a Box that handles pull-to-refresh gestures and shows a refresh
 * indicator at the top centre. The caller owns the loading flag, and the remembered pull state is
 * given that flag and the refresh callback.
 */
package app.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

@Composable
@ExperimentalMaterialApi
public fun SwipeRefreshBox(
    loadingState: State<Boolean>,
    onRefresh: () -> Unit,
    loadingColor: Color = AppTheme.colors.accent,
    backgroundColor: Color = AppTheme.colors.surface,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Reading the value during composition makes this function recompose whenever the flag flips,
    // which starts or stops the indicator.
    val isRefreshing = loadingState.value
    val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
    // When enabled is false, the modifier stops handling pull gestures.
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState, enabled),
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is drawn first, so the indicator drawn after it sits on top.
        content()
        // Passed positionally as the indicator's background colour, content colour and scale flag.
        PullRefreshIndicator(
            isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            backgroundColor,
            loadingColor,
            enabled,
        )
    }
}
