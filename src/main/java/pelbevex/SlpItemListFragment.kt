package pelbevex

import app.graphql.model.Field2
import app.graphql.model.Fragment2
import app.graphql.model.GraphqlType
import app.graphql.model.InlineFragment

/**
 * pelbeVexPageField spreads this name, so it must equal the name of the built fragment.
 */
val Fragment2.Companion.SLP_ITEM_LIST: String
    get() = "slpItemListFragment"

/**
 * Each SLP item type gets its own inline fragment. A new item type needs its name in SlpItemTypes
 * and a branch here, or its fields are never selected. The typename field tells the client which
 * branch applied.
 */
internal fun Fragment2.Companion.buildSlpItemList(): Fragment2 = build(
    name = SLP_ITEM_LIST,
    onType = GraphqlType.named("SLPItemDTO"),
    selections = listOf(
        Field2.typename(),
        InlineFragment.inlineFragment(
            on = GraphqlType.titleSlpItemType(),
            selections = listOf(
                Field2.field("title")
            )
        ),
        InlineFragment.inlineFragment(
            on = GraphqlType.adSlpItemType(),
            selections = listOf(
                Field2.field("adRef")
            )
        ),
        InlineFragment.inlineFragment(
            on = GraphqlType.productListSlpItemType(),
            selections = listOf(
                Field2.field("title"),
                Field2.field("products")
            )
        ),
        InlineFragment.inlineFragment(
            on = GraphqlType.productGridSlpItemType(),
            selections = listOf(
                Field2.field("title"),
                Field2.field("products")
            )
        ),
        InlineFragment.inlineFragment(
            on = GraphqlType.offerListSlpItemType(),
            selections = listOf(
                Field2.field("title"),
                Field2.field("offers")
            )
        ),
        InlineFragment.inlineFragment(
            on = GraphqlType.offerGridSlpItemType(),
            selections = listOf(
                Field2.field("title"),
                Field2.field("offers")
            )
        )
    )
)
