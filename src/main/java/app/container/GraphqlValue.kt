package app.container

/** A fragment spread of a selection set: "...name" and its directives. */
interface GraphqlValue : Name, Serializable2, HasDirectives {
    override val directives: List<Any>?

    override fun serialize(): String = "...$name" + Joiner.join(directives.orEmpty(), " ", " ", "")
}
