package app.storequery

import graphql.Directive
import graphql.Field
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument

/**
 * Only the chain's configuration is selected. chainId goes out as a quoted string argument.
 */
fun Field.Factory.chain(

    chainId: String,
    directives: List<Directive>? = null,
    alias: String? = null,
) = field(
    alias,
    name = "chain",
    arguments = listOf(
        GraphqlArgument.FACTORY.quotedStringArgument(
            "chainId",
            chainId,
        ),
    ),
    selections = listOf(configuration()),
    directives = directives,
)
/**
 * amenities, accessibility and swiftlyServices each select the same four subfields.
 */
fun Field.Factory.configuration() = field(
    name = "configuration",
    selections = listOf(
        field(
            name = "amenities",
            selections = listOf(
                scalarField("id"),
                scalarField("displayString"),
                scalarField("accessibilityString"),
                scalarField("imageIdentifier"),
            ),
        ),
        field(
            name = "accessibility",
            selections = listOf(
                scalarField("id"),
                scalarField("displayString"),
                scalarField("accessibilityString"),
                scalarField("imageIdentifier"),
            ),
        ),
        scalarField("defaultTimeZone"),
        scalarField("shopperAppAndroidMinimumVersion"),
        scalarField("shopperAppAndroidRecommendedVersion"),
        field(
            name = "swiftlyServices",
            selections = listOf(
                scalarField("id"),
                scalarField("displayString"),
                scalarField("accessibilityString"),
                scalarField("imageIdentifier"),
            ),
        ),
        scalarField("version"),
    ),
)
/**
 * Only chainId is attached to stores. Every search parameter is forwarded by position to nearby,
 * so the Double and Int parameters must stay in the same order in both. alias and directives apply
 * only to this outer field.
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
    directives: List<Directive>? = null,
    alias: String? = null,
) = field(
    alias,
    name = "stores",
    arguments = listOf(
        GraphqlArgument.FACTORY.quotedStringArgument(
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
 * GraphQL arguments are unordered, so the order of this list does not change the request. Both
 * current-location coordinates are nullable and go to doubleArgument as given. Each result pairs
 * distance data with the store itself through StoreEntryFragment, which must be defined in the
 * same document.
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
    directives: List<Directive>? = null,
    alias: String? = null,
) = field(
    alias,
    name = "nearby",
    arguments = listOf(
        GraphqlArgument.FACTORY.intArgument(
            "inStoreRadiusInMiles",
            inStoreRadiusInMiles,
        ),
        GraphqlArgument.FACTORY.doubleArgument(
            "searchLatitude",
            searchLatitude,
        ),
        GraphqlArgument.FACTORY.doubleArgument(
            "searchLongitude",
            searchLongitude,
        ),
        GraphqlArgument.FACTORY.doubleArgument(
            "currentLocationLatitude",
            currentLocationLatitude,
        ),
        GraphqlArgument.FACTORY.doubleArgument(
            "currentLocationLongitude",
            currentLocationLongitude,
        ),
        GraphqlArgument.FACTORY.intArgument(
            "searchRadiusInMiles",
            searchRadiusInMiles,
        ),
        GraphqlArgument.FACTORY.intArgument(
            "skip",
            skip,
        ),
        GraphqlArgument.FACTORY.intArgument(
            "limit",
            limit,
        ),
    ),
    selections = listOf(
        scalarField("currentLocationDistance"),
        scalarField("distanceUnit"),
        scalarField("isInStore"),
        scalarField("searchDistance"),
        field(
            name = "store",
            selections = listOf(FragmentSpread.FACTORY.spread("StoreEntryFragment")),
        ),
    ),
    directives = directives,
)
/**
 * Both identifiers go out as quoted strings. storeByNumber is the lookup that takes an Int.
 */
fun Field.Factory.store(

    chainId: String,

    storeId: String,
    directives: List<Directive>? = null,
    alias: String? = null,
) = field(
    alias,
    name = "store",
    arguments = listOf(
        GraphqlArgument.FACTORY.quotedStringArgument(
            "chainId",
            chainId,
        ),
        GraphqlArgument.FACTORY.quotedStringArgument(
            "storeId",
            storeId,
        ),
    ),
    selections = listOf(FragmentSpread.FACTORY.fragmentSpread("StoreEntryFragment")),
    directives = directives,
)
/**
 * Returns the same StoreEntryFragment selection as store, with the key sent as an int argument.
 */
fun Field.Factory.storeByNumber(

    storeNumber: Int,
    directives: List<Directive>? = null,
    alias: String? = null,
) = field(
    alias,
    name = "storeByNumber",
    arguments = listOf(GraphqlArgument.FACTORY.intArgument("storeNumber", storeNumber)),
    selections = listOf(FragmentSpread.FACTORY.fragmentSpread("StoreEntryFragment")),
    directives = directives,
)
/**
 * Selected inside StoreDetailsFragment.
 */
fun Field.Factory.images() = field(
    name = "images",
    selections = listOf(
        scalarField("imageId"),
        scalarField("purpose"),
        scalarField("storeId"),
        scalarField("url"),
    ),
)
