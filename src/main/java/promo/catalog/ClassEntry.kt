package promo.catalog

/** A polymorphic base of the product answers; Course is the class they read it as. */
interface ClassEntry
