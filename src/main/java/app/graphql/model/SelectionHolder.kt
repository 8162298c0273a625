/*
 * Exposes a read-only list of variable definitions through getSelections().
 */
package app.graphql.model

interface SelectionHolder {
    fun getSelections(): List<out GraphqlVariableDefinition>
}
