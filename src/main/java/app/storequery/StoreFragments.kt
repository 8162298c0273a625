/*
 * Builds the three named GraphQL fragments that describe a store, which nest through fragment
 * spreads. StoreEntryFragment selects a StoreEntry and, under departmentDetails and
 * primaryDetails, spreads StoreDetailsFragment, whose hours field in turn spreads
 * StoreHoursDailyFragment. Spreads refer to fragments only by name string, so each name passed to
 * FragmentSpread.ofName must match the name given to Fragment.build here exactly. allFragments
 * gathers all three, so a query that uses the entry fragment can carry every definition it depends
 * on.
 */
package app.storequery

import app.graphql.model.Field
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlType
import app.graphql.model.InlineFragment

/**
 * Returns every fragment in this file. Leaving one out would leave the spreads that point at it
 * unresolved in any document that uses StoreEntryFragment, because the entry fragment depends on
 * the details fragment and the details fragment depends on the daily hours fragment.
 */
fun Fragment.FragmentBuilder.allFragments(): List<Fragment> = listOf(
    storeDetailsFragment(),
    storeHoursDailyFragment(),
    storeEntryFragment(),
)

fun Fragment.FragmentBuilder.storeEntryFragment(): Fragment {
    // Field here is the companion object Field.Factory, so f gives short access both to its
    // builders and to the Field.Factory extensions in this package.
    val f = Field
    // The inline fragment at the end selects isHybrid only when the runtime type of the entry is
    // FDStoreEntry; for other StoreEntry types that key does not appear in the response.
    return Fragment.build(
        name = "StoreEntryFragment",
        typeCondition = GraphqlType.named("StoreEntry"),
        selections = listOf(f.typename(),
                            f.simple("accessibility"),
                            f.simple("address1"),
                            f.simple("address2"),
                            f.simple("amenities"),
                            f.simple("chainId"),
                            f.simple("city"),
                            f.simple("country"),
                            f.storeDetailsField("departmentDetails"),
                            f.simple("isOpenNow"),
                            f.simple("language"),
                            f.simple("latitude"),
                            f.simple("longitude"),
                            f.simple("number"),
                            f.simple("payments"),
                            f.simple("postalCode"),
                            f.storeDetailsField("primaryDetails"),
                            f.simple("shoppingModes"),
                            f.simple("state"),
                            f.simple("storeId"),
                            f.simple("swiftlyServices"),
                            f.simple("timeZone"),
                            InlineFragment.of(
                                typeCondition = GraphqlType.named("FDStoreEntry"),
                                selectionSet = listOf(f.simple("isHybrid")),
                            ),
                           ),
    )
}


/**
 * The contents of hours come entirely from StoreHoursDailyFragment. nextStatus and status each
 * select asOfDate and status, and websites and phoneNumbers share the description/value shape
 * built by descriptionValueField.
 */
fun Fragment.FragmentBuilder.storeDetailsFragment(): Fragment {
    val f = Field
    return Fragment.build(
        name = "StoreDetailsFragment",
        typeCondition = GraphqlType.named("StoreDetails"),
        selections = listOf(f.typename(),
                            f.simple("description"),
                            f.build(
                                name = "hours",
                                selections = listOf(FragmentSpread.ofName("StoreHoursDailyFragment")),
                            ),
                            f.images(),
                            f.simple("name"),
                            f.build(
                                name = "nextStatus",
                                selections = listOf(
                                    f.simple("asOfDate"),
                                    f.simple("status"),
                                ),
                            ),
                            f.build(
                                name = "contactNumbers",
                                selections = listOf(
                                    f.simple("displayName"),
                                    f.simple("imageId"),
                                    f.simple("intention"),
                                    f.simple("value"),
                                ),
                            ),
                            f.build(
                                name = "status",
                                selections = listOf(
                                    f.simple("asOfDate"),
                                    f.simple("status"),
                                ),
                            ),
                            f.descriptionValueField("websites"),
                            f.descriptionValueField("phoneNumbers"),
        ),
    )
}

/**
 * Wraps a field of the given name around a spread of StoreDetailsFragment, so departmentDetails
 * and primaryDetails return the same shape. The string must stay in step with the name set in
 * storeDetailsFragment.
 */
fun Field.Factory.storeDetailsField(name: String) = build(
    name = name,
    selections = listOf(FragmentSpread.ofName("StoreDetailsFragment")),
)

/**
 * Unlike the other two fragments, this one selects no typename field; each entry gives a day and a
 * nested hours object with open and close.
 */
fun Fragment.FragmentBuilder.storeHoursDailyFragment(): Fragment {
    val f = Field
    return Fragment.build(
        name = "StoreHoursDailyFragment",
        typeCondition = GraphqlType.named("StoreHoursDaily"),
        selections = listOf(
            f.simple("day"),
            f.build(
                name = "hours",
                selections = listOf(
                    f.simple("close"),
                    f.simple("open"),
                ),
            ),
        ),
    )
}

/**
 * Used for websites and phoneNumbers in StoreDetailsFragment; each of those fields selects only
 * description and value.
 */
fun Field.Factory.descriptionValueField(name: String) = build(
    name = name,
    selections = listOf(
        simple("description"),
        simple("value"),
    ),
)
