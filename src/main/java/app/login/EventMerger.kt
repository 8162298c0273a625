/*
 * Folds registration events into one accumulated event and takes a previously merged event back
 * out, so a stream of partial updates can be kept as a single current state. merge lays a newer
 * event over an older one field by field. unmerge clears the fields that still hold the removed
 * event's values. The loading counter goes through mergeInt and unmergeInt from app.core2, and
 * every other field uses a plain null or equality rule.
 */
package app.login

import app.core2.mergeInt
import app.core2.unmergeInt
import app.login.RegistrationContract.Event
import app.login.RegistrationContract.Presenter

/**
 * Stateless Presenter: each call builds a new Event from its two arguments and keeps nothing
 * between calls, so one instance can serve any number of merges.
 */
internal class EventMerger: Presenter {

    override fun merge(existing: Event?, next: Event): Event {
        // For each nullable field the newer value wins unless it is null. For example, existing
        // errorUpdate 2 with next errorUpdate null stays 2, while next errorUpdate 0 replaces it
        // with 0. advanceRegistration is ORed, so once any merged event sets it to true it stays
        // true.
        return when {
            // With nothing accumulated yet, the incoming event is taken as it stands, loadingState
            // included.
            existing == null -> next
            else -> Event(
              loadingState = this.mergeInt(existing.loadingState, next.loadingState),

                advanceRegistration = next.advanceRegistration || existing.advanceRegistration,

                //Errors
                errorUpdate = next.errorUpdate ?: existing.errorUpdate,

                //Form
                loginEmail = next.loginEmail ?: existing.loginEmail,
                disclaimerLinkIndex = next.disclaimerLinkIndex ?: existing.disclaimerLinkIndex,
                passwordErrorList = next.passwordErrorList ?: existing.passwordErrorList,
            enableContinueUpdate = next.enableContinueUpdate ?: existing.enableContinueUpdate,
                showAssociateIdUpdate = next.showAssociateIdUpdate ?: existing.showAssociateIdUpdate,
                showAssociateErrorUpdate = next.showAssociateErrorUpdate ?: existing.showAssociateErrorUpdate,
                showPhoneNumberErrorUpdate = next.showPhoneNumberErrorUpdate ?: existing.showPhoneNumberErrorUpdate,
                showZipCodeErrorUpdate = next.showZipCodeErrorUpdate ?: existing.showZipCodeErrorUpdate
            )
        }
    }

    // Clears every field whose value equals the one in the event being removed.
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        // Fields are compared with ==, so lists compare by content, and a field is kept only when
        // it differs. For example, existing loginEmail "a" against toUnmerge null stays "a", while
        // "a" against "a" becomes null. advanceRegistration drops to false when both sides match,
        // so a true that the removed event supplied is cleared.
        return Event(
            loadingState = this.unmergeInt(existing.loadingState, toUnmerge.loadingState),

            advanceRegistration = if (existing.advanceRegistration == toUnmerge.advanceRegistration) false else existing.advanceRegistration,
            errorUpdate = if (existing.errorUpdate == toUnmerge.errorUpdate) null else existing.errorUpdate,
            loginEmail = if (existing.loginEmail == toUnmerge.loginEmail) null else existing.loginEmail,
            disclaimerLinkIndex = if (existing.disclaimerLinkIndex == toUnmerge.disclaimerLinkIndex) null else existing.disclaimerLinkIndex,
            passwordErrorList = if (existing.passwordErrorList == toUnmerge.passwordErrorList) null else existing.passwordErrorList,
            enableContinueUpdate = if (existing.enableContinueUpdate == toUnmerge.enableContinueUpdate) null else existing.enableContinueUpdate,
            showAssociateIdUpdate = if (existing.showAssociateIdUpdate == toUnmerge.showAssociateIdUpdate) null else existing.showAssociateIdUpdate,
            showAssociateErrorUpdate = if (existing.showAssociateErrorUpdate == toUnmerge.showAssociateErrorUpdate) null else existing.showAssociateErrorUpdate,
           showPhoneNumberErrorUpdate = if (existing.showPhoneNumberErrorUpdate == toUnmerge.showPhoneNumberErrorUpdate) null else existing.showPhoneNumberErrorUpdate,
            showZipCodeErrorUpdate = if (existing.showZipCodeErrorUpdate == toUnmerge.showZipCodeErrorUpdate) null else existing.showZipCodeErrorUpdate
        )
    }
}
