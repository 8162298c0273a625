/*
 * Warning type for an OfferSummary; CAProp65Warning is the only named kind.
 */
package promo.catalog

enum class WarningType {
    CAProp65Warning,

    UNKNOWN;
}
