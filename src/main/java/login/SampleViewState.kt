/*
 * What the login screen draws, built by mapToViewState. state() returns the shared common view
 * state that comes with the form fields.
 */
package login

import mvi.CommonViewState
import mvi.ViewStateHolder

data class SampleViewState(
    val email: String,
    val password: String,
    val loginButtonShowProgress: Boolean,
    val loginButtonEnabled: Boolean,
    val errorMessage: String?,
    override val commonViewState: CommonViewState
) : ViewStateHolder<SampleViewState> {
    override fun state(): CommonViewState = commonViewState
}
