package promo.catalog

/** A polymorphic base of the product answers; SourceDef is the class they read it as. */
interface ConfigHost
