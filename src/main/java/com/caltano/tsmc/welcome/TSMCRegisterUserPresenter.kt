/*
 * Merges register-user Events field by field and removes one Event's fields from another, with
 * loadingState combined through mergeInt and unmergeInt.
 */
package com.caltano.tsmc.welcome

import app.core2.mergeInt
import app.core2.unmergeInt
import com.caltano.tsmc.welcome.TSMCRegisterUserContract.Event

internal class TSMCRegisterUserPresenter:
    TSMCRegisterUserContract.Presenter {

    /**
     * With no current Event, next is returned as is. Otherwise each nullable field takes next's
     * value when it is non-null and keeps current's when it is null. For example, current
     * formPrepTypeUpdate 3 with next null stays 3, and with next 0 becomes 0.
     */
    override fun merge(current: Event?, next: Event): Event =
        when (current) {
            null ->
                next
            else ->
                Event(
                    mergeInt(current.loadingState, next.loadingState),
                    next.formPrepTypeUpdate ?: current.formPrepTypeUpdate,
                    next.showPrepActionInput ?: current.showPrepActionInput
                )
        }

    /**
     * Each field is cleared to null only when it equals toUnmerge's value. For example, existing
     * showPrepActionInput 5 with toUnmerge 5 gives null, while toUnmerge null keeps 5.
     */
    override fun unmerge(existing: Event, toUnmerge: Event): Event {
        return Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            formPrepTypeUpdate = existing.formPrepTypeUpdate.takeIf {
                it != toUnmerge.formPrepTypeUpdate
            },
            showPrepActionInput = existing.showPrepActionInput.takeIf {
                it != toUnmerge.showPrepActionInput
            }
        )
    }
}
