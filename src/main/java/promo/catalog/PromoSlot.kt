package promo.catalog

/** A polymorphic base of the product answers; SwiftlyAdEvents is the class they read it as. */
interface PromoSlot
