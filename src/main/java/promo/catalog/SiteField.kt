package promo.catalog

/** A polymorphic base of the product answers; StringField is the class they read it as. */
interface SiteField
