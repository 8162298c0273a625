/*
 * Describes one entry in a drag-and-drop list: its key, whether it can be dragged, its real index,
 * and a composable that compose() draws; subclasses may override compose().
 */
package app.dragndrop

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

open class DraggableItemDescriptor(
    val key: Any,
    val isDraggable: Boolean,
    val realIndex: Int,
    private val composable: @Composable() (Modifier) -> Unit
) {
    @Composable
    open fun compose() {
        // Passes the bare Modifier companion, so the stored lambda gets no extra modifiers from
        // here.
        composable(Modifier)
    }

    override fun toString(): String {
        return "DraggableItemDescriptor(key=$key, isDraggable=$isDraggable, realIndex=$realIndex)"
    }
}
