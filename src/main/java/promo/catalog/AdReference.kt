package promo.catalog

/** A polymorphic base of the product answers; SubjectSearchTermQueryResponse is the class they read it as. */
interface AdReference
