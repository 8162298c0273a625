package app.graphql.model

/** A named fragment definition of a document, sent after its operation. */
interface FragmentDefinition : GraphqlSerializable {
    companion object {
        /** Fragment names follow the GraphQL name rule and may not be "on". */
        val nameValidator = NameValidator { name ->
            GraphqlNamed.nameValidator.validate(name)
            require(name != "on") { "A fragment can't be named \"on\"" }
        }
    }
}
