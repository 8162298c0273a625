package promo.catalog

/** A polymorphic base of the product answers; ProductCollectionResponse is the class they read it as. */
interface AdContent
