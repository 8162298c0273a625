/*
 * Builds SessionInfoData values and checks whether a session's user id starts with a UUID.
 */
package session

import uuid.UuidParser

@Suppress("unused")
public fun createSessionInfo(
    chainId: String,
    extensibleProperties: Map<String, Any> = emptyMap(),
    installId: String,
    roles: Set<String>,
    userId: String
): SessionInfo {
    return SessionInfoData(
        chainId,
        userId,
        installId,
        roles,
        extensibleProperties
    )
}

public val SessionInfo.isUserIdUuid: Boolean
    get() {
        // 36 is the length of a hyphenated UUID string. Shorter ids fail, ids of exactly 36 are
        // parsed whole, and longer ids (e.g. 40 chars) have only their first 36 chars parsed.
        return if (userId.length < 36) false
        else if (userId.length == 36) userId.isUuid()
        else userId.substring(0..35).isUuid()
    }

// True when the string can be parsed as a UUID
private fun String.isUuid(): Boolean {
    return try {
        UuidParser.parse(this)
        true
    } catch (e: Exception) {
        false
    }
}
