package flyer.data

/**
 * A store of flyer item ids and their checked and archived states.
 */
interface FlyerItemStore {
    /**
     * Retrieves all item ids that are currently marked as checked.
     * @return Set of item ids
     */
    suspend fun getCheckedItemIds(): Set<Long>

    /**
     * Retrieves all item ids that exist in the flyer item storage.
     * @return Set of all item ids
     */
    suspend fun getAllItemIds(): Set<Long>

    /**
     * Marks the specified item as checked.
     *
     * @param itemId The item to mark as checked
     */
    suspend fun checkItem(itemId: Long)

    /**
     * Removes the checked state for the specified item.
     *
     * @param itemId The item to uncheck
     */
    suspend fun uncheckItem(itemId: Long)

    /**
     * Archives the specified item.
     *
     * @param itemId The item to archive
     */
    suspend fun archiveItem(itemId: Long)

    /**
     * Deletes an item from storage.
     *
     * @param itemId The item to delete
     */
    suspend fun deleteItem(itemId: Long)

    /**
     * This empty companion lets extension factories be declared as FlyerItemStore.Companion
     * members, the way FlyerStoreDataSource declares its own.
     */
    companion object
}
