/*
 * Combines and separates partial reset-password events field by field. merge lays a newer event
 * over an existing one, and unmerge removes the values of one event from a merged result. Nullable
 * fields take the newer non-null value, and flags are ORed, so once raised they stay raised. The
 * loading value is handed to mergeInt and unmergeInt.
 */
package com.caltano.tsmc.password

import app.core2.mergeInt
import app.core2.unmergeInt
import com.caltano.tsmc.password.ResetPasswordContract.Event

internal class EventMergeStrategy : ResetPasswordContract.Collector {
    override fun merge(existing: Event?, next: Event): Event {
        // With nothing to merge into, the next event is returned unchanged.
        if (existing == null) return next

        // For example, a null next.error with a set existing.error keeps the existing error.
        val invalidEmail = next.invalidEmail ?: existing.invalidEmail
        val error = next.error ?: existing.error
        val email = next.email ?: existing.email

        // OR keeps a flag true if either event set it, so merge alone never clears a flag.
        val showContinuePrompt = next.showContinuePrompt || existing.showContinuePrompt
        val showSignUp = next.showSignUp || existing.showSignUp

        val showPasswordReset = next.showPasswordReset || existing.showPasswordReset

        val canContinue = next.canContinue ?: existing.canContinue
        val loadingState = mergeInt(
            existing = existing.loadingState,
            next = next.loadingState
        )

        return Event(
            email = email,
            showSignUp = showSignUp,
            showContinuePrompt = showContinuePrompt,
            showPasswordReset = showPasswordReset,
            invalidEmail = invalidEmail,
            error = error,
            canContinue = canContinue,
            loadingState = loadingState
        )
    }

    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        // A field survives only when it differs from the event being removed; equal values,
        // including two nulls, give null.
        val invalidEmail = if (existing.invalidEmail != toUnmerge.invalidEmail) {
            existing.invalidEmail
        } else null
        val error = if (existing.error != toUnmerge.error) {
            existing.error
        } else null
        val email = if (existing.email != toUnmerge.email) {
            existing.email
        } else null

        // Example: existing true and toUnmerge true give false, while existing true and toUnmerge
        // false keep true.
        val showContinuePrompt = if (existing.showContinuePrompt != toUnmerge.showContinuePrompt) {
            existing.showContinuePrompt
        } else false

        val showSignUp = if (existing.showSignUp != toUnmerge.showSignUp) {
            existing.showSignUp
        } else false

        val showPasswordReset = if (existing.showPasswordReset != toUnmerge.showPasswordReset) {
            existing.showPasswordReset
        } else false

        val canContinue = if (existing.canContinue != toUnmerge.canContinue) {
            existing.canContinue
        } else null

        val loadingState = unmergeInt(
            existing = existing.loadingState,
            toUnmerge = toUnmerge.loadingState
        )

        return Event(
            email = email,
            showSignUp = showSignUp,
            showContinuePrompt = showContinuePrompt,
            showPasswordReset = showPasswordReset,
            invalidEmail = invalidEmail,
            error = error,
            canContinue = canContinue,
            loadingState = loadingState
        )
    }
}
