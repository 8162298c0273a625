/*
 * Base RecyclerView holder that hosts Compose UI: each bind replaces the ComposeView's content
 * with the subclass's renderItem output, wrapped in FrameworkAndProductsTheme.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.products.theme.FrameworkAndProductsTheme

abstract class ComposeViewHolder<T>(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

    init {
        // Disposal follows the view-tree lifecycle rather than window detachment, so detaching a
        // recycled view does not dispose its composition.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    private var item: T? = null

    fun bindViewHolder(item: T) {
        this.item = item
        // Calling setContent on every rebind replaces the earlier content with the new item.
        composeView.setContent {
            FrameworkAndProductsTheme {
                renderItem(item)
            }
        }
    }

    @Composable
    abstract fun renderItem(item: T)
}
