/*
 * Adapts the shared ShoppingList composable for the Android app by forwarding every argument to it
 * and supplying Android defaults. The caller owns the MutableState objects for the displayed items
 * and for whether each section is expanded, and they are passed straight through to ShoppingList.
 */
package app.list.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.list.ListColors
import list.ui.ShoppingList
import offers.model.Offer
import app.shoppinglist.ItemsForShowing

/**
 * Three arguments are renamed on the way through: emptyState becomes onboardingComposable,
 * backgroundColor becomes dividerColor, and spacing becomes bottomMargin. The default background
 * is resolved from ListColors.background with colorResource, so it is read during composition.
 */
@Composable
fun AndroidShoppingList(
    modifier: Modifier = Modifier,
    itemsForShowingState: MutableState<ItemsForShowing?>,
    completedItemsExpandedState: MutableState<Boolean>,
    incompleteItemsExpandedState: MutableState<Boolean>,
    onUserRequestedReorder: (from: Int, to:Int) -> Unit,
    emptyState: @Composable () -> Unit = {},
    incompleteListItemsSectionHeader: @Composable (numIncomplete:Int, isExpanded: Boolean) -> Unit,
    completedListItemsSectionHeader: @Composable (numCompleted:Int, isExpanded: Boolean) -> Unit,
    displayListItem: @Composable (Offer) -> Unit,
    backgroundColor: Color = colorResource(ListColors.background),
    spacing: Dp = 0.dp,
) = ShoppingList(
    modifier = modifier,
    itemsForShowingState = itemsForShowingState,
    completedItemsExpandedState = completedItemsExpandedState,
    incompleteItemsExpandedState = incompleteItemsExpandedState,
    onUserRequestedReorder = onUserRequestedReorder,
    onboardingComposable = emptyState,
    incompleteListItemsSectionHeader = incompleteListItemsSectionHeader,
    completedListItemsSectionHeader = completedListItemsSectionHeader,
    displayListItem = displayListItem,
    dividerColor = backgroundColor,
    bottomMargin = spacing
)
