/*
 * Each subclass is one user action, and the two data classes carry the latest field text to copy
 * into state.
 */
package login

import mvi.ModelIntent

/**
 * User intents handled by DefaultSampleViewModel.handleIntent.
 */
sealed class LoginEvent : ModelIntent {
    data class EmailUpdated(val email: String) : LoginEvent()
    data class PasswordUpdated(val password: String) : LoginEvent()
    object SubmitClicked : LoginEvent()
    object ClearErrorEvent : LoginEvent()
    object CloseEvent : LoginEvent()
}
