/*
 * Shows deal categories as a horizontally scrolling row of chips, highlights the selected one and
 * reports taps. The store-bound overload collects DealsCategoriesStore state and passes it, with a
 * click handler, to the stateless overload, which draws the row. A tap becomes a
 * CategoryEvent.OnItemClick intent, the store publishes new state, and recomposition moves the
 * highlight. The row itself keeps only its scroll position, not the selection.
 */
package deals.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.deals.DealCategoryUI
import categoryselection.CategoryEvent
import categoryselection.DealsCategoriesStore
import categoryselection.DealsCategoriesViewState
import deals.theme.DealsTheme

@Composable
fun DealsCategorySelection(
    viewModel: DealsCategoriesStore,
    allCategoryLabel: String? = null,
) {
    // The empty DealsCategoriesViewState is shown until viewStateFlow first emits; each later
    // emission recomposes this function.
    val state by viewModel.viewStateFlow.collectAsState(DealsCategoriesViewState())
    // The trailing lambda becomes onCategorySelected. It only sends an intent, so the highlight
    // changes only after the store publishes a new selectedCategoryUI.
    DealsCategorySelection(
        categories = state.categories,
        selectedCategory = state.selectedCategoryUI,
        allCategoryLabel = allCategoryLabel,
    ) { category ->
        viewModel.sendIntent(CategoryEvent.OnItemClick(category))
    }
}

@Composable
fun DealsCategorySelection(
    categories: List<DealCategoryUI>,
    selectedCategory: DealCategoryUI?,
    allCategoryLabel: String?,
    onCategorySelected: (DealCategoryUI) -> Unit,
) {
    // An empty list draws nothing at all, not even the row's padding.
    if (categories.isEmpty()) return

    // The remembered scroll state keeps the row's offset across recompositions.
    val scrollState = rememberScrollState()
    // fillMaxWidth comes before horizontalScroll, so the visible area is the full width. The
    // padding comes after it, so the padding is part of the scrolled content and moves with the
    // chips.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(
                    horizontal = DealsTheme.dims.dealItemPadding,
                    vertical = DealsTheme.dims.categorySelectionVerticalPadding,
                ),
        horizontalArrangement = Arrangement.spacedBy(DealsTheme.dims.categorySelectionSpacing),
    ) {
        // Selection is tested with equals, so a null selectedCategory highlights no chip, and
        // every entry equal to it would be highlighted.
        categories.forEach { category ->
            val isSelected = category == selectedCategory
            val textColor =
                if (isSelected) DealsTheme.colors.selectedCategoryTextColor else DealsTheme.colors.unselectedCategoryTextColor
            val background =
                if (isSelected) DealsTheme.colors.selectedCategoryBackgroundColor else Color.Transparent
            // clip comes first, so the background and the click ripple both take the chip shape.
            // The padding follows clickable, so the whole padded chip responds to taps.
            Box(
                modifier =
                    Modifier
                        .clip(DealsTheme.shapes.categoryChip)
                        .background(background)
                        .clickable { onCategorySelected(category) }
                        .padding(
                            horizontal = DealsTheme.dims.categoryChipHorizontalPadding,
                            vertical = DealsTheme.dims.categoryChipVerticalPadding,
                        )
                        .wrapContentSize(Alignment.Center),
            ) {
                val displayName = when (category) {
                    // allCategoryLabel renames only the All entry. When it is null, the entry's
                    // own name is used.
                    DealCategoryUI.ALL -> allCategoryLabel ?: category.name
                    else -> category.name
                }
                // Selected chips use both the selected text color and the selected typography, so
                // the label changes in color and in style.
                Text(
                    text = displayName,
                    color = textColor,
                    style =
                        if (isSelected) DealsTheme.typography.categoryTitleSelected else DealsTheme.typography.categoryTitle,
                )
            }
        }
    }
}
