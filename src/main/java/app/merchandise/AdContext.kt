package app.merchandise

import app.ads5.AdSet
import app.ads5.HeroAdAggregate
import app.catalog.ListingSummary
import app.image2.ItemSummary

/**
 * Both ad slots are nullable; key and item lists are not.
 */
interface AdContext : HeroAdAggregate {
    val primaryAd: AdSet?

    val fallbackAd: AdSet?

    val config: ListingSummary

    val targetKeys: List<String>

    val excludedKeys: List<String>

    val items: List<ItemSummary>
}
