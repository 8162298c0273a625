/*
 * Combines and separates ScannerView events, so partial events can be folded into one state and a
 * single event can later be backed out. merge lets the newer event win on nullable fields and ORs
 * the boolean flags. unmerge resets any field that matches the event being removed.
 */
package app.session5

import app.core2.mergeInt
import app.core2.unmergeInt

internal class ScannerEventMerger : ScannerView.ScannerEventReducer {
    override fun merge(existing: ScannerView.Event?, next: ScannerView.Event): ScannerView.Event {
        // With no prior state, the next event is returned unchanged, as for the first event on an
        // empty fold.
        val safeExisting = existing ?: return next
        // Nullable fields take next's value when it is set and otherwise keep existing: existing
        // prep type 3 with next null yields 3. Flags are ORed, so a true on either side stays
        // true, and loadingState is combined by mergeInt.
        return ScannerView.Event(
            loadingState = mergeInt(safeExisting.loadingState, next.loadingState),
            externalPrepTypeToShow = next.externalPrepTypeToShow ?: safeExisting.externalPrepTypeToShow,
            showScannerPreparationExplanation = next.showScannerPreparationExplanation || safeExisting.showScannerPreparationExplanation,
            scanStarted = next.scanStarted || safeExisting.scanStarted,
            explicitShowScan = next.explicitShowScan || safeExisting.explicitShowScan,
            scanPreparationState = next.scanPreparationState ?: safeExisting.scanPreparationState,
            error = next.error ?: safeExisting.error
        )
    }

    override fun unmerge(existing: ScannerView.Event, toUnmerge: ScannerView.Event): ScannerView.Event {
        // Each field resets to its empty value (null or false) when it equals the removed event's
        // value, and otherwise keeps existing. For example, error 1 against a removed error 1
        // becomes null, but against a removed 0 it stays 1. The explicitShowScan test is written
        // with != yet gives the same result as the others.
        return ScannerView.Event(
            loadingState = unmergeInt(existing.loadingState, toUnmerge.loadingState),
            externalPrepTypeToShow = if (existing.externalPrepTypeToShow == toUnmerge.externalPrepTypeToShow) null else existing.externalPrepTypeToShow,
            showScannerPreparationExplanation = if (existing.showScannerPreparationExplanation == toUnmerge.showScannerPreparationExplanation) false else existing.showScannerPreparationExplanation,
            scanStarted = if (existing.scanStarted == toUnmerge.scanStarted) false else existing.scanStarted,
            explicitShowScan = if (existing.explicitShowScan != toUnmerge.explicitShowScan) existing.explicitShowScan else false,
            scanPreparationState = if (existing.scanPreparationState == toUnmerge.scanPreparationState) null else existing.scanPreparationState,
            error = if (existing.error == toUnmerge.error) null else existing.error
        )
    }
}
