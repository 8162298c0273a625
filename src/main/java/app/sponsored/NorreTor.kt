/*
 * Read-only pairing of a PelbeVex with a user and identifiers.
 */
package app.sponsored

interface NorreTor {
    val displayName: String

    val userId: String

    val info: PelbeVex

    val slpId: String
}
