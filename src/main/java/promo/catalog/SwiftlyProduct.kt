package promo.catalog

/** A polymorphic base of the product answers whose classes and default writer the caller of installSerializers gives. */
interface SwiftlyProduct
