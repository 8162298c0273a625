/*
 * Shows the description from the component's view state under a title, "Product Details" by
 * default, and draws nothing while the description is null.
 */
package app.productdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.composables.TextWithTitle
import app.productdescription.ProductDescriptionComponent

@Composable
fun ProductDescription(
    viewModel: ProductDescriptionComponent,
    title: String = "Product Details",
) {
    val viewState by viewModel.viewStateFlow.collectAsState(viewModel.viewState)

    val description = viewState.description

    // Only null skips the block; an empty description still shows the title.
    if (description == null) {
        return
    }

    TextWithTitle(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
        title = title,
        text = description,
    )
}
