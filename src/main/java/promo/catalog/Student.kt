package promo.catalog

/** A polymorphic base of the product answers; FamilyMember is the class they read it as. */
interface Student
