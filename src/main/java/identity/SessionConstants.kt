/*
 * Every StateHolder reports the same fixed integer code.
 */
package identity

import session.SessionState

internal val SessionState.StateHolder.sessionCode: Int
    get() = 0x7308
