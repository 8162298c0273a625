/*
 * One key/value pair of creative metadata.
 */
package app.ads5

interface MetaEntry {
    val key: String
    val value: String
}
