/*
 * Checks isUserIdUuid on sessions from createSessionInfo: an id whose first 36 characters form a
 * hyphenated UUID counts even with a suffix, while a plain word or 36 characters without hyphens
 * do not.
 */
package session

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionInfoTest {
    private fun session(userId: String) =
        createSessionInfo(chainId = "chain", installId = "install", roles = setOf("user"), userId = userId)

    @Test
    fun userIdCountsAsUuidByItsFirst36Characters() {
        assertTrue(session("123e4567-e89b-12d3-a456-426614174000").isUserIdUuid)
        assertTrue(session("123e4567-e89b-12d3-a456-426614174000-extra").isUserIdUuid)
        assertFalse(session("anonymous").isUserIdUuid)
        assertFalse(session("123e4567e89b12d3a456426614174000xxxx").isUserIdUuid)
    }
}
