package app.storequery

import app.graphql.model.AdRequestConfig
import graphql.Field

/**
 * chainId and storeId are both String and passed by position, so their order must match
 * Field.store.
 */
fun AdRequestConfig.QueryBuilder.storeDetails(

    chainId: String,

    storeId: String,
) = query(
    name = "StoreDetails",
    selections = listOf(
        Field.store(
            chainId,

            storeId,
        ),
    ),
)
fun AdRequestConfig.QueryBuilder.storeByNumber(

    storeNumber: Int,
) = query(
    name = "StoreByNumber",
    selections = listOf(
        Field.storeByNumber(
            storeNumber,
        ),
    ),
)
/**
 * Arguments pass to Field.stores by position in the same order. The coordinates are all Double,
 * and limit, both radii and skip are all Int, so a swap still compiles. Keep both lists in step.
 */
fun AdRequestConfig.QueryBuilder.nearbyStores(

    chainId: String,

    searchLatitude: Double,

    searchLongitude: Double,

    limit: Int,

    currentLocationLatitude: Double?,

    currentLocationLongitude: Double?,

    searchRadiusInMiles: Int,

    inStoreRadiusInMiles: Int,

    skip: Int,
) = query(
    name = "NearbyStores",
    selections = listOf(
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
fun AdRequestConfig.QueryBuilder.chainConfig(

    chainId: String,
) = query(
    name = "ChainConfig",
    selections = listOf(
        Field.chain(
            chainId,
        ),
    ),
)
