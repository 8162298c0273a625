package model2

import promo.catalog.PromoPricingType

/**
 * Which group a price scenario id (a PromoPricingType name) falls in, as the price views branch on it.
 * The buy-get group holds every PromotionPerUnitBuyGet scenario; its percent-discount and mix-and-match
 * members are told apart by the narrower checks.
 */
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

fun ScenarioEntry.ScenarioEntryHolder.isRegularPerUnitFixedPrice(scenarioId: String): Boolean =
    scenarioId == PromoPricingType.RegularPerUnitFixedPrice.name
