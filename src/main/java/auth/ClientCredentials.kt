/*
 * Declares a client id and secret pair, and its empty companion gives extension factories a place
 * to attach.
 */
package auth

interface ClientCredentials {
    val clientId: String
    val clientSecret: String

    companion object
}
