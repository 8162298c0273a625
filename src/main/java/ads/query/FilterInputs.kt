package ads.query

import model2.ValueHolder

/**
 * Each helper only wraps the raw string in its own value class. No escaping happens until
 * serialization.
 */
fun ValueHolder.Companion.keywordFilter(keyword: String): ValueHolder =
    KeywordStringFilterInputValue(keyword)

fun ValueHolder.Companion.mixAndMatchFilter(mixAndMatchId: String): ValueHolder =
    MixAndMatchStringFilerInputValue(mixAndMatchId)

fun ValueHolder.Companion.taxonomyNodeFilter(taxnomyNodeId: String): ValueHolder =
    ProductCategoryStringFilterInputValue(taxnomyNodeId)

fun ValueHolder.Companion.pluFilter(plu: String): ValueHolder =
    ProductIdStringFilterInputValue(plu)
