/*
 * Turns scanner lifecycle and UI callbacks into ScannerView events pushed through one subject.
 * Start and resume both ask the interactor for scanner status and emit either the preparation
 * state or a loading failure. The permission, preparation, scan and loading callbacks each emit
 * one factory-built event. Subscribers see only events emitted after they subscribe.
 */
package app.session5

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.subjects.PublishSubject
import rx.addTo

internal class ScannerPresenter(
    private val interactor: ScannerView.ScannerInteractor
) : ScannerView.Presenter {
    /**
     * A PublishSubject has no replay, so events emitted before observe() is subscribed are not
     * delivered to that subscriber.
     */
    private val events = PublishSubject.create<ScannerView.Event>()
    /**
     * Holds each status query. Once clear has disposed it, any query added later is disposed as
     * soon as it is added.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        checkScanner()
    }

    override fun onResume() {
        checkScanner()
    }

    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            emit(ScannerView.Event.showScan())
        } else {
            emit(ScannerView.Event.showPreparationExplanation())
        }
    }

    override fun onPreparationType(prepType: Int) {
        emit(ScannerView.Event.showPreparation(prepType))
    }

    /**
     * A false value emits nothing.
     */
    override fun onScanStarted(started: Boolean) {
        if (started) {
            emit(ScannerView.Event.scanStarted())
        }
    }

    /**
     * A false value emits scanStarted rather than nothing, unlike onScanStarted.
     */
    override fun onExplicitScanChanged(explicit: Boolean) {
        if (explicit) {
            emit(ScannerView.Event.showScan())
        } else {
            emit(ScannerView.Event.scanStarted())
        }
    }

    override fun onLoadingDone() {
        emit(ScannerView.Event.loadingDone())
    }

    /**
     * Each call adds a new subscription without disposing earlier ones, so start followed by
     * resume can deliver two status events.
     */
    private fun checkScanner() {
        interactor.observeScannerStatus()
            .subscribeWith(object : DisposableSingleObserver<Int>() {
                override fun onError(e: Throwable) {
                    // Any failure maps to error code 1, which Event.hasSpecificError reports; the
                    // throwable itself is dropped.
                    emit(ScannerView.Event.loadingFailed(1))
                }

                override fun onSuccess(state: Int) {
                    emit(ScannerView.Event.setScanPreparationState(state))
                }
            })
            .addTo(disposables)
    }

    override fun observe(): Observable<ScannerView.Event> = events

    override fun clear() {
        disposables.dispose()
    }

    fun emit(event: ScannerView.Event) {
        events.onNext(event)
    }
}
