package listitems

/**
 * Interface for persisting pending synchronization states.
 */
interface PendingSyncStore {
  /**
   * Retrieves all pending sync states for a user and chain.
   *
   * @param userId The user identifier
   * @param chainId The store chain ID
   * @return Set of pending states awaiting sync
   */
  suspend fun getPendingStates(
    userId: String,
    chainId: String,
  ): Set<ProductSync.PendingState>

  /**
   * Saves a single pending state for later synchronization.
   *
   * @param userId The user identifier
   * @param chainId The store chain ID
   * @param pendingState The state to save
   */
  suspend fun savePendingState(
    userId: String,
    chainId: String,
    pendingState: ProductSync.PendingState,
  )

  /**
   * Saves multiple pending states for later synchronization.
   *
   * @param userId The user identifier
   * @param chainId The store chain ID
   * @param pendingStates Set of states to save
   */
  suspend fun savePendingStates(
    userId: String,
    chainId: String,
    pendingStates: Set<ProductSync.PendingState>,
  )

  /**
   * Clears the pending state of a product.
   *
   * @param userId The user identifier
   * @param chainId The store chain ID
   * @param productId The product to clear
   */
  suspend fun clearPendingState(
    userId: String,
    chainId: String,
    productId: String,
  )

  /**
   * This empty companion lets extension members be declared on PendingSyncStore.
   */
  companion object PendingSyncStoreHolder {
  }

}
