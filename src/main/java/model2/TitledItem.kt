/*
 * A value group that also carries a title string, and nothing more.
 */
package model2

interface TitledItem : ValueGroup {
    val title: String
}
