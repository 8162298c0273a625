/*
 * Shows a dimmed full-screen overlay with a caller-supplied column of search actions pinned to its
 * top edge, only while the staged search term is non-empty. The term is read once from the shared
 * state and handed to the content lambda.
 */
package app.listsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Responsible for positioning the search options correctly on the screen */
@Composable
fun SearchActionsWrapper(
    stagedSearchTermState: MutableState<String>,
    color: Color = Color.Transparent,
    tonalElevation: Dp = 8.dp,
    shape: Shape = RectangleShape,
    content: @Composable ColumnScope.(searchTerm: String) -> Unit,
) {
    // Reading value during composition subscribes this composable to the state, so it recomposes
    // whenever the staged term changes.
    val stagedSearchTerm = stagedSearchTermState.value
    // An empty term draws nothing, backdrop included; any term such as "a" shows the overlay.
    if (stagedSearchTerm.isEmpty()) return

    // Dimmed full-screen backdrop with the search actions anchored at the top
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f)),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Takes full width but only the height its column needs, so the rest of the backdrop stays
        // visible below it.
        Surface(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            shape = shape,
            color = color,
            elevation = tonalElevation,
        ) {
            // Content gets the term snapshot read above, so every action in one composition sees
            // the same value.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                content = { content(stagedSearchTerm) },
            )
        }
    }
}
