/*
 * Exposes one enabled flag, and its named companion serves as a target for factory extensions.
 */
package auth

interface EnabledCheck {
    val isEnabled: Boolean

    companion object EnabledCheckFactory
}
