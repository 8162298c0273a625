package promo.catalog

/** A polymorphic base of the product answers; ID is the class they read it as. */
interface Permissions
