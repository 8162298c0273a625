/*
 * Stacks an optional header text over the deals category selection, which is always drawn.
 */
package deals.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import categoryselection.DealsCategoriesStore
import deals.theme.DealsTheme

/** The deals home's title (when given) above its category selection. */
@Composable
fun DealsHomeFooter(viewModel: DealsCategoriesStore, title: String?) {
    Column {
        // Only null drops the header; an empty string still lays out a padded, empty Text.
        if (title != null) {
            Text(title, Modifier.padding(DealsTheme.dims.dealItemPadding), style = DealsTheme.typography.productName, color = DealsTheme.colors.headerTitleColor)
        }
        DealsCategorySelection(viewModel)
    }
}
