/*
 * Combines partial LoginState snapshots for the screen's reducer and can remove one snapshot's
 * contribution again.
 */
package app.login

import app.core2.mergeInt
import app.core2.unmergeInt
import app.login.LoginContract.LoginState

internal class LoginStateMerger : LoginContract.LoginReducer {

  /**
   * A null prev returns next unchanged. Otherwise each nullable field takes next's value unless
   * that is null, and each boolean is ORed, so a flag that turns true stays true through later
   * merges. For example, merging ofLoading() onto a state with canContinue true keeps canContinue
   * true.
   */
  override fun merge(prev: LoginState?, next: LoginState): LoginState {
    if (prev == null) {
      return next
    }

    return LoginState(
        invalidEmail = next.invalidEmail ?: prev.invalidEmail,
        error = next.error ?: prev.error,
        email = next.email ?: prev.email,
        progressRegistration = next.progressRegistration || prev.progressRegistration,
        showLogin = next.showLogin || prev.showLogin,
        clearEmail = next.clearEmail || prev.clearEmail,
        canContinue = next.canContinue ?: prev.canContinue,
        loadingState = mergeInt(prev.loadingState, next.loadingState),
    )
  }

  /**
   * Each field that is equal in both states is reset to null or false, and every other field keeps
   * prev's value. An error is compared by type, title and message through data class equality, and
   * loadingState is left to unmergeInt.
   */
  override fun unmerge(prev: LoginState, toUnmerge: LoginState): LoginState {
    return LoginState(
        invalidEmail = if (prev.invalidEmail == toUnmerge.invalidEmail) null else prev.invalidEmail,
        error = if (prev.error == toUnmerge.error) null else prev.error,
        email = if (prev.email == toUnmerge.email) null else prev.email,
        progressRegistration =
            if (prev.progressRegistration == toUnmerge.progressRegistration)
                false
            else
                prev.progressRegistration,
        showLogin = if (prev.showLogin == toUnmerge.showLogin) false else prev.showLogin,
        clearEmail = if (prev.clearEmail == toUnmerge.clearEmail) false else prev.clearEmail,
        canContinue = if (prev.canContinue == toUnmerge.canContinue) null else prev.canContinue,
        loadingState = unmergeInt(prev.loadingState, toUnmerge.loadingState)
    )
  }
}
