/*
 * Groups the scanner screen's contract: presenter callbacks, the Event state record with its
 * factories, the interactor that reports scanner status, and the reducer type used to fold events.
 * Each factory builds a complete Event with every field other than its own left at the empty
 * value. That way one event carries one change, and the reducer combines them. The companion
 * creates the presenter and the reducer.
 */
package app.session5

import app.core2.LoadingState
import app.core2.MergeStrategy
import io.reactivex.Single

interface ScannerView {
    interface Presenter : ResettableSource<Event> {
        fun onPermissionResult(granted: Boolean)
        fun onPreparationType(prepType: Int)
        fun onScanStarted(started: Boolean)
        fun onExplicitScanChanged(explicit: Boolean)
        fun onLoadingDone()
        fun onStart()
    }

    /**
     * Immutable snapshot of scanner UI state. Its defaults are the same empty values that
     * ScannerEventMerger.unmerge resets fields to.
     */
    data class Event(
        override val loadingState: Int = 0,
        val externalPrepTypeToShow: Int? = null,
        val showScannerPreparationExplanation: Boolean = false,
        val scanStarted: Boolean = false,
        val explicitShowScan: Boolean = false,
        val scanPreparationState: Int? = null,
        val error: Int? = null
    ) : LoadingState {
        /**
         * True when the preparation state is 0 or a scan was requested explicitly. State 2 with
         * explicitShowScan false gives false; state null with explicitShowScan true gives true.
         */
        val isReadyToScan: Boolean get() = scanPreparationState == 0 || explicitShowScan

        /** Not loading: the scan view shows. */
        fun isStale(): Boolean = !isActive()

        val hasExternalPrepType: Boolean get() = externalPrepTypeToShow != null
        /**
         * Error 1 is the code the presenter uses for a failed status check, while 0 is set by
         * loadingDone.
         */
        val hasSpecificError: Boolean get() = error == 1
        val isSuccess: Boolean get() = error == 0
        companion object ScannerEventFactory {
            fun loadingDone() = Event(loadingState = 0, showScannerPreparationExplanation = false, scanStarted = false, explicitShowScan = false, externalPrepTypeToShow = null, error = 0, scanPreparationState = null)
            fun scanStarted() = Event(scanStarted = true, showScannerPreparationExplanation = false, explicitShowScan = false, error = null, scanPreparationState = null, externalPrepTypeToShow = null)
            fun showScan() = Event(explicitShowScan = true, showScannerPreparationExplanation = false, scanStarted = false, error = null, scanPreparationState = null, externalPrepTypeToShow = null)
            /**
             * The only factory with a non-zero loadingState (-1).
             */
            fun loadingFailed(error: Int) = Event(loadingState = -1, error = error, externalPrepTypeToShow = null, showScannerPreparationExplanation = false, scanStarted = false, explicitShowScan = false, scanPreparationState = null)
            fun showPreparation(prepType: Int) = Event(loadingState = 0, externalPrepTypeToShow = prepType, showScannerPreparationExplanation = false, explicitShowScan = false, error = null, scanPreparationState = null, scanStarted = false)
            fun setScanPreparationState(scanPreparationState: Int) = Event(scanPreparationState = scanPreparationState, externalPrepTypeToShow = null, showScannerPreparationExplanation = false, scanStarted = false, explicitShowScan = false, error = null, loadingState = 0)
            fun showPreparationExplanation() = Event(showScannerPreparationExplanation = true, scanStarted = false, explicitShowScan = false, scanPreparationState = null, error = null, loadingState = 0, externalPrepTypeToShow = null)
        }
    }

    /**
     * Extends BaseInteractor with a one-shot scanner status read; the presenter turns the
     * resulting Int into scanPreparationState.
     */
    interface ScannerInteractor : BaseInteractor {
        fun observeScannerStatus(): Single<Int>
    }

    companion object ScannerFactory {
        fun createPresenter(interactor: ScannerInteractor): Presenter = ScannerPresenter(interactor)

        /**
         * Returns a new ScannerEventMerger on each call.
         */
        fun createReducer(): ScannerEventReducer = ScannerEventMerger()
    }

    interface ScannerEventReducer : MergeStrategy<Event>
}
