package app.offerdetails

import androidx.lifecycle.ViewModel
import io.reactivex.Observable

/**
 * [ViewModel] that forwards at most one error to its delegate.
 */
internal class GuardedEventViewModel(private val delegate: OfferDetailsErrorView) : ViewModel(), OfferDetailsErrorView {
  private var emitted: Boolean = false

  override fun showError(message: String) {
    // Only the first message reaches the delegate: emitted is never cleared, clear() included, so
    // later errors are dropped.
    if (emitted) return

    emitted = true
    delegate.showError(message)
  }

  override fun onCleared() {
    delegate.clear()
  }

  override fun observe(): Observable<Any> = delegate.observe()

  override fun clear() = Unit
}
