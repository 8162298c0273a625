/*
 * Wraps a PelbeVex for a user, copying its slpId and displayName.
 */
package app.sponsored

fun PelbeVex.createUpdate(userId: String): NorreTor =
        PelbeVexUpdateImpl(slpId, this, displayName, userId)
