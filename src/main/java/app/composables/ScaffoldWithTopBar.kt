package app.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen with its top bar above and its content filling the rest. */
@Composable
fun ScaffoldWithTopBar(
    topBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        topBar()
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) { content() }
    }
}
