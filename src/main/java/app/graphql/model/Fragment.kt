/*
 * Models a named fragment definition; the builder checks it, and the interface writes it as text.
 */
package app.graphql.model

/**
 * A named fragment definition, "fragment name on Type{...}", sent after the operation that spreads
 * it.
 */
interface Fragment : FragmentDefinition, GraphqlNamed, GraphqlSelectionsHolder {
    val typeCondition: TypeCondition

    override val selectionSet: List<GraphqlDirectedSelection>

    /**
     * The type condition's name is followed directly by the braced selections, joined by spaces.
     */
    override fun serialize(): String =
        "fragment $name on ${typeCondition.name}" + selectionSet.joinSerialized(separator = " ", prefix = "{", postfix = "}")

    /**
     * Data takes its values as given; only the builder checks them.
     */
    data class Data(
        override val name: String,
        override val selectionSet: List<GraphqlDirectedSelection>,
        override val typeCondition: TypeCondition
    ) : Fragment

    companion object FragmentBuilder {
        fun build(name: String, selections: List<GraphqlDirectedSelection>, typeCondition: TypeCondition): Fragment {
            // The name is checked first, so a bad name fails before an empty selection list does.
            FragmentDefinition.nameValidator.validate(name)
            require(selections.isNotEmpty()) { "Fragment $name must select at least one field" }
            return Data(name, selections, typeCondition)
        }

        fun buildFragment(name: String, selections: List<GraphqlDirectedSelection>, typeCondition: TypeCondition): Fragment =
            build(name, selections, typeCondition)
    }
}
