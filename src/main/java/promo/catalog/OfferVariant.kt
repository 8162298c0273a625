/*
 * Subtype of OfferCore that adds no members of its own.
 */
package promo.catalog

interface OfferVariant : OfferCore
