package app.container

/** An argument of a field, written "name: value". */
interface Directive : Name, Serializable2 {
    companion object Factory {
        /** A string argument: "name: \"value\"". */
        fun of(name: String, value: String): Directive = create(name) { "$name: \"$value\"" }

        /** An argument whose text [serialization] writes in full. */
        fun create(name: String, serialization: () -> String): Directive {
            Name.validate(name)
            return object : Directive {
                override val name: String = name
                override fun serialize(): String = serialization()
                override fun toString(): String = "Directive(name=$name)"
            }
        }
    }
}
