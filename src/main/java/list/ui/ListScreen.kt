/*
 * Builds a shopping list screen in Jetpack Compose where ShoppingList turns an ItemsForShowing
 * value into a flat list of DraggableItemDescriptor entries (section headers, items and an
 * optional bottom spacer) and hands it to DraggableList, which renders the entries in a LazyColumn
 * with long-press reordering from the reorderable library. Headers and the spacer carry real index
 * -1 and are not draggable, while items carry an index into the underlying data. When a move
 * happens, the callback reorders the shared MutableState list and reports the two real indices to
 * onUserRequestedReorder. A move onto a non-draggable entry flips a dragging flag that briefly
 * drops the reorder modifiers and recreates the reorder state, cancelling the drag.
 */
package list.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dragndrop.DraggableItemDescriptor
import app.dragndrop.move
import offers.model.Offer
import app.shoppinglist.ItemsForShowing
import org.burnoutcrew.reorderable.ItemPosition
import org.burnoutcrew.reorderable.ReorderableState
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.draggedItem
import org.burnoutcrew.reorderable.reorderable

// Stacks the list content, the top overlay and the alert content in one full-size box.
@Composable
fun ListScreen(
    content: @Composable BoxScope.() -> Unit,
    alertContent: @Composable BoxScope.() -> Unit,
    topOverlayContent: @Composable BoxScope.() -> Unit,
) {
    // Box draws its children in order, so the alert content is drawn above the top overlay, which
    // is drawn above the main content.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
        topOverlayContent()
        alertContent()
    }
}

@Composable
fun ShoppingList(
    modifier: Modifier = Modifier,
    itemsForShowingState: MutableState<ItemsForShowing?>,
    completedItemsExpandedState: MutableState<Boolean>,
    incompleteItemsExpandedState: MutableState<Boolean>,
    onUserRequestedReorder: (Int, Int) -> Unit,
    onboardingComposable: @Composable () -> Unit,
    incompleteListItemsSectionHeader: @Composable (incompleteItemsCount: Int, expanded: Boolean) -> Unit,
    completedListItemsSectionHeader:  @Composable (completeItemsCount: Int, expanded: Boolean) -> Unit,
    displayListItem: @Composable (listItem: Offer) -> Unit,
    dividerColor: Color = Color.LightGray,
    bottomMargin: Dp = 0.dp
) {

    // Reading the three values here subscribes this composable to them, so toggling either
    // expansion flag recomposes it and rebuilds the descriptors.
    val itemsForShowing = itemsForShowingState.value
    val completedItemsExpanded = completedItemsExpandedState.value
    val incompleteItemsExpanded = incompleteItemsExpandedState.value

    // A null value draws nothing at all, not even the onboarding content or the surrounding box.
    if(itemsForShowing == null) {
        return
    }

    Box(modifier = modifier.fillMaxSize()) {
        if(itemsForShowing.isEmpty) {
            onboardingComposable()
        } else {
            // The state survives recomposition, but it is overwritten with freshly built
            // descriptors on every pass below; the reorder callback in DraggableList also writes
            // to it, so a move shows before the caller's data changes.
            val draggableItemsState = remember { mutableStateOf(emptyList<DraggableItemDescriptor>()) }

            val composedItems = itemsForShowing.createDraggableDescriptors(
                incompleteListItemsSectionHeader,
                completedListItemsSectionHeader,
                completedItemsExpanded,
                incompleteItemsExpanded
            ) { listItem ->
                displayListItem(listItem)
            }

            // The spacer goes last with key "bottom_margin", is not draggable and has real index
            // -1, so the reorder callback rejects any move that involves it.
            if(bottomMargin > 0.dp) {
                val bottomEntry = DraggableItemDescriptor("bottom_margin", false, -1) {
                    Spacer(modifier = Modifier.fillMaxWidth().height(bottomMargin))
                }
                composedItems.add(bottomEntry)
            }

            draggableItemsState.value = composedItems

            DraggableList(
                items = draggableItemsState,
                onReorder = onUserRequestedReorder,
                modifier = modifier,
                dividerColor = dividerColor
            )
        }
    }

}

/**
 * Descriptors come out in display order: incomplete header, incomplete items if expanded, complete
 * header, complete items if expanded, and a section with a zero count adds nothing. Example: 3
 * incomplete and 2 complete, both expanded, give 7 entries with real indices -1, 0, 1, 2, -1, 3,
 * 4.
 */
fun ItemsForShowing.createDraggableDescriptors(
    incompleteListItemsSectionHeader:  @Composable (incompleteItemsCount: Int, expanded: Boolean) -> Unit,
    completedListItemsSectionHeader: @Composable (completeItemsCount: Int, expanded: Boolean) -> Unit,
    completedItemsExpanded: Boolean,
    incompleteItemsExpanded: Boolean,
    displayListItem: @Composable (listItem: Offer) -> Unit,
): MutableList<DraggableItemDescriptor> {
    val draggableItemDescriptors = mutableListOf<DraggableItemDescriptor>()
    if (incompleteCount > 0) {
        draggableItemDescriptors.add(
            createSectionDescriptor(INCOMPLETE_ITEMS_ID) {
                incompleteListItemsSectionHeader(
                    incompleteCount,
                    incompleteItemsExpanded
                )
            })
        if (incompleteItemsExpanded) {
            draggableItemDescriptors.addAll(incompleteListItems.mapIndexed { idx, listItem ->
                createItemDescriptor(idx, listItem) {
                    displayListItem(listItem)
                }
            })
        }
    }
    if (completeCount > 0) {
        draggableItemDescriptors.add(
            createSectionDescriptor(COMPLETE_ITEMS_ID) {
                completedListItemsSectionHeader(
                    completeCount,
                    completedItemsExpanded
                )
            })
        if (completedItemsExpanded) {
            // With incompleteCount 3, completed items get real indices 3 and 4 while the
            // incomplete section is expanded, but 0 and 1 while it is collapsed.
            val itemOffset = if(incompleteItemsExpanded) {
                // if the items were reorderable, we need to move the finished items' "real index" along
                // so it can be used to alter the underlying data.
                incompleteCount
            } else 0
            draggableItemDescriptors.addAll(completeListItems.mapIndexed { idx, listItem ->
                createItemDescriptor(idx + itemOffset, listItem) {
                    displayListItem(listItem)
                }
            })
        }
    }
    return draggableItemDescriptors
}

