package com.caltano.tsmc.main

import com.caltano.tsmc.main.ProductSearchContract.ProductSearchEventStream
import com.caltano.tsmc.main.ProductSearchContract.Event
import app.core2.mergeInt
import app.core2.unmergeInt

/**
 * Merges successive events (newer non-null values win) and unmerges them
 * (values equal to the ones being unmerged are cleared).
 */
internal class ConfigMerger : ProductSearchEventStream {
    /**
     * A field is cleared only if it still equals the value being unmerged. So a newer value merged
     * after toUnmerge survives. For example, existing.error = e2 and toUnmerge.error = e1 keeps
     * e2, while e1 and e1 gives null. Boolean flags reset to false instead of null. So
     * navigateBack true/true becomes false, and true/false stays true.
     */
    override fun unmerge(
        existing: Event,
        toUnmerge: Event
    ): Event {
        // Every field must be listed here and in merge(). A field added to Event but
        // left out of either keeps its constructor default and is lost when events are combined.
        return Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            navigateBack = if (existing.navigateBack == toUnmerge.navigateBack) false else existing.navigateBack,
            loggedInUpdate = if (existing.loggedInUpdate == toUnmerge.loggedInUpdate) null else existing.loggedInUpdate,
            userFocusUpdate = if (existing.userFocusUpdate == toUnmerge.userFocusUpdate) null else existing.userFocusUpdate,
            showExternalData = if (existing.showExternalData == toUnmerge.showExternalData) null else existing.showExternalData,
            showSkipLoginConfirmation = if (existing.showSkipLoginConfirmation == toUnmerge.showSkipLoginConfirmation) false else existing.showSkipLoginConfirmation,
            revealContentLoggedIn = if (existing.revealContentLoggedIn == toUnmerge.revealContentLoggedIn) null else existing.revealContentLoggedIn,
            biometricSetupData = if (existing.biometricSetupData == toUnmerge.biometricSetupData) null else existing.biometricSetupData,
            biometricsSetupResult = if (existing.biometricsSetupResult == toUnmerge.biometricsSetupResult) null else existing.biometricsSetupResult,
            inboxMessageCountUpdate =
            if (existing.inboxMessageCountUpdate == toUnmerge.inboxMessageCountUpdate) null else existing.inboxMessageCountUpdate,
            sortOptionsUpdate =
            if (existing.sortOptionsUpdate == toUnmerge.sortOptionsUpdate) null else existing.sortOptionsUpdate,
            showProductFilterAndSort
                    = if (existing.showProductFilterAndSort == toUnmerge.showProductFilterAndSort) null else existing.showProductFilterAndSort,
            storeSummaryUpdate
                    = if (existing.storeSummaryUpdate == toUnmerge.storeSummaryUpdate) null else existing.storeSummaryUpdate,
            searchEnabled = if (existing.searchEnabled == toUnmerge.searchEnabled) null else existing.searchEnabled,
            scanEnabled = if (existing.scanEnabled == toUnmerge.scanEnabled) null else existing.scanEnabled,
            versionCheckUpdate = if (existing.versionCheckUpdate == toUnmerge.versionCheckUpdate) null else existing.versionCheckUpdate,
            showAnonymousLoginOptionsUpdate = if (existing.showAnonymousLoginOptionsUpdate == toUnmerge.showAnonymousLoginOptionsUpdate) null else existing.showAnonymousLoginOptionsUpdate,
            showBirthDatePickerUpdate = if (existing.showBirthDatePickerUpdate == toUnmerge.showBirthDatePickerUpdate) null else existing.showBirthDatePickerUpdate,
            error = if (existing.error == toUnmerge.error) null else existing.error,
            showSoftKeyboard = if (existing.showSoftKeyboard == toUnmerge.showSoftKeyboard) null else existing.showSoftKeyboard,
            clearSearch = if (existing.clearSearch == toUnmerge.clearSearch) null else existing.clearSearch,
            updateClearSearchInput = if (existing.updateClearSearchInput == toUnmerge.updateClearSearchInput) null else existing.updateClearSearchInput,
            listItemUpdate = if (existing.listItemUpdate == toUnmerge.listItemUpdate) null else existing.listItemUpdate
        )
    }

    /**
     * With no existing event, next is returned as is. Otherwise each nullable field takes next's
     * value when it is non-null and keeps the older one on null. So existing.searchEnabled = true
     * with next.searchEnabled = null stays true, but next = false gives false. Boolean flags are
     * OR-ed, so once true they stay true until unmerged. loadingState goes through mergeInt, mirroring
     * unmergeInt above.
     */
    override fun merge(
        existing: Event?,
        next: Event
    ): Event =
        existing?.run {
            // Fields are compared with == in unmerge(). A merged value must therefore stay equal
            // to what was passed in for a later unmerge to clear it.
            Event(
                loggedInUpdate = next.loggedInUpdate ?: loggedInUpdate,
                loadingState = mergeInt(loadingState, next.loadingState),
                userFocusUpdate = next.userFocusUpdate ?: userFocusUpdate,
                showExternalData = next.showExternalData ?: showExternalData,
                showSkipLoginConfirmation =
                next.showSkipLoginConfirmation || showSkipLoginConfirmation,
                navigateBack = next.navigateBack || navigateBack,
                revealContentLoggedIn = next.revealContentLoggedIn
                    ?: revealContentLoggedIn,
                biometricSetupData =
                next.biometricSetupData ?: biometricSetupData,
                biometricsSetupResult =
                next.biometricsSetupResult ?: biometricsSetupResult,
                inboxMessageCountUpdate =
                next.inboxMessageCountUpdate
                    ?: inboxMessageCountUpdate,
                sortOptionsUpdate = next.sortOptionsUpdate ?: sortOptionsUpdate,
                showProductFilterAndSort = next.showProductFilterAndSort ?: showProductFilterAndSort,
                storeSummaryUpdate = next.storeSummaryUpdate ?: storeSummaryUpdate,
                searchEnabled = next.searchEnabled ?: searchEnabled,
                scanEnabled = next.scanEnabled ?: scanEnabled,
                versionCheckUpdate = next.versionCheckUpdate ?: versionCheckUpdate,
                showAnonymousLoginOptionsUpdate = next.showAnonymousLoginOptionsUpdate ?: showAnonymousLoginOptionsUpdate,
                showBirthDatePickerUpdate = next.showBirthDatePickerUpdate ?: showBirthDatePickerUpdate,
                error = next.error ?: error,
                showSoftKeyboard = next.showSoftKeyboard ?: showSoftKeyboard,
                clearSearch = next.clearSearch ?: clearSearch,
                updateClearSearchInput = next.updateClearSearchInput ?: updateClearSearchInput,
                listItemUpdate = next.listItemUpdate ?: listItemUpdate
            )
        } ?: next
}
