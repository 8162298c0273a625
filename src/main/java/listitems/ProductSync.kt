package listitems

import model2.PreviewProduct

/**
 * Interface for managing product list synchronization operations.
 */
interface ProductSync {
  /**
   * Executes a sync operation for the product list.
   */
  fun runSync()

  /**
   * Represents the pending state of product synchronization.
   * Tracks which aspects of a product need synchronization.
   *
   * @property productId The product identifier
   * @property priceNeedsSync Whether product price needs to be synced
   * @property tagsNeedSync Whether product tags need to be synced
   */
  data class PendingState(
    val productId: String,
    val priceNeedsSync: Boolean,
    val tagsNeedSync: Boolean,
  )

  /**
   * This empty companion lets extension members be declared as if on ProductSync itself.
   */
  companion object ProductSyncFactory {
  }

  /**
   * Represents an update to a product list item after a sync operation.
   *
   * @property productId The product identifier, taken from [pendingStateBeforeSync]
   * @property pendingStateBeforeSync State before the sync operation
   */
  sealed interface ListItemUpdate {
    /**
     * This is derived rather than stored, so it always matches the pending state's product.
     */
    val productId: String
      get() = pendingStateBeforeSync.productId
    /**
     * Implementations supply only this state. productId follows from it.
     */
    val pendingStateBeforeSync: PendingState
  }

  /**
   * Update carrying the product summary and the tag counts of the list item.
   */
  data class FullProductListItemUpdate(
    override val pendingStateBeforeSync: PendingState,
    val productSummary: PreviewProduct,
    val listItemTagCounts: ListItemsState,
  ) : ListItemUpdate

  /**
   * Update result for a failed sync attempt.
   */
  data class FailedProductListItemUpdate(
    override val pendingStateBeforeSync: PendingState,
  ) : ListItemUpdate

  /**
   * Result of a product sync operation.
   * Contains a map of product IDs to their updated states.
   *
   * @property userId The user performing the sync
   * @property chainId The store chain for the sync
   * @property storeNumber Optional store number for context
   * @property updateMap Map of product IDs to their sync updates
   */
  data class SyncResult(
    val userId: String,
    val chainId: String,
    val storeNumber: Int?,
    val updateMap: Map<String, ListItemUpdate>,
  )

}
