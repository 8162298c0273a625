package app.container

/** Something that can declare variables: an operation's "($id: String!)" list. */
interface HasVariables {
    val variables: List<Any?>?
}
