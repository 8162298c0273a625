/*
 * Combines the ItemSummary and AdAggregate contracts, adding an ad id and its placement list.
 */
package app.catalog

import app.ads5.AdAggregate
import app.ads5.AdPlacement
import app.image2.ItemSummary

interface AdSlotConfig : ItemSummary, AdAggregate {
    fun getAdId(): String
    /**
     *  list of [AdPlacement]
     */
    fun getItems(): List<AdPlacement>
}
