package deals.restricted

import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import c0.d_2

/**
 * Holding the lambda in an object gives one instance reused by every caller.
 */
object DealsHomeRestrictedSingletons {
    // Content of a single list item: a 48dp element
    val lambda1: @Composable d_2.() -> Unit = {
        b0.z_2.a(z_2.i(Modifier, 48.dp))
    }
}
