/*
 * Builds executable GraphQL operation documents for store lookups as extensions on
 * OperationDocument.Factory. Each function builds an operation from AdRequestConfig and converts
 * it with toExecutableDocument. The first three attach Fragment.allFragments(), while the
 * chain-config builder attaches no fragment list.
 */
package app.store.query

import app.graphql.model.AdRequestConfig
import app.graphql.model.Fragment
import app.graphql.model.OperationDocument
import app.graphql.moshi2.toExecutableDocument
import app.storequery.allFragments
import app.storequery.chainConfig
import app.storequery.nearbyStores
import app.storequery.storeByNumber
import app.storequery.storeDetails

/**
 * Arguments are forwarded positionally, so their order must match nearbyStores; only the
 * current-location coordinates may be null.
 */
fun OperationDocument.Factory.searchStoresByChain(
    chainId: String,
    searchLatitude: Double,
    searchLongitude: Double,
    limit: Int,
    currentLocationLatitude: Double?,
    currentLocationLongitude: Double?,
    searchRadiusInMiles: Int,
    inStoreRadiusInMiles: Int,
    skip: Int
) = AdRequestConfig.nearbyStores(
    chainId,
    searchLatitude,
    searchLongitude,
    limit,
    currentLocationLatitude,
    currentLocationLongitude,
    searchRadiusInMiles,
    inStoreRadiusInMiles,
    skip
).toExecutableDocument(
    Fragment.allFragments()
)

fun OperationDocument.Factory.storeByNumber(storeNumber: Int) = AdRequestConfig.storeByNumber(
    storeNumber
).toExecutableDocument(
    Fragment.allFragments()
)

/**
 * The chain id goes first and the store id second, matching storeDetails' parameter order.
 */
fun OperationDocument.Factory.storeByChainAndId(chaindId: String, storeId: String) = AdRequestConfig.storeDetails(
    chaindId,
    storeId
).toExecutableDocument(
    Fragment.allFragments()
)

/**
 * Unlike the other builders, this one calls toExecutableDocument without a fragment list.
 */
fun OperationDocument.Factory.storesByChain(chainId: String) = AdRequestConfig.chainConfig(
    chainId
).toExecutableDocument()
