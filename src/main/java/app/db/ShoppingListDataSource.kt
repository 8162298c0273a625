/*
 * Keeps one list named "SHOPPING" per user and chain in SQLite, reads offers through itemMapper
 * and publishes change events on a shared flow. Every write runs in db.transaction and takes the
 * same path: find or create the list, upsert the item row by external id and type, upsert the row
 * linking list and item, then give that link a position if it has none. Positions are keyed by
 * list-item row ids and kept as contiguous indexes from 0. Events are emitted from scope only
 * after commit, so a rolled-back write sends nothing.
 */
package app.db

import app.data.MissingDataException
import com.squareup.sqldelight.TransactionWithoutReturn
import sqldelight.asFlow
import sqldelight.mapToList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import offers.model.Offer
import kotlin.math.abs

class SQLiteShoppingListDataSource(
    private val db: ListDatabase,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob())
) : ListItemRepository {

    /**
     * Created with no replay and no buffer, so an emit with no subscriber is dropped and an emit
     * with subscribers waits for them; emitting from scope keeps that wait out of the transaction.
     */
    val updates = MutableSharedFlow<ItemUpdate>()

    /**
     * Each DAO is read from db on every access rather than stored.
     */
    val itemDao: ListMutationApi
        get() = db.listItemRepository
    val orderDao: ListOrderDao
        get() = db.orderingQueries
    val positionDao: ListRepository
        get() = db.settingsQueries

    val listItemDao: ListItemDao
        get() = db.searchQueries

    val listDao: ListDao
        get() = db.offerQueries

    // Updates the stored item, or inserts it when no row matches its external id and type.
    private fun upsertItem(item: Offer): ItemUpsertResult {
        val dao = itemDao
        // Any exception in the try, including a failed update, leads to the insert path; a null
        // type or description throws again there and escapes.
        return try {
            val itemId = dao.findIdByExternalId(
                item.id,
                item.type!!,
            ).executeAsOne()

            dao.updateListItem(
                item.id,
                item.type!!,
                item.thumbnail,
                item.description!!,
                item.primaryDecorator,
                item.secondaryDecorator,
                item.tag,
                itemId,
            )
            ItemUpsertResult(
                itemLocalId = itemId,
                false,
            )
        } catch (nsee: Exception) {
            dao.addListItem(
                item.id,
                item.type!!,
                item.thumbnail,
                item.description!!,
                item.primaryDecorator,
                item.secondaryDecorator,
                item.tag,
            )
            // The insert returns no id, so the new row's local id is read back by the same key.
            val itemId = dao.findIdByExternalId(
                item.id,
                item.type!!,
            ).executeAsOne()

            ItemUpsertResult(
                itemLocalId = itemId,
                true,
            )
        }
    }

    private class ItemUpsertResult(
        val itemLocalId: Long,
        val inserted: Boolean,
    )

    /**
     * Follows the same find-then-write pattern as upsertItem, for the row linking list and item;
     * its inserted flag later picks an added or a modified event.
     */
    private fun upsertListItem(item: Offer, listLocalId: Long, itemLocalId: Long): ListItemUpsertResult {
        val dao = listItemDao
        return try {
            val listItemLocalId = dao.findListItemId(
                listLocalId,
                itemLocalId,
            ).executeAsOne()

            // Only completedAt and deletedAt come from the offer here; the other fields live in
            // the item row.
            dao.updateItemStatusById(
                item.completedAt,
                item.deletedAt,
                listItemLocalId,
            )
            ListItemUpsertResult(
                listItemLocalId = listItemLocalId,
                false,
            )
        } catch (nsee: Exception) {
            // When the lookup fails, updateItemStatus is called with the list and item ids and the
            // link id is read again; a failure here escapes.
            dao.updateItemStatus(
                listLocalId,
                itemLocalId,
                item.completedAt,
                item.deletedAt,
            )
            val listItemLocalId = dao.findListItemId(
                listLocalId,
                itemLocalId,
            ).executeAsOne()

            ListItemUpsertResult(
                listItemLocalId = listItemLocalId,
                true,
            )
        }
    }

    /**
     * Any query failure yields an empty list, so callers see no items instead of an exception.
     */
    private fun fetchItems(userId: String, chainId: String): List<Offer> {
        return try {
            queryItems(userId, chainId).executeAsList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    /**
     * Offers of the user's "SHOPPING" list for the chain, each row built by itemMapper.
     */
    private fun queryItems(userId: String, chainId: String) = orderDao.getListItems(
        userId,
        chainId,
        "SHOPPING",
        itemMapper(),
    )

    /**
     * Returns the list-item row id, the key that positions use, after two lookups; either missing
     * row throws MissingDataException naming its key.
     */
    private fun resolveItemId(listLocalId: Long, externalItemId: String, itemType: String): Long {
        val itemLocalId = itemDao.findIdByExternalId(
            externalItemId,
            itemType,
        ).executeAsOneOrNull() ?: throw MissingDataException("Item with externalItemId:$externalItemId and itemType:$itemType not found")
        val listItemLocalId = listItemDao.findListItemId(
            listLocalId,
            itemLocalId,
        ).executeAsOneOrNull() ?: throw MissingDataException("ListItem with itemId:$itemLocalId not found")
        return listItemLocalId
    }

    /**
     * Finds the list or creates it; if the insert or the second lookup fails, that exception
     * escapes.
     */
    private fun resolveListId(userId: String, chainId: String): Long =
        try {
            listDao.findListId(userId, chainId, "SHOPPING").executeAsOne()
        } catch (nsee: Exception) {
            listDao.insertList(userId, chainId, "SHOPPING")
            listDao.findListId(userId, chainId, "SHOPPING").executeAsOne()
        }

    /**
     * An extension on TransactionWithoutReturn, so it runs only inside a db.transaction block,
     * where afterCommit is available.
     */
    fun TransactionWithoutReturn.upsertItemInternal(
        userId: String,
        chainId: String,
        item: Offer,
        notifyObservers: Boolean,
    ) {
        // The steps run in this order because each one needs the local id made by the one before:
        // list, item, link, position.
        val listLocalId = resolveListId(userId, chainId)
        val itemUpsertResult = upsertItem(item)
        val listItemUpsertResult = upsertListItem(item, listLocalId, itemUpsertResult.itemLocalId)
        // Existing positions are left alone; only a link without one is placed first.
        ensureListItemPosition(listLocalId, listItemUpsertResult.listItemLocalId)
        if (notifyObservers) {
            afterCommit {
                scope.launch {
                    // Added versus modified follows whether the list-item row was new.
                    updates.emit(
                        if (listItemUpsertResult.inserted) ListItemAddedChangeEvent(userId, chainId, item)
                        else ListItemModifiedChangeEvent(userId, chainId, item)
                    )
                }
            }
        }
    }

    private class ListItemUpsertResult(
        val listItemLocalId: Long,
        val inserted: Boolean,
    )

    // A list item without a position is put first and the whole ordering is rewritten.
    private fun ensureListItemPosition(listLocalId: Long, listItemLocalId: Long): Long =
        try {
            /**
             * Returns the stored position when the link already has one.
             */
            positionDao.observeListItemId(
                listLocalId,
                listItemLocalId,
            ).executeAsOne()
        } catch (nsee: Exception) {
            // For example, an ordering of [7, 3] and a new link 9 become [9, 7, 3] at positions 0,
            // 1 and 2.
            val itemIds = orderDao.getOrderedListItemIdsByListId(
                listLocalId,
            ).executeAsList().toMutableList()
            itemIds.add(0, listItemLocalId)
            rewriteOrdering(itemIds, listLocalId)
            // The new link was inserted at index 0, so 0 is its position.
            0L
        }


    /**
     * Positions become contiguous indexes starting at 0, in the order given; other lists' positions stay.
     */
    private fun rewriteOrdering(itemIds: List<Long>, listId: Long) {
        val dao = positionDao
        // Every current position of this list is cleared first, so ids left out of itemIds end
        // with no position.
        orderDao.getOrderedListItemIdsByListId(listId).executeAsList().forEach { dao.removeListItem(listId, it) }
        // The index becomes the position: [9, 7, 3] puts 9 at 0, 7 at 1 and 3 at 2.
        itemIds.forEachIndexed { index, itemId ->
            dao.setListItemPosition(
                listId,
                itemId,
                index.toLong(),
            )
        }
    }

    /**
     * Each removed item is sent as a deleted event after the commit, so observers (the sync's upload) hear of it.
     */
    override suspend fun clearItems(userId: String, chainId: String) {
        db.transaction {
            // Read before deleteList, because the rows are gone afterwards; a failed read gives an
            // empty list and so no events.
            val items = fetchItems(userId, chainId)
            listDao.deleteList(
                userId,
                chainId,
                "SHOPPING",
            )
            afterCommit {
                scope.launch { items.forEach { updates.emit(ListItemDeletedChangeEvent(userId, chainId, it)) } }
            }
        }
    }

    override suspend fun getItems(userId: String, chainId: String): List<Offer> =
        fetchItems(userId, chainId)

    override suspend fun updateItem(
        userId: String,
        chainId: String,
        notifyObservers: Boolean,
        transform: (Offer) -> Offer?,
    ) {
        // One transaction covers every item, so an exception from an upsert rolls back all changes
        // made by this call.
        db.transaction {
            fetchItems(userId, chainId).forEach { item ->
                val newItem = try {
                    // A transform that returns null or an equal item, or that throws, leaves that
                    // item untouched.
                    transform(item)?.takeIf { it != item }
                } catch (e: Exception) {
                    null
                }
                if (newItem != null) {
                    upsertItemInternal(userId, chainId, newItem, notifyObservers = notifyObservers)
                }

            }
        }
    }

    /**
     * Always notifies observers, unlike updateItem, where the caller decides.
     */
    override suspend fun insertItem(userId: String, chainId: String, item: Offer) {
        db.transaction {
            upsertItemInternal(userId, chainId, item, notifyObservers = true)
        }
    }

    override suspend fun setItemDeleted(
        userId: String,
        chainId: String,
        itemId: String,
        itemType: String,
        deletedAt: Long
    ) {
        db.transaction {
            // executeAsOne throws when the item is unknown, which aborts the transaction.
            val itemLocalId = itemDao.findIdByExternalId(
                itemId,
                itemType,
            ).executeAsOne()

            // Unlike updateOrdering, this creates the list when it is missing.
            val listLocalId = resolveListId(userId, chainId)
            listItemDao.setItemDeleted(
                deletedAt,
                listLocalId,
                itemLocalId,
            )
            // Read after the update, so the event carries the new deletedAt; throws if the item is
            // not on this list.
            val item = listItemDao.queryItem(
                listLocalId,
                itemLocalId,
                itemMapper(),
            ).executeAsOne()

            afterCommit {
                scope.launch {
                    updates.emit(ListItemDeletedChangeEvent(userId, chainId, item))
                }
            }

            afterRollback {
            }
        }
    }

    override suspend fun updateOrdering(
        userId: String,
        chainId: String,
        orderingUpdateRequest: ListItemRepository.ListOrderingUpdateRequest
    ) {
        db.transaction {
            // Here a missing list is an error; it is not created.
            val localListId = listDao.findListId(
                userId,
                chainId,
                "SHOPPING",
            ).executeAsOneOrNull() ?: throw MissingDataException("List not found")
            val itemLocalId = resolveItemId(localListId, orderingUpdateRequest.externalItemId, orderingUpdateRequest.itemType)
            val itemLocalIds = orderDao.getOrderedListItemIdsByListId(
                localListId,
            ).executeAsList()
            // -1 when the link has no position.
            val currentOrdinal = itemLocalIds.indexOf(itemLocalId)
            if (currentOrdinal == orderingUpdateRequest.ordinal) {
                return@transaction
            }
            val moveAmount = orderingUpdateRequest.ordinal - currentOrdinal
            // A move by one place only swaps the two neighbours; any other move rewrites the ordering.
            if (abs(moveAmount) == 1 && currentOrdinal != -1) {
                // Worked case: current 2 and ordinal 3 give a moveAmount of 1; the link at index 3
                // moves to 3 - 1 = 2, the moved item's old place.
                val swapItemId: Long = itemLocalIds[orderingUpdateRequest.ordinal]
                val dao = positionDao
                // Both old positions are removed before either new one is written.
                dao.removeListItem(localListId, itemLocalId)
                dao.removeListItem(localListId, swapItemId)
                dao.setListItemPosition(
                    localListId,
                    itemLocalId,
                    orderingUpdateRequest.ordinal.toLong(),
                )
                dao.setListItemPosition(
                    localListId,
                    swapItemId,
                    (orderingUpdateRequest.ordinal - moveAmount).toLong(),
                )
            } else {
                // The order is rebuilt from the offers. sortedBy is stable, so the last sort is
                // the primary one: uncompleted before completed, and within each group undeleted
                // before deleted, with ties keeping query order.
                val itemIds = queryItems(userId, chainId).executeAsList()
                    .sortedBy { it.deletedAt != null }
                    .sortedBy { it.completedAt != null }
                    .map { resolveItemId(localListId, it.id, it.type!!) }
                    .toMutableList().apply {
                        // Example: [a, b, c, d] with a moved to 2 gives [b, c, a, d]; add throws
                        // when the ordinal exceeds the remaining size.
                        remove(itemLocalId)
                        add(orderingUpdateRequest.ordinal, itemLocalId)
                    }

                rewriteOrdering(itemIds, localListId)
            }
        }

    }

    /**
     * The catch only covers building the flow; errors raised while it is collected reach the
     * collector instead.
     */
    override fun observeItems(userId: String, chainId: String): Flow<List<Offer>> =
        try {
            queryItems(userId, chainId)
                .asFlow()
                .mapToList()
        } catch (e: Exception) {
            emptyFlow()
        }


    /**
     * A read-only view of updates; with no replay, a subscriber sees only events emitted after it
     * subscribes.
     */
    override fun observeLists(): SharedFlow<ItemUpdate> = updates.asSharedFlow()
}
