/*
 * Binds an ad to a key and a position string.
 */
package ads2

interface AdPlacement {
    val key: String
    val identity: Ad
    val position: String
}
