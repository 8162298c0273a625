/*
 * Derives sync type ids as offsets from syncTypeScanProduct and defines a sponsored landing extra
 * key.
 */
package app.sponsored

import app.data.SyncEvent
import app.products2.syncTypeScanProduct

val SyncEvent.Companion.EXTRA_SPONSORED_LANDING_ID: String
        get() = "com.caltano.bridge.talrotor.data.EXTRA_SPONSORED_LANDING_ID"

/**
 * Equals syncTypeScanProduct + 2. For example, 10 gives 12.
 */
val SyncEvent.Companion.SYNC_TYPE_SPONSORED_LANDING: Int
        get() = SyncEvent.
        TYPE_SEARCH_OFFERS_AND_PRODUCTS + 1

val SyncEvent.Companion.TYPE_PRODUCT_WITH_OFFERS: Int
        get() = SyncEvent.
        syncTypeScanProduct + 1000

val SyncEvent.Companion.TYPE_SEARCH_OFFERS_AND_PRODUCTS: Int
        get() = SyncEvent.syncTypeScanProduct + 1
