package reactive

import io.reactivex.CompletableObserver
import io.reactivex.observers.DisposableCompletableObserver
import logging.Logger

/**
 * An observer for a Completable whose outcome nobody waits for: completion is ignored and an error is
 * only logged.
 */
fun completableObserver(): CompletableObserver = object : DisposableCompletableObserver() {
    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Logger.error(e)
    }
}
