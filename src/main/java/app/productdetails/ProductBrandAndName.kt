/*
 * Shows a product's optional brand above its name in a full-width column. The public overload
 * collects the name contract's view state flow, seeded with its current viewState, and passes it
 * to the internal overload, which only lays out the text.
 */
package app.productdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.productname.ProductNameContract
import app.productname.ProductNameViewState
import app.typography.ProductsTheme

@Composable
fun ProductBrandAndName(viewModel: ProductNameContract) {
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.viewState)

    ProductBrandAndName(
        viewState = viewState,
    )
}

@Composable
internal fun ProductBrandAndName(
    viewState: ProductNameViewState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Only a null brand hides this line; an empty string still takes up its padding.
        viewState.brand?.let {
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                text = it,
                style = ProductsTheme.typography.productBrandTextStyle,
            )
        }

        // Top padding is 16dp without a brand and 0dp with one, because the brand line already
        // adds 16dp above and 8dp below it, so the name starts the same 16dp from the top when it
        // stands alone.
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                top = if (viewState.brand != null) 0.dp else 16.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
            text = viewState.name,
            style = ProductsTheme.typography.productDetailsName,
        )
    }
}
