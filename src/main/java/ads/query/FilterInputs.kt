/*
 * Wraps a raw string in the ValueHolder subtype for its role, so buildProductsFilter can keep
 * keyword, mix-and-match, category and product-id values apart.
 */
package ads.query

import model2.ValueHolder

fun ValueHolder.ValueHolderRegistry.keywordFilter(keyword: String): ValueHolder =
    KeywordStringFilterInputValue(keyword)

fun ValueHolder.ValueHolderRegistry.mixAndMatchFilter(mixAndMatchId: String): ValueHolder =
    MixAndMatchStringFilerInputValue(mixAndMatchId)

fun ValueHolder.ValueHolderRegistry.taxonomyNodeFilter(taxnomyNodeId: String): ValueHolder =
    ProductCategoryStringFilterInputValue(taxnomyNodeId)

fun ValueHolder.ValueHolderRegistry.pluFilter(plu: String): ValueHolder =
    ProductIdStringFilterInputValue(plu)
