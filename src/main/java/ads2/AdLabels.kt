/*
 * A single key and value pair used as creative labels.
 */
package ads2

interface AdLabels {
    val key: String
    val value: String
}
