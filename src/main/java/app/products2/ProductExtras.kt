/*
 * Defines the string keys for products sync extras as extensions on SyncEvent's companion,
 * together with the integer sync-type codes for product syncs and a reader for the product-id
 * extra. Every key getter returns a constant sharing one prefix. The sync types are chained off
 * syncTypeProduct, so changing its base value shifts all four codes together.
 */
package app.products2

import app.data.SyncEvent
import app.data.getStringOrDefault

public val SyncEvent.Companion.extraEnableTaxonomyCache: String
    get() = "com.caltano.feature.products.data.EXTRA_ENABLE_TAXONOMY_CACHE"

public val SyncEvent.Companion.extraMixAndMatchId: String
    get() = "com.caltano.feature.products.data.EXTRA_MIX_AND_MATCH_ID"

public val SyncEvent.Companion.extraProductBarcode: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_BARCODE"

public val SyncEvent.Companion.extraProductId: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_ID"

public val SyncEvent.Companion.extraProductLimit: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_LIMIT"

public val SyncEvent.Companion.extraProductOffset: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_OFFSET"

public val SyncEvent.Companion.extraProductReady: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_PRODUCT_READY"

public val SyncEvent.Companion.extraProductSearchQuery: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_SEARCH_QUERY"

public val SyncEvent.Companion.extraProductSort: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_SORT"

public val SyncEvent.Companion.extraStoreNumber: String
    get() = "com.caltano.feature.products.data.EXTRA_STORE_NUMBER"

public val SyncEvent.Companion.extraTaxonomyId: String
    get() = "com.caltano.feature.products.data.EXTRA_TAXONOMY_ID"

public val SyncEvent.Companion.extraTaxonomyNodeId: String
    get() = "com.caltano.feature.products.data.EXTRA_TAXONOMY_NODE_ID"

/**
 * Evaluates to 81001. Each access walks the chain again, and the chain ends at syncTypeProduct, so
 * it has no cycle.
 */
public val SyncEvent.Companion.syncTypeMerchandizedProductCategory: Int
    get() = syncTypeProduct + 1

/**
 * Base of the chain: merchandized category, search and scan follow at 81001, 81002 and 81003.
 */
public val SyncEvent.Companion.syncTypeProduct: Int
    get() = 81000

public val SyncEvent.Companion.syncTypeScanProduct: Int
    get() = syncTypeSearchProducts + 1

/**
 * Evaluates to 81002, which puts syncTypeScanProduct, declared above, at 81003.
 */
public val SyncEvent.Companion.syncTypeSearchProducts: Int
    get() = syncTypeMerchandizedProductCategory + 1

/**
 * Reads the extra through getStringOrDefault with the shared product-id key, so the writer and
 * reader of this extra agree on its name.
 */
public fun SyncEvent.getExtraProductId(defaultValue: String): String =
    getStringOrDefault(SyncEvent.extraProductId, defaultValue)
