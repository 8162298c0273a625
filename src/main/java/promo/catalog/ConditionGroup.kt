package promo.catalog

/** A polymorphic base of the product answers; ConditionGroupData is the class they read it as. */
interface ConditionGroup
