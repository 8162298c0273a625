/*
 * An entry with an optional ad unit id and a priority.
 */
package ads2

interface AdItem {
    val adUnitId: String?
    val priority: Int
}
