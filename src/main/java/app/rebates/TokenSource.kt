/*
 * Supplies a token from a suspending call; the result may be null.
 */
package app.rebates

interface TokenSource {
    suspend fun getToken(): String?
}