/**
 * The key is the Offer's hash code, so it follows the Offer's equals/hashCode contract rather than
 * its position in the list.
 */
private fun createItemDescriptor(
    idx: Int,
    listItem: Offer,
    content: @Composable (mod: Modifier) -> Unit
): DraggableItemDescriptor {
    return DraggableItemDescriptor(listItem.hashCode(), true, idx, content)
}

@Composable
private fun DraggableList(
    items: MutableState<List<DraggableItemDescriptor>>,
    onReorder: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    dividerColor: Color = Color.LightGray,
) {
    // Set to true by the reorder callback when the target entry is not draggable.
    var isDragging by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Keying remember on the flag builds a new ReorderableState each time the flag changes,
    // reusing the same listState so the scroll position is kept.
    var reorderState = remember(isDragging) { ReorderableState(listState) }

    // Each change of the dragging flag clears it again and resets the reorder state.
    LaunchedEffect(isDragging) {
        // This also runs once on first composition, when the flag is already false.
        isDragging = false
        reorderState.cancelDrag()
    }

    // The lambda passed in sets the flag; while it is true, the reorderable modifier and the
    // per-item drag modifiers are left out for one pass until the effect clears it.
    val onReorderCallback = createReorderCallback(items, onReorder) { isDragging = true }
    LazyColumn(
        modifier = Modifier
            .then(modifier)
            .then(if (!isDragging) Modifier.reorderable(reorderState, onReorderCallback) else Modifier),
        state = reorderState.listState,
        verticalArrangement = Arrangement.spacedBy(1.dp),
    ) {
        // Keys come from the descriptors, so LazyColumn keeps each entry's state when it moves,
        // and each index is resolved against the current items.value.
        items(items.value.size, key = { index -> items.value[index].key }) { index ->
            val descriptor = items.value[index]
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(if (!isDragging) createItemModifier(descriptor, reorderState) else Modifier)
                ) {
                    descriptor.compose()
                }
                // Only draggable entries get a divider, so headers and the bottom spacer have
                // none.
                if (descriptor.isDraggable) {
                    Divider(color = dividerColor, thickness = 1.dp)
                }
            }
        }
    }

}


/**
 * Header keys are Strings, so they can never equal the Int hash keys given to items.
 */
private const val INCOMPLETE_ITEMS_ID = "__incomplete_list_items"
private const val COMPLETE_ITEMS_ID = "__complete_list_items"

/**
 * The returned lambda receives LazyColumn positions, looks up the descriptors at both positions
 * and translates them into real data indices for onReorder.
 */
private fun createReorderCallback(
    items: MutableState<List<DraggableItemDescriptor>>,
    onReorder: (Int, Int) -> Unit,
    unSheen: () -> Unit
): (ItemPosition, ItemPosition) -> Unit {
    val onReorderCallback: (ItemPosition, ItemPosition) -> Unit = { from, to ->
        val itemMove = Reorder(from.index, to.index)
        val fromIdx = itemMove.from
        val toIdx = itemMove.to
        val itemList = items.value
        val fromDescriptor = itemList[fromIdx]
        val toDescriptor = itemList[toIdx]
        if (!toDescriptor.isDraggable) unSheen()
        val fromX = fromDescriptor.realIndex
        val toX = toDescriptor.realIndex
        // This condition implicitly traps the un-draggable headers, which hold a -1 index.
        if (fromX >= 0 && toX >= 0 && toX < itemList.size - 2) {
            // The moved copy is written back so the LazyColumn recomposes in the new order at
            // once. For example, moving entry 1 (real index 0) onto entry 3 (real index 2) calls
            // onReorder(0, 2).
            val reorderedItemList = itemList.toMutableList()
            reorderedItemList.move(fromIdx, toIdx)
            items.value = reorderedItemList
            onReorder(fromX, toX)
        }
    }
    return onReorderCallback
}

/**
 * Only draggable entries with a reorder state get the drag offset and long-press detection, while
 * headers get a plain Modifier.
 */
private fun createItemModifier(
    itemDescriptor: DraggableItemDescriptor,
    reorderState: ReorderableState?
): Modifier {
    val modifier =
        if (itemDescriptor.isDraggable && reorderState != null) {
            Modifier
                .draggedItem(reorderState.offsetByKey(itemDescriptor.key))
                .detectReorderAfterLongPress(reorderState)
        } else Modifier
    return modifier
}

/**
 * Section headers are never draggable and hold real index -1, the value the reorder callback uses
 * to reject moves involving them.
 */
private fun createSectionDescriptor(
    key: String,
    content: @Composable (mod: Modifier) -> Unit
): DraggableItemDescriptor {
    return DraggableItemDescriptor(key, false, -1, content)
}
