package promo.catalog

/** A polymorphic base of the product answers; ProductSearchResponse is the class they read it as. */
interface DisplayableObject
