/*
 * A singleton taxonomy state that carries no nodes and no selection.
 */
package app.offers5

object Empty : TaxonomyState()
