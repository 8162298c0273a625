package app.messagecard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope as ListItemScope

/**
 * Holds one shared, empty ListItemScope content lambda. The cast gives it its typed three-argument
 * signature.
 */
internal object ComposableSingletons {
    // Empty composable content
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: (ListItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(391700502, false) { _: ListItemScope, _: Composer, _: Int ->
        } as (ListItemScope, Composer, Int) -> Unit
}
