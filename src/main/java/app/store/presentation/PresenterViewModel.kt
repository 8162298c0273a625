package app.store.presentation

import androidx.lifecycle.ViewModel
import app.core2.LoadingState
import app.core2.MergeStrategy
import app.session5.RefreshableSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import rx.addTo
import rx.toValueOrError

abstract class PresenterViewModel<
  E : LoadingState,
  P : RefreshableSource<E>,
  C : MergeStrategy<E>>(
  val collector: C,
  private val presenter: P
) : ViewModel() {
  /**
   * Written only on Schedulers.single(), so merges and unmerges never interleave.
   */
  var currentState: E? = null
  private val disposables = CompositeDisposable()

  /**
   * Subscribes at construction, so state builds up even while nothing observes it.
   */
  init {
    presenter.observe()
      .observeOn(Schedulers.single())
      .doOnNext { next -> currentState = collector.merge(currentState, next) }
      .ignoreElements()
      .subscribe()
      .addTo(disposables)
  }

  /**
   * Clears the presenter first, then disposes the subscriptions.
   */
  override fun onCleared() {
    super.onCleared()
    presenter.clear()
    disposables.dispose()
  }

  /** Emit latest cached state (if exists) then listen for any presenter updates. */
  protected fun observeStates(): Observable<E> {
    // Emit previously cached state (if exists)
    val cacheFetch: Observable<E> = Single.create<E> { e ->
      currentState?.let { e.onSuccess(it) } ?: e.onError(IllegalStateException())
    }
      .subscribeOn(Schedulers.single())
      .toValueOrError()
      .flatMapObservable {
        // No cached state becomes an empty stream rather than an error.
        when (it.hasValue) {
          true -> Observable.just(it.requireValue())
          false -> Observable.empty()
        }
      }

    // The cached value is read asynchronously. merge gives no order between it and live events.
    return Observable.merge(cacheFetch, presenter.observe())
  }

  /** The merged states, as the screens observe them. */
  open fun eventObservable(): Observable<E> = observeStates()

  /** Apply async [event] to current ViewModel state. */
  fun dispatchEvent(event: E) {
    // Runs on the same single thread as the merge in init.
    Completable
      .fromAction {
        // With no cached state the event is dropped.
        currentState?.let {
          when {
            // An event equal to the current state throws out the state.
            it == event -> currentState = null
            // Otherwise, unmerge the event from the current state.
            else -> currentState = collector.unmerge(it, event)
          }
        }
      }
      .subscribeOn(Schedulers.single())
      .subscribe()
      .addTo(disposables)
  }
}
