/*
 * Builds a StoreHeaderState from product match criteria plus offer ids, and wraps it as a
 * ProductsMatchProvider whose argument is produced by couponsMatch.
 */
package pelbevex

import ads.query.ProductsMatchProvider
import ads.query.buildProductsFilter
import app.graphql.model.GraphqlArgument
import model2.AdSlot
import model2.RuleSet
import model2.ValueHolder
import store.header.StoreHeaderState

internal fun RuleSet.RuleSetHelper.productsMatch(
    fieldFacet: List<AdSlot>? = null,
    keyword: String? = null,
    mixAndMatchId: String? = null,
    taxonomyNodeIds: List<String>? = null,
    offerIds: List<String>? = null,
    productIds: List<String>? = null
): StoreHeaderState {
    // Offer ids are not passed here; they reach the result only as sections below.
    val match = buildProductsFilter(keyword, mixAndMatchId, taxonomyNodeIds, productIds, fieldFacet)

    return object : StoreHeaderState {
        override val taxonomyNodeIds = match.taxonomyNodeIds
        override val fieldFilters = match.fieldFilters
        override val keyword = match.keyword
        // Null offerIds gives null sections, which couponsMatch skips; otherwise each id becomes
        // one coupon entry.
        override val sections: List<ValueHolder>? = offerIds?.map {
            ValueHolder.offerIdFilter(it)
        }
        override val productIds = match.productIds
        override val mixAndMatch = match.mixAndMatch
    }
}

internal fun StoreHeaderState.wrapMatch(): ProductsMatchProvider =
    WrappedTalroTorMatchInput(this)

@JvmInline
private value class WrappedTalroTorMatchInput(
    val backing: StoreHeaderState
) :
    ProductsMatchProvider {

    // Each call serializes the backing state again.
    override fun toArgument(): GraphqlArgument = GraphqlArgument.couponsMatch(backing)
}
