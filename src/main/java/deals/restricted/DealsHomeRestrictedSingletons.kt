package deals.restricted

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holding the lambda in an object gives one instance reused by every caller.
 */
object DealsHomeRestrictedSingletons {
    // Content of a single list item: a 48dp element
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(48.dp))
    }
}
