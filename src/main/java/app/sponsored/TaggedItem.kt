package app.sponsored

/**
 * Thing with a title and tag list
 */
interface TaggedItem : TitledItem {
    val tags: List<String>
}
