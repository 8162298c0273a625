package promo.catalog

import kotlinx.serialization.Serializable

/** The one class the product answers register under ActiveProperties. */
@Serializable
class TradeInActiveGroupProperties : ActiveProperties
