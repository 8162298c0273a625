package promo.catalog

/** A polymorphic base of the product answers; FamilySubscriptionGroup is the class they read it as. */
interface ParticipationGroup
