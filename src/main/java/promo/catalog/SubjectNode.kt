package promo.catalog

/** A polymorphic base of the product answers; SubjectNodeData is the class they read it as. */
interface SubjectNode
