package account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lambdas live in an object, so each is created once.
 */
object ComposableSingletons {
    // Lazy list item that shows the version view.
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        VersionViewPreview()
    }
}
