package promo.catalog

/** A polymorphic base of the product answers; DisplaySourceData is the class they read it as. */
interface BrandedCollectionResponse
