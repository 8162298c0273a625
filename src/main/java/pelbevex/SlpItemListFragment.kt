/*
 * Builds the fragment on SLPItemDTO that pelbeVexPageField spreads for page items. It picks fields
 * for each concrete item type through inline fragments on the type names from
 * GraphqlType.TypeFactory.
 */
package pelbevex

import app.graphql.model.Field
import app.graphql.model.Field2
import app.graphql.model.Fragment
import app.graphql.model.GraphqlType
import app.graphql.model.InlineFragment

/**
 * pelbeVexPageField spreads this name, so it must equal the name of the built fragment.
 */
val Fragment.FragmentBuilder.SLP_ITEM_LIST: String
    get() = "slpItemListFragment"

/**
 * Every item gets Field2.typename(). Title items add title, and ad items add only adRef. Product
 * list and grid items add title and products, and offer list and grid items add title and offers.
 * So an OfferGridSLPItemDTO item returns that selection plus title and offers.
 */
internal fun Fragment.FragmentBuilder.buildSlpItemList(): Fragment = build(
    name = SLP_ITEM_LIST,
    typeCondition = GraphqlType.named("SLPItemDTO"),
    selections = listOf(
        Field2.typename(),
        InlineFragment.of(
            typeCondition = GraphqlType.titleSlpItemType(),
            selectionSet = listOf(
                Field.field("title")
            )
        ),
        InlineFragment.of(
            typeCondition = GraphqlType.adSlpItemType(),
            selectionSet = listOf(
                Field.field("adRef")
            )
        ),
        InlineFragment.of(
            typeCondition = GraphqlType.productListSlpItemType(),
            selectionSet = listOf(
                Field.field("title"),
                Field.field("products")
            )
        ),
        InlineFragment.of(
            typeCondition = GraphqlType.productGridSlpItemType(),
            selectionSet = listOf(
                Field.field("title"),
                Field.field("products")
            )
        ),
        InlineFragment.of(
            typeCondition = GraphqlType.offerListSlpItemType(),
            selectionSet = listOf(
                Field.field("title"),
                Field.field("offers")
            )
        ),
        InlineFragment.of(
            typeCondition = GraphqlType.offerGridSlpItemType(),
            selectionSet = listOf(
                Field.field("title"),
                Field.field("offers")
            )
        )
    )
)
