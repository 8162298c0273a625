/*
 * Holds five composable lambdas, each passing work to a price display: a product price, a "Select
 * a Store" message, an indeterminate state, a loading state, and a blank 34dp spacer.
 */
package listproducts.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model2.PreviewProduct

internal object `ComposableSingletons$DefaultPriceKt` {
    var `lambda-1`: @Composable (PreviewProduct) -> Unit = {
        product ->
        defaultComposablePrice(
            product = product,
        )
    }

    var `lambda-2`: @Composable () -> Unit = {
        defaultPriceUnavailableText(
                storeUnavailableText = "Select a Store"
        )
    }

    /**
     * The Int each call receives is handed on unchanged as the rotation.
     */
    var `lambda-3`: @Composable (Int) -> Unit = {
            rotation -> defaultPriceIndeterminateState(
                rotation = rotation
        )
    }

    var `lambda-4`: @Composable () -> Unit = {
        defaultPriceLoadingState()
    }

    var `lambda-5`: @Composable () -> Unit = {
        Spacer(
                modifier = Modifier.height(
                    34.dp
                )
        )
    }
}
