package listitems

import kotlinx.coroutines.flow.Flow as x_2

/**
 * Interface exposing a flow of list items and a suspending check for pending items.
 */
interface ListItemsSource {
  fun observeItems(): x_2<Any>

  suspend fun hasPendingItems(): Boolean

  /**
   * This empty companion allows extensions on ListItemsSource.
   */
  companion object ListItemsSourceHolder {
  }

}
