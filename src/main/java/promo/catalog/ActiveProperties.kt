package promo.catalog

/** A polymorphic base of the product answers; TradeInActiveGroupProperties is the class they read it as. */
interface ActiveProperties
