package app.messagecard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.layout.RowScope

/**
 * Holds one shared, empty RowScope content lambda. The cast gives it its typed three-argument
 * signature.
 */
internal object ComposableSingletons {
    // Empty composable content
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(391700502, false) { _: RowScope, _: Composer, _: Int ->
        } as (RowScope, Composer, Int) -> Unit
}
