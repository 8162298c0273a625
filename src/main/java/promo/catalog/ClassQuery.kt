package promo.catalog

/** A polymorphic base of the product answers; ClassQueryData is the class they read it as. */
interface ClassQuery
