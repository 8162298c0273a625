package app.graphql.model

interface NullableNamedType : DrawableIds {
    companion object Factory {
        /**
         * The value becomes the type name unchanged; nothing checks its format here.
         */
        fun of(value: String) : DrawableIds {
            return NullableNamedTypeValue(
                value = value
            )
        }
    }
}
