/*
 * Models a fragment spread. Both factories check the name with the fragment definition's
 * validator, and serialize() renders "..." plus the name, followed by any directives, each
 * preceded by a space.
 */
package app.graphql.model

interface FragmentSpread : GraphqlDirectedSelection, GraphqlNamed {
    companion object Factory {
        fun create(name: String, directives: List<GraphqlDirective>? = null): FragmentSpread {
            FragmentDefinition.nameValidator.validate(name)
            return Data(name = name, directives = directives)
        }

        fun ofName(name: String): FragmentSpread {
            FragmentDefinition.nameValidator.validate(name)
            return Data(name = name, directives = null)
        }
    }

    data class Data(
        override val name: String,
        override val directives: List<GraphqlDirective>?
    ) : FragmentSpread

    override fun serialize(): String {
        val directives = this.directives
            ?.joinSerialized(separator = " ", prefix = " ", postfix = "")
            .orEmpty()

        // With no directives, ofName("Parts") renders as "...Parts".
        return "...$name$directives"
    }
}
