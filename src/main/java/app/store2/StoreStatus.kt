/*
 * Exposes a store's status as a string code, compared against values like "OPEN".
 */
package app.store2

interface StoreStatus {
    val status: String
}
