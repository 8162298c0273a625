package promo.catalog

/** A polymorphic base of the product answers; TradeInOfferData is the class they read it as. */
interface TradeInOffer
