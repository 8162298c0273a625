/*
 * Folds successive TSMCBiometricContract.Event snapshots into one state, and can take one
 * contribution back out. merge keeps the latest non-null value of each nullable field and combines
 * loading counts through mergeInt. unmerge clears a field only when it still holds the removed
 * event's value. A value set later by another event therefore survives.
 */
package com.caltano.tsmc.welcome

import app.core2.mergeInt
import app.core2.unmergeInt

class RegistrationLocationStateMerger : TSMCBiometricContract.Presenter {

    override fun merge(oldState: TSMCBiometricContract.Event?, next: TSMCBiometricContract.Event): TSMCBiometricContract.Event {
        // With no prior state, the first event becomes the state as it is.
        if (oldState == null) return next

        // Nullable fields: next wins when non-null, otherwise old stays, so a null in next never
        // erases a value.
        return TSMCBiometricContract.Event(
                loadingState = mergeInt(
                        existing = oldState.loadingState,
                        next = next.loadingState
                ),
                exitStatus = next.exitStatus ?: oldState.exitStatus,
                cipher = next.cipher ?: oldState.cipher,
                statusUpdate = next.statusUpdate ?: oldState.statusUpdate,
                biometricsSetupResult = next.biometricsSetupResult ?: oldState.biometricsSetupResult
        )

    }

    override fun unmerge(existing: TSMCBiometricContract.Event, toUnmerge: TSMCBiometricContract.Event): TSMCBiometricContract.Event {
        // Example: existing cipher A with toUnmerge cipher A gives null; toUnmerge cipher B leaves
        // A in place because a later event replaced it.
        return TSMCBiometricContract.Event(
                loadingState = unmergeInt(
                        existing = existing.loadingState,
                        toUnmerge = toUnmerge.loadingState
                ),
                exitStatus = if (existing.exitStatus == toUnmerge.exitStatus) null else existing.exitStatus,
                cipher = if (existing.cipher == toUnmerge.cipher) null else existing.cipher,
                statusUpdate = if (existing.statusUpdate == toUnmerge.statusUpdate) null else existing.statusUpdate,
                biometricsSetupResult = if (existing.biometricsSetupResult == toUnmerge.biometricsSetupResult) null else existing.biometricsSetupResult
        )
    }

}
