/*
 * Layers partial InitialRoute.Event values into one screen state and later peels a layer back off.
 */
package app.login

import app.core2.mergeInt
import app.core2.unmergeInt

internal class EventMergerImpl : InitialRoute.EventMerger {
  override fun merge(
    existing: InitialRoute.Event?,
    next: InitialRoute.Event
  ): InitialRoute.Event {
    if (existing == null) {
      return next
    }
    // Flags are ORed, so once true they stay true, and a non-null email in next wins over the
    // older one. For example, existing(showSignUp=true, email=a) merged with next(email=b) gives
    // showSignUp=true, email=b.
    return InitialRoute.Event(
        showSignUp = next.showSignUp || existing.showSignUp,
        emailForLogin = next.emailForLogin ?: existing.emailForLogin,
        showSkipConfirmation = next.showSkipConfirmation || existing.showSkipConfirmation,
        loadingState = mergeInt(existing.loadingState, next.loadingState)
    )
  }

  // Drops the values that toUnmerge contributed to existing
  override fun unmerge(
    existing: InitialRoute.Event,
    toUnmerge: InitialRoute.Event
  ): InitialRoute.Event {
    // Each field is reset only when it equals toUnmerge's value. For example, existing
    // showSignUp=true against toUnmerge true gives false, but against false it stays true.
    return InitialRoute.Event(
        showSignUp = if (existing.showSignUp == toUnmerge.showSignUp) false
        else existing.showSignUp,
        emailForLogin = if (existing.emailForLogin == toUnmerge.emailForLogin) null
        else existing.emailForLogin,
        showSkipConfirmation = if (existing.showSkipConfirmation !=
            toUnmerge.showSkipConfirmation) existing.showSkipConfirmation else false,
        loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState)
    )
  }
}
