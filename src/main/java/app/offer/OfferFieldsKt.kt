/*
 * Builds the GraphQL fields that offer queries select, as extensions on Field.Factory. Larger
 * fields are composed from smaller ones: shopperOffer nests actions and sortGroups nests
 * dimensions. List fields such as claimedOffers, redeemedOffers, rankedOffers and deals select
 * offers only through a spread of the offer fragment. Each spread name must match a fragment
 * defined in the same request, and OfferFragmentsKt supplies those definitions.
 */
package app.offer

import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument
import app.graphql.model.GraphqlDirective
import app.graphql.model.GraphqlType
import app.graphql.model.InlineFragment
import app.taxonomy.query.previewCategories

/**
 * The optional alias and directives pass straight to build. The only selection is the offer
 * fragment spread, so the shape of the result follows offerFragment.
 */
fun Field.Factory.claimedOffers(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null
) = build(
    alias = alias,
    directives = directives,
    name = "claimedOffers",
    selections = listOf(FragmentSpread.ofName(Fragment.offerFragmentName()))
)

/**
 * The literal spread name matches what offerFragmentName returns. This field is selected inside
 * couponCategoryPreviewFragment.
 */
fun Field.Factory.deals() = build(name = "deals", selections = listOf(FragmentSpread.ofName("offerFragment")))

/**
 * Delegates to previewCategories and adds an inline fragment on the coupon category preview type
 * that spreads couponCategoryPreviewFragment. That fragment selects deals, which in turn spreads
 * offerFragment. The positions vararg is forwarded with the spread operator, so passing no
 * positions forwards an empty array.
 */
fun Field.Factory.taxonomyNodeOffers(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null,
    taxonomyNodeId: String,
    storeId: String? = null,
    taxonomyId: String? = null,
    vararg positions: String
) = Field2.previewCategories(
    additionalSelections = listOf(
        InlineFragment.of(
            listOf(FragmentSpread.categoryPreviewFragmentSpread()),
            GraphqlType.findCouponCategoryPreview()
        )
    ),
    alias = alias,
    directives = directives,
    taxonomyNodeId = taxonomyNodeId,
    storeId = storeId,
    taxonomyId = taxonomyId,
    positions = *positions
)

/**
 * Besides typename() and the shared priority and type fields, only the expiring decorator type
 * gets an extra field, through its named spread.
 */
fun Field.Factory.decorators() = build(
    name = "decorators", selections = listOf(
        typename(),
        field("priority"),
        field("type"),
        FragmentSpread.ofName("expiringOfferDecoratorFragment")
    )
)

/**
 * The use argument is fixed to Detail and is built with unquotedStringArgument rather than
 * quotedStringArgument. The nested urls field selects url and density.
 */
fun Field.Factory.images() = build(
    name = "images",
    arguments = listOf(GraphqlArgument.unquotedStringArgument("use", "Detail")),
    selections = listOf(
        field("altText"),
        field("default"),
        build(name = "urls", selections = listOf(field("url"), field("density"))),
        field("use")
    )
)

/**
 * Each of the eight spreads has its own type condition, so only the spread matching the returned
 * parameters type contributes fields. typename() tells the client which type that was.
 */
fun Field.Factory.offerParameters() = build(
    name = "offerParameters",
    selections = listOf(
        typename(),
        FragmentSpread.ofName("boGoParametersFragment"),
        FragmentSpread.ofName("centsOffParametersFragment"),
        FragmentSpread.ofName("compoundCentsOffParametersFragment"),
        FragmentSpread.ofName("compoundFixedPriceParametersFragment"),
        FragmentSpread.ofName("fixedPriceParametersFragment"),
        FragmentSpread.ofName("freeOfferParametersFragment"),
        FragmentSpread.ofName("orderTotalParametersFragment"),
        FragmentSpread.ofName("percentOffParametersFragment")
    )
)

fun Field.Factory.dimensions() = build(
    name = "dimensions",
    selections = listOf(
        field("dimensionId"),
        field("rank")
    )
)

fun Field.Factory.sortGroups() = build(
    name = "sortGroups",
    selections = listOf(
        field("groupId"),
        dimensions()
    )
)

/**
 * Arguments are added only for non-null inputs, always in the order categoryId, siteId, offerIds.
 * If all three are null, the field has no arguments. An empty offerIds list is not null, so it
 * still adds the argument.
 */
fun Field.Factory.rankedOffers(
    categoryId: String? = null,
    offerIds: List<String>? = null,
    siteId: String? = null,
    directives: List<GraphqlDirective>? = null
) = build(
    name = "rankedOffers",
    arguments = listOfNotNull(
        categoryId?.let { GraphqlArgument.quotedStringArgument("categoryId", it) },
        siteId?.let { GraphqlArgument.quotedStringArgument("siteId", it) },
        offerIds?.let { GraphqlArgument.quotedListArgument("offerIds", *it.toTypedArray()) }
    ),
    directives = directives,
    selections = listOf(FragmentSpread.offerFragmentSpread())
)

fun Field.Factory.redeemedOffers(
    alias: String? = null,
    directives: List<GraphqlDirective>? = null
) = build(
    name = "redeemedOffers",
    alias = alias,
    directives = directives,
    selections = listOf(FragmentSpread.offerFragmentSpread())
)

fun Field.Factory.shopperOffer() = build(
    name = "shopperOffer",
    selections = listOf(
        field("claimed"),
        field("loyaltyReward"),
        field("redeemed"),
        field("source"),
        field("sourceId"),
        actions()
    )
)

fun Field.Factory.actions() = build(
    name = "actions",
    selections = listOf(
        field("action"),
        field("date"),
        field("source"),
        field("sourceId")
    )
)
