/*
 * Registers four named operations on an AdRequestConfig.Builder, each with exactly one top-level
 * field built in StoreSelections from the caller's arguments. StoreDetails, StoreByNumber and
 * NearbyStores reach stores through a spread of StoreEntryFragment, so their documents need the
 * definitions from allFragments; ChainConfig uses no fragment.
 */
package app.storequery

import app.graphql.model.AdRequestConfig
import app.graphql.model.Field

fun AdRequestConfig.Builder.storeDetails(

    chainId: String,

    storeId: String,
) = addRequest(
    operationName = "StoreDetails",
    selectionSet = listOf(
        Field.store(
            chainId,

            storeId,
        ),
    ),
)
fun AdRequestConfig.Builder.storeByNumber(

    storeNumber: Int,
) = addRequest(
    operationName = "StoreByNumber",
    selectionSet = listOf(
        Field.storeByNumber(
            storeNumber,
        ),
    ),
)
/**
 * Arguments go on to Field.stores by position, not by name, so the two parameter lists must keep
 * the same order. Several of the parameters are Doubles or Ints, so swapping two of them would
 * still compile.
 */
fun AdRequestConfig.Builder.nearbyStores(

    chainId: String,

    searchLatitude: Double,

    searchLongitude: Double,

    limit: Int,

    currentLocationLatitude: Double?,

    currentLocationLongitude: Double?,

    searchRadiusInMiles: Int,

    inStoreRadiusInMiles: Int,

    skip: Int,
) = addRequest(
    operationName = "NearbyStores",
    selectionSet = listOf(
        Field.stores(
            chainId,

            searchLatitude,

            searchLongitude,

            limit,

            currentLocationLatitude,

            currentLocationLongitude,

            searchRadiusInMiles,

            inStoreRadiusInMiles,

            skip,
        ),
    ),
)
fun AdRequestConfig.Builder.chainConfig(

    chainId: String,
) = addRequest(
    operationName = "ChainConfig",
    selectionSet = listOf(
        Field.chain(
            chainId,
        ),
    ),
)
