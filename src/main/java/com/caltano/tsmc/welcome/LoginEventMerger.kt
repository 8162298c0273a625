/*
 * Combines and separates LoginEvent values field by field. merge layers a newer event over an
 * existing one, and unmerge removes one event's contribution from a combined one. loadingState
 * goes through mergeInt and unmergeInt, while each nullable update flag is handled on its own.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TsmcLogin.EventMerger
import com.caltano.tsmc.welcome.TsmcLogin.LoginEvent
import app.core2.mergeInt
import app.core2.unmergeInt

internal class LoginEventMerger: EventMerger {
    override fun merge(existing: LoginEvent?, next: LoginEvent): LoginEvent {
        // With no existing event, next is returned unchanged. Otherwise a non-null flag in next
        // wins and a null flag keeps the old value. For example, existing
        // callAssistanceUpdate=true merged with next callAssistanceUpdate=null stays true.
        return existing?.let {
            LoginEvent(
                loadingState = mergeInt(it.loadingState, next.loadingState),
                callAssistanceUpdate = next.callAssistanceUpdate ?: it.callAssistanceUpdate,
                emailAssistanceUpdate = next.emailAssistanceUpdate ?: it.emailAssistanceUpdate,
                hideErrorUpdate = next.hideErrorUpdate ?: it.hideErrorUpdate
            )
        } ?: next
    }

    override fun unmerge(existing: LoginEvent, toUnmerge: LoginEvent): LoginEvent {
        // A flag becomes null only when it equals the one in toUnmerge. Existing
        // hideErrorUpdate=true with toUnmerge hideErrorUpdate=true gives null, while toUnmerge
        // null leaves true in place.
        return LoginEvent(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            callAssistanceUpdate = existing.callAssistanceUpdate.takeUnless {
                it == toUnmerge.callAssistanceUpdate
            },
            emailAssistanceUpdate = existing.emailAssistanceUpdate.takeUnless {
                it == toUnmerge.emailAssistanceUpdate
            },
            hideErrorUpdate = existing.hideErrorUpdate.takeUnless {
                it == toUnmerge.hideErrorUpdate
            }
        )
    }
}
