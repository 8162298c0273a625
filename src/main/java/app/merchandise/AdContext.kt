package app.merchandise

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.catalog.ListingSummary
import app.image2.ItemSummary

/**
 * Every member may be null, as each is absent from an answer that lacks it.
 */
interface AdContext : HeroAdAggregate {
    val heroTopAd: AdSet?

    val heroBottomAd: AdSet?

    val taxonomy: ListingSummary?

    val browseSubcategoryIds: List<String>?

    val navOptionsCategoryIds: List<String>?

    val displayableObjects: List<ItemSummary>?
}
