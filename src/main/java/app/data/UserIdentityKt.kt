/*
 * Classifies a session's userId: UUID-shaped, or the literal "anonymous" or "unknown" markers.
 */
package app.data

import uuid.UuidParser

/**
 * Extension function & Utilities related to UserSession objects
 */



fun SessionInfo.isUuid(): Boolean {
    // IDs longer than 36 characters count when their first 36 parse as a UUID.
    return userId.length >= 36 && (userId.length == 36 && userId.isUuidString() || userId.substring(0,36).isUuidString())
}

fun SessionInfo.isAnonymous(): Boolean = userId == "anonymous"

private fun String.isUuidString(): Boolean =
    try {
        UuidParser.parse(this)
        true
    } catch (e: Exception) {
        false
    }

fun SessionInfo.isUnknown(): Boolean = userId == "unknown"
