package model2

import promo.catalog.PromoPricingType

/**
 * Which group a price scenario id (a PromoPricingType name) falls in, as the price views branch on it.
 * The buy-get group holds every PromotionPerUnitBuyGet scenario; its percent-discount and mix-and-match
 * members are told apart by the narrower checks.
 */
/** The holder of these checks, as the compact price view reaches them (ScenarioEntry.entryFactory.isPerUnitPromotion(...)). */
val ScenarioEntry.ScenarioEntryHolder.entryFactory: ScenarioEntry.ScenarioEntryHolder get() = this

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitPromotion(scenarioId: String): Boolean = scenarioId in setOf(
    PromoPricingType.PromotionPerUnitFixedDiscount.name, PromoPricingType.PromotionPerUnitFixedPrice.name,
    PromoPricingType.PromotionPerUnitPercentDiscount.name, PromoPricingType.PromotionPerUnitSplitPriceFixedPrice.name,
)

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitMixAndMatch(scenarioId: String): Boolean =
    scenarioId.startsWith("PromotionPerUnitMixAndMatch")

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitBuyGetFixed(scenarioId: String): Boolean =
    scenarioId.startsWith("PromotionPerUnitBuyGet")

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitBuyGetFixedDiscount(scenarioId: String): Boolean =
    scenarioId == PromoPricingType.PromotionPerUnitBuyGetFixedDiscount.name

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitBuyGetPercentDiscount(scenarioId: String): Boolean =
    scenarioId == PromoPricingType.PromotionPerUnitBuyGetPercentDiscount.name

fun ScenarioEntry.ScenarioEntryHolder.isPerUnitBuyGetMixAndMatch(scenarioId: String): Boolean =
    scenarioId.startsWith("PromotionPerUnitBuyGetMixAndMatch")

/** Both regular per-unit prices: the detailed price view tells the split one apart by its id. */
fun ScenarioEntry.ScenarioEntryHolder.isRegularPerUnitFixedPrice(scenarioId: String): Boolean =
    scenarioId == PromoPricingType.RegularPerUnitFixedPrice.name || scenarioId == PromoPricingType.RegularPerUnitSplitPriceFixedPrice.name

/** A mix-and-match price shows its list of products: a mix-and-match scenario that names some. */
fun ScenarioEntry.ScenarioEntryHolder.isMixAndMatchPerUnit(scenarioId: String, products: List<PreviewProduct>?): Boolean =
    (isPerUnitMixAndMatch(scenarioId) || isPerUnitBuyGetMixAndMatch(scenarioId)) && !products.isNullOrEmpty()

fun ScenarioEntry.ScenarioEntryHolder.isRegularCustomPrice(scenarioId: String): Boolean =
    scenarioId == "RegularCustomPrice"
