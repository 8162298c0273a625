package identity

import session.SessionState

/**
 * Getter with no backing field; it returns the same constant for every SessionState, whatever its
 * state.
 */
internal val SessionState.Companion.sessionCode: Int
    get() = 0x7308
