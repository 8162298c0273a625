/*
 * Session data exposing chain and user ids plus attributes through AttributeHolder.
 */
package session

import app.util.AttributeHolder

@Suppress("unused")
interface SessionInfo : AttributeHolder<SessionInfo> {
    val chainId: String
    val userId: String
}
