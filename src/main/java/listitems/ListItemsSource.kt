package listitems

import kotlinx.coroutines.flow.Flow

/**
 * Interface exposing a flow of list items and a suspending check for pending items.
 */
interface ListItemsSource {
  fun observeItems(): Flow<Any>

  suspend fun hasPendingItems(): Boolean

  /**
   * This empty companion allows extensions on ListItemsSource.
   */
  companion object ListItemsSourceHolder {
  }

}
