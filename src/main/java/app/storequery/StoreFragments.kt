package app.storequery

import graphql.Field
import graphql.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlType
import app.graphql.model.InlineFragment

/**
 * Spreads resolve by name, so a document using StoreEntryFragment also needs the other two: it
 * spreads StoreDetailsFragment, which spreads StoreHoursDailyFragment.
 */
fun Fragment.FragmentBuilder.allFragments(): List<Fragment> = listOf(
    storeDetailsFragment(),
    storeHoursDailyFragment(),
    storeEntryFragment(),
)

fun Fragment.FragmentBuilder.storeEntryFragment(): Fragment {
    val f = Field
    // isHybrid is requested only when the returned object's concrete type is FDStoreEntry. This
    // name must match the string spread by nearby, store and storeByNumber.
    return fragment(
        name = "StoreEntryFragment",
        type = GraphqlType.gqlType("StoreEntry"),
        selections = listOf(f.typeNameField(),
                            f.scalarField("accessibility"),
                            f.scalarField("address1"),
                            f.scalarField("address2"),
                            f.scalarField("amenities"),
                            f.scalarField("chainId"),
                            f.scalarField("city"),
                            f.scalarField("country"),
                            f.storeDetailsField("departmentDetails"),
                            f.scalarField("isOpenNow"),
                            f.scalarField("language"),
                            f.scalarField("latitude"),
                            f.scalarField("longitude"),
                            f.scalarField("number"),
                            f.scalarField("payments"),
                            f.scalarField("postalCode"),
                            f.storeDetailsField("primaryDetails"),
                            f.scalarField("shoppingModes"),
                            f.scalarField("state"),
                            f.scalarField("storeId"),
                            f.scalarField("swiftlyServices"),
                            f.scalarField("timeZone"),
                            InlineFragment.inline(
                                type = GraphqlType.gqlType("FDStoreEntry"),
                                selections = listOf(f.scalarField("isHybrid")),
                            ),
                           ),
    )
}


fun Fragment.FragmentBuilder.storeDetailsFragment(): Fragment {
    val f = Field
    // The name must match the spread in storeDetailsField. status and nextStatus select the same
    // two fields.
    return fragment(
        name = "StoreDetailsFragment",
        type = GraphqlType.gqlType("StoreDetails"),
        selections = listOf(f.typeNameField(),
                            f.scalarField("description"),
                            f.field(
                                name = "hours",
                                selections = listOf(FragmentSpread.FACTORY.spread("StoreHoursDailyFragment")),
                            ),
                            f.images(),
                            f.scalarField("name"),
                            f.field(
                                name = "nextStatus",
                                selections = listOf(
                                    f.scalarField("asOfDate"),
                                    f.scalarField("status"),
                                ),
                            ),
                            f.field(
                                name = "contactNumbers",
                                selections = listOf(
                                    f.scalarField("displayName"),
                                    f.scalarField("imageId"),
                                    f.scalarField("intention"),
                                    f.scalarField("value"),
                                ),
                            ),
                            f.field(
                                name = "status",
                                selections = listOf(
                                    f.scalarField("asOfDate"),
                                    f.scalarField("status"),
                                ),
                            ),
                            f.descriptionValueField("websites"),
                            f.descriptionValueField("phoneNumbers"),
        ),
    )
}

/**
 * primaryDetails and departmentDetails both come from here, so a change here alters both
 * selections.
 */
fun Field.Factory.storeDetailsField(name: String) = field(
    name = name,
    selections = listOf(FragmentSpread.FACTORY.spread("StoreDetailsFragment")),
)

fun Fragment.FragmentBuilder.storeHoursDailyFragment(): Fragment {
    val f = Field
    // The hours field of StoreDetailsFragment spreads this by name, so a rename must be made there
    // too.
    return fragment(
        name = "StoreHoursDailyFragment",
        type = GraphqlType.gqlType("StoreHoursDaily"),
        selections = listOf(
            f.scalarField("day"),
            f.field(
                name = "hours",
                selections = listOf(
                    f.scalarField("close"),
                    f.scalarField("open"),
                ),
            ),
        ),
    )
}

/**
 * Shared by websites and phoneNumbers, so both always have the same two subfields.
 */
fun Field.Factory.descriptionValueField(name: String) = field(
    name = name,
    selections = listOf(
        scalarField("description"),
        scalarField("value"),
    ),
)
