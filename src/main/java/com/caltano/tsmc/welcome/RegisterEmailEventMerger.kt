/*
 * Implements the register-email merge strategy field by field. merge layers a newer
 * RegisterEmailEvent over an existing one, and unmerge strips one event's values back out.
 * loadingState is combined through mergeInt and unmergeInt, while the birth date and the error
 * flag are kept or replaced independently.
 */
package com.caltano.tsmc.welcome

import com.caltano.tsmc.welcome.TsmcRegisterEmail.EventMerger
import com.caltano.tsmc.welcome.TsmcRegisterEmail.RegisterEmailEvent
import app.core2.mergeInt
import app.core2.unmergeInt

internal class RegisterEmailEventMerger : EventMerger {
    override fun merge(
        existing: RegisterEmailEvent?,
        next: RegisterEmailEvent
    ): RegisterEmailEvent {
        // The elvis operator falls back only on null, so an explicit false in next replaces an
        // existing true. For example, existing birthMonthDayErrorUpdate=true merged with next
        // false gives false.
        return existing?.let {
            RegisterEmailEvent(
                loadingState = mergeInt(it.loadingState, next.loadingState),
                birthDateUpdate = next.birthDateUpdate ?: it.birthDateUpdate,
                birthMonthDayErrorUpdate = next.birthMonthDayErrorUpdate
                    ?: it.birthMonthDayErrorUpdate
            )
        } ?: next
    }

    override fun unmerge(
        existing: RegisterEmailEvent,
        toUnmerge: RegisterEmailEvent
    ): RegisterEmailEvent {
        // birthDateUpdate is compared with ==, that is equals, so it is cleared only when
        // toUnmerge holds an equal date. A different date stays.
        return RegisterEmailEvent(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            birthDateUpdate = existing.birthDateUpdate.takeUnless {
                it == toUnmerge.birthDateUpdate
            },
            birthMonthDayErrorUpdate = existing.birthMonthDayErrorUpdate.takeUnless {
                it == toUnmerge.birthMonthDayErrorUpdate
            }
        )
    }
}
