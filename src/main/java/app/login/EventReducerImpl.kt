/*
 * Combines login Events field by field and subtracts an already handled Event from a combined one,
 * so pending UI changes can be batched and then cleared in step. merge and unmerge each build a
 * new Event and leave their arguments unchanged.
 */
package app.login

import app.core2.mergeInt
import app.core2.unmergeInt

/**
 * Holds no fields, so one instance can serve any number of Event streams.
 */
internal class EventReducerImpl: AuthContract.EventReducer {

    // Values of the newer event win; flags stay set once either event raised them.
    override fun merge(
        existing: AuthContract.Event?,
        next: AuthContract.Event
    ): AuthContract.Event {

        // With nothing pending, the same next instance is returned as is.
        if (existing == null) return next

        // Example: existing has error type 1 and loginEnabledUpdate true, next has only
        // loginEnabledUpdate false; the result keeps the type 1 error and takes false.
        // loadingState goes through mergeInt rather than the newer-wins rule.
        return AuthContract.Event(
            loadingState = mergeInt(
                existing = existing.loadingState,
                next = next.loadingState,
            ),
            emailContainer = next.emailContainer ?: existing.emailContainer,
            error = next.error ?: existing.error,
            loginEnabledUpdate = next.loginEnabledUpdate ?: existing.loginEnabledUpdate,
            formErrorUpdate = next.formErrorUpdate ?: existing.formErrorUpdate,
            cipher = next.cipher ?: existing.cipher,
            setupBiometric = next.setupBiometric ?: existing.setupBiometric,
            showSkipConfirmation = next.showSkipConfirmation || existing.showSkipConfirmation,
            showTermsAndConditions = next.showTermsAndConditions || existing.showTermsAndConditions,
            biometricState = next.biometricState ?: existing.biometricState,
        )

    }


    // Clears every value that the consumed event already carried.
    override fun unmerge(
        existing: AuthContract.Event,
        toUnmerge: AuthContract.Event
    ): AuthContract.Event {
        // Fields are compared with equals: one still equal to the handled Event's value becomes
        // null or false, while one replaced by a later merge differs and survives. E.g. a pending
        // error of type 2 against a handled error of type 1 keeps type 2; matching errors give
        // null.
        return AuthContract.Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            emailContainer = if (existing.emailContainer != toUnmerge.emailContainer) existing.emailContainer else null,
            error = if (existing.error != toUnmerge.error) existing.error else null,
            loginEnabledUpdate = if (existing.loginEnabledUpdate != toUnmerge.loginEnabledUpdate) existing.loginEnabledUpdate else null,
            formErrorUpdate = if (existing.formErrorUpdate != toUnmerge.formErrorUpdate) existing.formErrorUpdate else null,
            cipher = if (existing.cipher != toUnmerge.cipher) existing.cipher else null,
            setupBiometric = if (existing.setupBiometric != toUnmerge.setupBiometric) existing.setupBiometric else null,
            showSkipConfirmation = if (existing.showSkipConfirmation != toUnmerge.showSkipConfirmation) existing.showSkipConfirmation else false,
            showTermsAndConditions = if (existing.showTermsAndConditions != toUnmerge.showTermsAndConditions) existing.showTermsAndConditions else false,
            biometricState = if (existing.biometricState != toUnmerge.biometricState) existing.biometricState else null,
        )
    }

}
