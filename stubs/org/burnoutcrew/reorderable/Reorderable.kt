// Stand-in for the drag-to-reorder library of Compose lazy lists (compose-reorderable; the registry serves no Android
// build with this API): the members that the shopping list (list.ui.ListScreen) calls. A long press on an item starts
// its drag, moving the pointer slides the item and reports each step past a neighbour to onMove; no animation.
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.zIndex

/** A row of the list: its index and key when a move is reported. */
data class ItemPosition(val index: Int, val key: Any?)

class ReorderableState(val listState: LazyListState) {
    private var draggedKey by mutableStateOf<Any?>(null)
    private var draggedOffset by mutableStateOf(0f)
    internal var onMove: (ItemPosition, ItemPosition) -> Unit = { _, _ -> }
    internal var listCoordinates: LayoutCoordinates? = null

    /** How far the dragged item with [key] is moved from its place; null for an item not dragged. */
    fun offsetByKey(key: Any): Float? = if (key == draggedKey) draggedOffset else null

    /** Ends the drag in progress, if any. */
    fun cancelDrag() {
        draggedKey = null
        draggedOffset = 0f
    }

    internal fun startDrag(yInList: Float) {
        draggedKey = listState.layoutInfo.visibleItemsInfo.firstOrNull { yInList.toInt() in it.offset until it.offset + it.size }?.key
        draggedOffset = 0f
    }

    internal fun drag(dy: Float) {
        val items = listState.layoutInfo.visibleItemsInfo
        val dragged = items.firstOrNull { it.key == draggedKey } ?: return
        draggedOffset += dy
        val middle = dragged.offset + draggedOffset + dragged.size / 2
        val target = items.firstOrNull { it.key != draggedKey && middle.toInt() in it.offset until it.offset + it.size } ?: return
        onMove(ItemPosition(dragged.index, dragged.key), ItemPosition(target.index, target.key))
        // The item now stands where the target stood: its offset is counted from there.
        draggedOffset -= (target.offset - dragged.offset)
    }
}

/** Makes the list [state]'s items draggable; [onMove] hears each step of a drag past a neighbour. */
fun Modifier.reorderable(state: ReorderableState, onMove: (ItemPosition, ItemPosition) -> Unit): Modifier =
    onGloballyPositioned { state.listCoordinates = it }.also { state.onMove = onMove }

/** Slides the item by the drag's [offset] (null: not dragged) and draws it above its neighbours. */
fun Modifier.draggedItem(offset: Float?): Modifier =
    zIndex(if (offset == null) 0f else 1f).graphicsLayer { translationY = offset ?: 0f }

/** A long press on the item starts its drag in [state]. */
fun Modifier.detectReorderAfterLongPress(state: ReorderableState): Modifier = composed {
    var itemCoordinates: LayoutCoordinates? = null
    onGloballyPositioned { itemCoordinates = it }.pointerInput(state) {
        detectDragGesturesAfterLongPress(
            onDragStart = { start ->
                val list = state.listCoordinates ?: return@detectDragGesturesAfterLongPress
                val item = itemCoordinates ?: return@detectDragGesturesAfterLongPress
                state.startDrag(list.localPositionOf(item, start).y)
            },
            onDragEnd = { state.cancelDrag() },
            onDragCancel = { state.cancelDrag() },
            onDrag = { change, amount ->
                change.consume()
                state.drag(amount.y)
            },
        )
    }
}
