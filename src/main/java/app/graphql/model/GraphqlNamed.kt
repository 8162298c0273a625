package app.graphql.model

/** A named part of a GraphQL document: field, argument, directive, type, variable or fragment. */
interface GraphqlNamed {
    val name: String

    companion object {
        /** Accepts GraphQL names ([_A-Za-z][_0-9A-Za-z]*) and throws IllegalArgumentException for others. */
        val nameValidator = NameValidator { name ->
            require(name.isNotEmpty() && (name[0] == '_' || name[0] in 'A'..'Z' || name[0] in 'a'..'z') &&
                name.all { it == '_' || it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }) { "Invalid GraphQL name: \"$name\"" }
        }
    }
}

fun interface NameValidator {
    fun validate(name: String)
}

internal fun String.validate() = GraphqlNamed.nameValidator.validate(this)
