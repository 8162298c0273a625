/*
 * Sealed base type for taxonomy states; AvailableTaxonomyNodes and Empty extend it.
 */
package app.offers5

sealed class TaxonomyState
