package app.graphql.model

interface NonNullNamedType : DrawableIds {
    companion object Factory {
        /**
         * The value becomes the type name verbatim; nothing checks it here.
         */
        fun of(value: String) : DrawableIds {
            return NonNullNamedTypeValue(
                value = value
            )
        }
    }
}
