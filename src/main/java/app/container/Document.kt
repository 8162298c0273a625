package app.container

/** A document ready to send: the operation's name, with the query text and variables of its implementation. */
interface Document {
    val name: String

    companion object Factory {
        /** The operation's text followed by the fragment definitions it spreads. */
        fun toQuery(selection: Selection, fragments: List<Fragment>): String =
            selection.serialize() + fragments.joinToString("") { it.serialize() }
    }
}
