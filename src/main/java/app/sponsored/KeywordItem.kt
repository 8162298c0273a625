/*
 * Adds a list of keywords to a titled item.
 */
package app.sponsored

interface KeywordItem: TitledItem {
    val keywords: List<String>
}
