/*
 * Runs a login form: handleIntent turns user events into copies of SampleModelState through
 * updateState, mapToViewState derives what the screen shows, and results leave through
 * handleExternalEvent. A submit checks the email, then the password, and calls attemptLogin only
 * when no login is already running. attemptLogin sets the progress flag, waits, then either stores
 * a credentials error or reports success. The data-loading hooks do nothing, and fetchData returns
 * success at once.
 */
package login

import app.outcome.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import mvi.DataLoadingMviModel
import mvi.AnalyticsConfig
import mvi.toCommonViewState

class DefaultSampleViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    viewModelDependencies: AnalyticsConfig
) : DataLoadingMviModel<SampleModelState, SampleArgs, LoginEvent, SampleViewState, LoginResult>(
    singleThreadDispatcher, LoginInitialState, viewModelDependencies
), LoginContract {

    /**
     * Submit checks read the passed state snapshot, while field edits go through updateState.
     * Editing either field also clears any error being shown.
     */
    override suspend fun handleIntent(state: SampleModelState, event: LoginEvent) {
        when (event) {
            is LoginEvent.EmailUpdated -> updateState {
                it.copy(
                    error = null,
                    email = event.email
                )
            }
            is LoginEvent.PasswordUpdated -> updateState {
                it.copy(
                    error = null,
                    password = event.password
                )
            }
            LoginEvent.SubmitClicked -> {
                // Checks run in order and stop at the first match. An email of "abc" (3
                // characters) gives InvalidEmailError even if the password is also short. With
                // both fields valid and a login already running, the click does nothing.
                when {
                    !isValidEmail(state.email) -> updateState { it.copy(error = LoginError.InvalidEmailError) }
                    !isValidPassword(state.password) -> updateState { it.copy(error = LoginError.PasswordTooShortError) }
                    !state.loginInProgress -> attemptLogin(state.email, state.password)
                }
            }
            LoginEvent.ClearErrorEvent -> updateState { it.copy(error = null) }
            LoginEvent.CloseEvent -> handleExternalEvent(LoginResult.LoginDismissed)

        }
    }

    /**
     * Fills the fields from the args, and a null start value becomes an empty string.
     */
    override fun onAttached(args: SampleArgs) {
        updateState {
            it.copy(
                email = args.startEmail ?: "",
                password = args.startPassword ?: ""
            )
        }
    }

    override fun mapToViewState(currentState: SampleModelState): SampleViewState {
        val email = currentState.email
        val password = currentState.password
        val loginShowProgress = currentState.loginInProgress

        // Uses the same checks as a submit, so the button is enabled exactly when a click would
        // start a login.
        val loginEnabled =
            !currentState.loginInProgress
                    && isValidEmail(email)
                    && isValidPassword(password)

        val errorMessage = currentState.error?.message

        return SampleViewState(
            email,
            password,
            loginShowProgress,
            loginEnabled,
            errorMessage,
            currentState.key.toCommonViewState()
        )
    }

    /**
     * A success is reported before the progress flag is cleared. A failure sets the error and
     * clears the flag in a single update.
     */
    private fun attemptLogin(email: String, password: String) = launchAttached {
        updateState { it.copy(loginInProgress = true) }

        // Simulated login request
        delay(2000)

        if (email == "invalid") {
            updateState {
                it.copy(
                    error = LoginError.InvalidCredentialsError,
                    loginInProgress = false
                )
            }
        } else {
            handleExternalEvent(LoginResult.LoginSucceeded(email))
            updateState { it.copy(loginInProgress = false) }
        }
    }

    override suspend fun awaitActivation() {
    }

    override suspend fun awaitDeactivation() {
    }

    override suspend fun fetchData(): Outcome<Unit, Unit> = Outcome.Success(Unit)

    override suspend fun awaitRefresh() {
    }

    companion object {
        /**
         * Both checks need only more than 3 characters, so "a@b." passes and "abc" fails.
         */
        fun isValidEmail(email: String): Boolean {
            return email.length > 3
        }

        fun isValidPassword(password: String): Boolean {
            return password.length > 3
        }
    }
}
