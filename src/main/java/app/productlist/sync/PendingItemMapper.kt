/*
 * Builds updated copies of list entries from a sync result. Only product-type entries that have an
 * entry in the result's update map get new summaries; every other entry maps to null. A failed
 * update marks the summaries with the error state, and a full update applies the loaded state with
 * the fetched data.
 */
package app.productlist.sync

import itemtypes.getListItemType
import listitems.ListItem
import listitems.ListItemsState
import listitems.ProductSync.FailedProductListItemUpdate
import listitems.ProductSync.FullProductListItemUpdate
import listitems.ProductSync.SyncResult
import listitems.extractListItem
import listitems.extractTagCounts
import listitems.DATA_STATE_ERROR
import listitems.DATA_STATE_LOADED
import offers.model.Offer
import offers.model.Offer.Companion as ListItemTypes

/**
 * Rebuilds the summaries of product items that have an update in [states]; yields null for any other item.
 */
internal class PendingItemMapper(
  private val states: SyncResult,
  private val itemUpdater: ProductListSyncer,
  private val forceSync: Boolean
) : (Offer) -> Offer? {

  override fun invoke(currentLIstItem: Offer): Offer? {

    return if (currentLIstItem.type == ListItemTypes.getListItemType()) {
      val productId = currentLIstItem.id
      val listItemUpdate = states.updateMap[productId]
      if(listItemUpdate != null) {
        when(listItemUpdate) {
          is FailedProductListItemUpdate -> {
            // The item summary is rebuilt as an error only when the price was still waiting for
            // sync before the failed attempt. Otherwise, or when no summary can be extracted from
            // the current entry, null goes to withSummaries.
            val summaryListItem = if(listItemUpdate.pendingStateBeforeSync.priceNeedsSync) {
              currentLIstItem.extractListItem(itemUpdater.base64).run {
                if(this != null) {
                  ListItem.Factory.create(ListItemTypes.DATA_STATE_ERROR, forceSync, productSummary)
                } else null
              }
            } else null
            // Tag counts always get the error state. Decoded counts are kept, and if decoding
            // yields null the state is built from the data state alone.
            val summaryTagCounts = currentLIstItem.extractTagCounts(itemUpdater.base64).run {
              if(this != null) {
                ListItemsState.create(ListItemTypes.DATA_STATE_ERROR, tag1Items, tag2Items)
              } else ListItemsState.fromDataState(ListItemTypes.DATA_STATE_ERROR)
            }

            itemUpdater.withSummaries(currentLIstItem, summaryListItem, summaryTagCounts)
          }
          is FullProductListItemUpdate -> {
            // Summary and tag counts come from the update itself rather than from the current
            // entry.
            itemUpdater.withSummaries(currentLIstItem,
                ListItem.Factory.create(ListItemTypes.DATA_STATE_LOADED, forceSync, listItemUpdate.productSummary),
                ListItemsState.create(ListItemTypes.DATA_STATE_LOADED,
                    listItemUpdate.listItemTagCounts.tag1Items,
                    listItemUpdate.listItemTagCounts.tag2Items)
            )
          }
        }
      } else null
    } else null
  }
}
