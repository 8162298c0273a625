/*
 * Builds fragment definitions and prints them. Name "a", type condition "T" and selections ["id"]
 * give "fragment a on T{id}"; an empty selection list prints no braces at all.
 */
package app.container

/** A fragment definition: "fragment name on Type{selections}", sent after the operation. */
interface Fragment : Name, Serializable2, HasSelections {
    val typeCondition: Printable
    override val selectionSet: List<Any?>

    override fun serialize(): String =
        "fragment $name on ${typeCondition.serialize()}" + Joiner.join(selectionSet, " ", "{", "}")

    data class Data(
        override val name: String,
        override val selectionSet: List<Any?>,
        override val typeCondition: Printable,
    ) : Fragment

    companion object Factory {
        fun fragment(name: String, selections: List<Any?>, typeCondition: Printable): Fragment {
            Name.validate(name)
            // Both checks run before Data is built.
            Selection.SelectionSetValidator.validate(selections)
            return Data(name, selections, typeCondition)
        }
    }
}
