/*
 * Builds the top-level selection fields for store and chain queries, turning caller values into
 * GraphQL arguments and attaching a fixed selection set. Store lookups end in a spread of
 * StoreEntryFragment, while chain returns its configuration inline. stores carries only chainId
 * and hands the location, radius and paging values down to its nested nearby field. Every
 * top-level builder accepts optional directives and an alias, and both stay null when called from
 * the query builders.
 */
package app.storequery

import app.graphql.model.GraphqlDirective
import app.graphql.model.Field
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument

/**
 * chainId is sent as a quoted string argument, and the selection is always the full configuration
 * block.
 */
fun Field.Factory.chain(

    chainId: String,
    directives: List<GraphqlDirective>? = null,
    alias: String? = null,
) = build(
    alias = alias,
    name = "chain",
    arguments = listOf(
        GraphqlArgument.quotedStringArgument(
            "chainId",
            chainId,
        ),
    ),
    selections = listOf(configuration()),
    directives = directives,
)
/**
 * amenities, accessibility and swiftlyServices each select the same four fields: id,
 * displayString, accessibilityString and imageIdentifier.
 */
fun Field.Factory.configuration() = build(
    name = "configuration",
    selections = listOf(
        build(
            name = "amenities",
            selections = listOf(
                simple("id"),
                simple("displayString"),
                simple("accessibilityString"),
                simple("imageIdentifier"),
            ),
        ),
        build(
            name = "accessibility",
            selections = listOf(
                simple("id"),
                simple("displayString"),
                simple("accessibilityString"),
                simple("imageIdentifier"),
            ),
        ),
        simple("defaultTimeZone"),
        simple("shopperAppAndroidMinimumVersion"),
        simple("shopperAppAndroidRecommendedVersion"),
        build(
            name = "swiftlyServices",
            selections = listOf(
                simple("id"),
                simple("displayString"),
                simple("accessibilityString"),
                simple("imageIdentifier"),
            ),
        ),
        simple("version"),
    ),
)
/**
 * Splits its inputs across two levels: chainId becomes the argument of stores, and the other eight
 * values become arguments of the nested nearby field. For example, nearbyStores("c", 40.0, -74.0,
 * 10, null, null, 25, 1, 0) yields stores with chainId "c", whose nearby field gets
 * searchRadiusInMiles 25, inStoreRadiusInMiles 1, skip 0 and limit 10.
 */
fun Field.Factory.stores(

    chainId: String,

    searchLatitude: Double,

    searchLongitude: Double,

    limit: Int,

    currentLocationLatitude: Double?,

    currentLocationLongitude: Double?,

    searchRadiusInMiles: Int,

    inStoreRadiusInMiles: Int,

    skip: Int,
    directives: List<GraphqlDirective>? = null,
    alias: String? = null,
) = build(
    alias = alias,
    name = "stores",
    arguments = listOf(
        GraphqlArgument.quotedStringArgument(
            "chainId",
            chainId,
        ),
    ),
    selections = listOf(
        nearby(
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
    directives = directives,
)
/**
 * The arguments are listed in a different order from the parameters, but GraphQL matches arguments
 * by name, so the list order does not change their meaning. Both current-location values are
 * nullable and are handed to doubleArgument as they come. Each result row selects the two
 * distances, distanceUnit, isInStore and the store through StoreEntryFragment.
 */
fun Field.Factory.nearby(

    searchLatitude: Double,

    searchLongitude: Double,

    limit: Int,

    currentLocationLatitude: Double?,

    currentLocationLongitude: Double?,

    searchRadiusInMiles: Int,

    inStoreRadiusInMiles: Int,

    skip: Int,
    directives: List<GraphqlDirective>? = null,
    alias: String? = null,
) = build(
    alias = alias,
    name = "nearby",
    arguments = listOf(
        GraphqlArgument.intArgument(
            "inStoreRadiusInMiles",
            inStoreRadiusInMiles,
        ),
        GraphqlArgument.doubleArgument(
            "searchLatitude",
            searchLatitude,
        ),
        GraphqlArgument.doubleArgument(
            "searchLongitude",
            searchLongitude,
        ),
        GraphqlArgument.doubleArgument(
            "currentLocationLatitude",
            currentLocationLatitude,
        ),
        GraphqlArgument.doubleArgument(
            "currentLocationLongitude",
            currentLocationLongitude,
        ),
        GraphqlArgument.intArgument(
            "searchRadiusInMiles",
            searchRadiusInMiles,
        ),
        GraphqlArgument.intArgument(
            "skip",
            skip,
        ),
        GraphqlArgument.intArgument(
            "limit",
            limit,
        ),
    ),
    selections = listOf(
        simple("currentLocationDistance"),
        simple("distanceUnit"),
        simple("isInStore"),
        simple("searchDistance"),
        build(
            name = "store",
            selections = listOf(FragmentSpread.ofName("StoreEntryFragment")),
        ),
    ),
    directives = directives,
)
/**
 * Both identifiers are sent as quoted strings, unlike storeByNumber, which sends an Int. Both
 * fields return the StoreEntryFragment shape.
 */
fun Field.Factory.store(

    chainId: String,

    storeId: String,
    directives: List<GraphqlDirective>? = null,
    alias: String? = null,
) = build(
    alias = alias,
    name = "store",
    arguments = listOf(
        GraphqlArgument.quotedStringArgument(
            "chainId",
            chainId,
        ),
        GraphqlArgument.quotedStringArgument(
            "storeId",
            storeId,
        ),
    ),
    selections = listOf(FragmentSpread.ofName("StoreEntryFragment")),
    directives = directives,
)
fun Field.Factory.storeByNumber(

    storeNumber: Int,
    directives: List<GraphqlDirective>? = null,
    alias: String? = null,
) = build(
    alias = alias,
    name = "storeByNumber",
    arguments = listOf(GraphqlArgument.intArgument("storeNumber", storeNumber)),
    selections = listOf(FragmentSpread.ofName("StoreEntryFragment")),
    directives = directives,
)
/**
 * Used only by StoreDetailsFragment in this package.
 */
fun Field.Factory.images() = build(
    name = "images",
    selections = listOf(
        simple("imageId"),
        simple("purpose"),
        simple("storeId"),
        simple("url"),
    ),
)
