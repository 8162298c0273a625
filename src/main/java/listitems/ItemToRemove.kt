package listitems

import app.data.UserSessionContextDataSource
import data.findValue

/**
 * Deferred removal marker helpers (top-level functions on UserSessionContextDataSource).
 */

/**
 * Reads the deferred removal item id, if present.
 */
suspend fun UserSessionContextDataSource.getItemToRemove(userId: String): String? =
  findValue(userId) { context ->
    context.snapshot()["com.caltano.bridge.listproducts.data.ITEM_TO_REMOVE_IF_FOUND_KEY"]?.toString()
  }

/**
 * Clears the deferred removal flag from session context.
 */
suspend fun UserSessionContextDataSource.clearItemToRemove(userId: String) {
  // This key must match the literal in getItemToRemove and setItemToRemove exactly. Otherwise the
  // marker is never cleared.
  remove(userId, "com.caltano.bridge.listproducts.data.ITEM_TO_REMOVE_IF_FOUND_KEY")
}

/**
 * Sets the deferred removal flag in session context.
 */
suspend fun UserSessionContextDataSource.setItemToRemove(userId: String, itemId: String) {
  // This uses the same key that getItemToRemove reads. The reader converts the stored value with
  // toString().
  put(userId, "com.caltano.bridge.listproducts.data.ITEM_TO_REMOVE_IF_FOUND_KEY", itemId)
}
