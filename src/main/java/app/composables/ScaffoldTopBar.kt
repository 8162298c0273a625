/*
 * Lays out a top bar as a full-width row of three weighted slots, aligning start content left,
 * center content centered and end content right.
 */
package app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ScaffoldTopBar(
    modifier: Modifier = Modifier,
    start: @Composable () -> Unit = {},
    center: @Composable () -> Unit = {},
    end: @Composable () -> Unit = {},
) {
    Row(
        modifier = modifier
            .heightIn(min = FrameworkTheme.dims.gutter)
            .wrapContentHeight()
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights sum to 1 (166, 667, 167 over 1000), so on a 300dp row the slots get about 50,
        // 200 and 50 dp.
        Box(modifier = Modifier.weight(166f / (166 + 667 + 167f)), contentAlignment = Alignment.CenterStart) { start() }
        Box(modifier = Modifier.weight(667f / (166 + 667 + 167f)), contentAlignment = Alignment.Center) { center() }
        Box(modifier = Modifier.weight(167f / (166 + 667 + 167f)), contentAlignment = Alignment.CenterEnd) { end() }
    }
}
