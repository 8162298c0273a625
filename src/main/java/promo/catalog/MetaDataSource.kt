package promo.catalog

/** A polymorphic base of the product answers; MetaDataQuery is the class they read it as. */
interface MetaDataSource
