/*
 * Builds selection trees for three things: a page of offers, a product node with that page, and
 * the pelbeVexPage root with its items and ad list. The field and fragment names used here must
 * match fragments defined in the enclosing query.
 */
package pelbevex

import ads.fragment.adListFragmentName
import ads.fragment.adNetworkArgument
import ads.fragment.heroBottomPlacementIdArgument
import ads.fragment.heroBottomPositionArgument
import ads.query.productNode
import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.FragmentSpread
import app.graphql.model.GraphqlArgument

/**
 * The outer offers field takes the paging arguments and returns count plus a nested offers list
 * spread with offerFragment; by default it returns the first 10 offers.
 */
internal fun Field2.Factory.offersSelection(
    offset: Int = 0,
    limit: Int = 10
) = Field.build(
    arguments = listOf(
        GraphqlArgument.intArgument("offset", offset),
        GraphqlArgument.intArgument("limit", limit)
    ),
    name = "offers",
    selections = listOf(
        Field.field("count"),
        Field.build(
            name = "offers",
            selections = listOf(FragmentSpread.ofName("offerFragment"))
        )
    )
)

/**
 * A null store number gives a null store id, and every product gets the default first page of
 * offers.
 */
internal fun Field2.Factory.productField(
    alias: String,
    productId: String,
    storeNumber: Int?
) = productNode(
    alias = alias,
    nodeId = productId,
    storeId = storeNumber?.toString(),
    selections = listOf(offersSelection())
)

/**
 * Its slpId argument reads $slpId and its items spread slpItemListFragment, so the enclosing query
 * must declare that variable and define that fragment.
 */
internal fun Field2.Factory.pelbeVexPageField() =
    Field.build(
        name = "pelbeVexPage",
        arguments = listOf(
            GraphqlArgument.withVariable(),
            GraphqlArgument.adNetworkArgument(),
            GraphqlArgument.heroBottomPlacementIdArgument(),
            GraphqlArgument.heroBottomPositionArgument()
        ),
        selections = listOf(
            Field.build(
                name = "items",
                selections = listOf(
                    FragmentSpread.ofName(Fragment.SLP_ITEM_LIST)
                )
            ),
            Field.build(
                name = "adList",
                selections = listOf(
                    FragmentSpread.ofName(Fragment.adListFragmentName())
                )
            )
        )
    )
