/*
 * Models a GraphQL inline fragment whose selection set must not be empty. The factory's public
 * entry is of(), which always supplies a type condition and leaves directives null. The private
 * create() enforces the non-empty rule with require, so an empty list throws
 * IllegalArgumentException. Data renders itself as "..." followed by an optional "on Type"
 * condition, then directives and the braced selections.
 */
package app.graphql.model

interface InlineFragment : GraphqlDirectedSelection,
    GraphqlSelectionsHolder {

    companion object Factory {
        private fun create(
            directives: List<GraphqlDirective>? = null,
            selectionSet: List<GraphqlDirectedSelection>,
            typeCondition: TypeCondition?,
        ): InlineFragment {
            require(selectionSet.isNotEmpty()) { "Selection set must contain at least one selection" }
            return Data(
                directives = directives,
                selectionSet = selectionSet,
                typeCondition = typeCondition,
            )
        }

        fun of(
            selectionSet: List<GraphqlDirectedSelection>,
            typeCondition: TypeCondition
        ): InlineFragment {
            return create(selectionSet = selectionSet, typeCondition = typeCondition)
        }
    }

    data class Data(
        override val directives: List<GraphqlDirective>?,
        override val selectionSet: List<GraphqlDirectedSelection>,
        val typeCondition: TypeCondition?
    ) : InlineFragment {
        override fun serialize(): String {
            val directives = this.directives
                ?.joinSerialized(separator = " ", prefix = " ", postfix = "")
                .orEmpty()

            val selectionSet = this
                .selectionSet
                .joinSerialized(separator = " ", prefix = "{", postfix = "}")

            // Without a type condition the output is "..." followed directly by directives and
            // selections; with condition User it starts "...on User".
            return if (typeCondition == null) {
                "..." + directives + selectionSet
            } else {
                "...on " + typeCondition.name + directives + selectionSet
            }
        }
    }
}
