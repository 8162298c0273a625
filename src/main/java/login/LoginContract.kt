/*
 * Ties the login model's args, events, view state and result types together.
 */
package login

import mvi.MviModel

interface LoginContract : MviModel<SampleArgs, LoginEvent, SampleViewState, LoginResult>
