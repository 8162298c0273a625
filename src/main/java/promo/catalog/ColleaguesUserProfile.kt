package promo.catalog

/** A polymorphic base of the product answers; UserExchangeStatus is the class they read it as. */
interface ColleaguesUserProfile
