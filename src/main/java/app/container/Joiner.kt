package app.container

/** Joins the document parts of a list; an empty list gives "" without the group markers. */
object Joiner {
    fun join(items: List<Any?>, separator: String, prefix: String = "(", postfix: String = ")"): String =
        if (items.isEmpty()) ""
        else items.joinToString(separator, prefix, postfix) { if (it is Serializable2) it.serialize() else it.toString() }
}
