/*
 * Contract for a suspending source that supplies an id as a String.
 */
package session

interface IdSource {
    suspend fun fetchId(): String
}
