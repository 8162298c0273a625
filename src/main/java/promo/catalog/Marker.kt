/*
 * Empty marker interface; OfferCatalog.marker holds an optional instance of it.
 */
package promo.catalog

interface Marker
