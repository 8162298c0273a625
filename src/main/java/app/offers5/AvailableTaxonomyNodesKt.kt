/*
 * Returns selectedId if a listed node has it; otherwise returns the default, "*".
 */
package app.offers5

fun AvailableTaxonomyNodes.selectedNameOrDefault(defaultValue: String= "*"): String =
    list.find { it.id == this.selectedId }?.id ?: defaultValue
