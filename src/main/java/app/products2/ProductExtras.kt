package app.products2

import app.data.SyncEvent
import app.data.getStringOrDefault

/**
 * Writers and readers of SyncEvent extras must use these exact strings, so changing one separates
 * them.
 */
public val SyncEvent.Factory.extraEnableTaxonomyCache: String
    get() = "com.caltano.feature.products.data.EXTRA_ENABLE_TAXONOMY_CACHE"

public val SyncEvent.Factory.extraMixAndMatchId: String
    get() = "com.caltano.feature.products.data.EXTRA_MIX_AND_MATCH_ID"

public val SyncEvent.Factory.extraProductBarcode: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_BARCODE"

public val SyncEvent.Factory.extraProductId: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_ID"

public val SyncEvent.Factory.extraProductLimit: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_LIMIT"

public val SyncEvent.Factory.extraProductOffset: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_OFFSET"

public val SyncEvent.Factory.extraProductReady: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_PRODUCT_READY"

public val SyncEvent.Factory.extraProductSearchQuery: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_SEARCH_QUERY"

public val SyncEvent.Factory.extraProductSort: String
    get() = "com.caltano.feature.products.data.EXTRA_PRODUCT_SORT"

public val SyncEvent.Factory.extraStoreNumber: String
    get() = "com.caltano.feature.products.data.EXTRA_STORE_NUMBER"

public val SyncEvent.Factory.extraTaxonomyId: String
    get() = "com.caltano.feature.products.data.EXTRA_TAXONOMY_ID"

public val SyncEvent.Factory.extraTaxonomyNodeId: String
    get() = "com.caltano.feature.products.data.EXTRA_TAXONOMY_NODE_ID"

/**
 * Values chain from syncTypeProduct: product 81000, merchandized category 81001, search 81002,
 * scan 81003.
 */
public val SyncEvent.Factory.syncTypeMerchandizedProductCategory: Int
    get() = syncTypeProduct + 1

/**
 * Base of the chain above, so changing it moves all four types.
 */
public val SyncEvent.Factory.syncTypeProduct: Int
    get() = 81000

/**
 * Reordering or inserting a link in this chain shifts every later type value.
 */
public val SyncEvent.Factory.syncTypeScanProduct: Int
    get() = syncTypeSearchProducts + 1

public val SyncEvent.Factory.syncTypeSearchProducts: Int
    get() = syncTypeMerchandizedProductCategory + 1

/**
 * Reads the string stored under the extraProductId key.
 */
public fun SyncEvent.getExtraProductId(defaultValue: String): String =
    getStringOrDefault(SyncEvent.extraProductId, defaultValue)
