/*
 * A Store that also reports whether it is open now.
 */
package app.store2

interface OpenNowStore : Store {
    val isOpenNow: Boolean
}
