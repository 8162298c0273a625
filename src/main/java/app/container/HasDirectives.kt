package app.container

/** Something that can carry directives, such as "@skip(if: true)". */
interface HasDirectives {
    val directives: List<Any?>?
}
