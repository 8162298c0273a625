/*
 * Requires each name to have a string name, and checks names through its companion validator.
 */
package app.container

interface Name {
    val name: String

    companion object NameValidator {
        fun validate(name: String) {
            // An empty name fails here with its own message before the prefix or regex checks run;
            // require throws IllegalArgumentException.
            require(name.isNotEmpty()) { "name must not be empty" }

            // Allow introspection names
            if (name.startsWith("__")) {
                // Any name with a leading double underscore must be one of exactly these nine
                // entries. For example, "__foo" is rejected here even though it would match the
                // regex below.
                require(
                    name in setOf(
                        "__typename",
                        "__Type",
                        "__type",
                        "__Schema",
                        "__InputValue",
                        "__schema",
                        "__Directive",
                        "__Field",
                        "__EnumValue"
                    )
                ) { "Invalid introspection: $name" }
                // Listed introspection names skip the regex match.
                return
            }

            // Standard names: first char [a-zA-Z_], then [a-zA-Z_0-9]*
            val regex = Regex("[a-zA-Z_][a-zA-Z_0-9]*")
            // matches needs the whole string to fit the pattern, so "user_1" passes and "1user"
            // fails.
            require(name.matches(regex)) {
                "Invalid name: '$name'; must start with [a-zA-Z_] and continue with [a-zA-Z_0-9] or be a valid introspection name"
            }
        }
    }
}
