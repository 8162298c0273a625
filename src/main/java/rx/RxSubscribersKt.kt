/*
 * Supplies RxJava helpers that flatten single lists, pair combined values and build observers
 * holding their own subscription. Each observer keeps the current Disposable in an
 * AtomicReference. A new onSubscribe swaps it in and disposes any earlier one, and a terminal
 * event clears and disposes it before handing errors to the supplied consumer. Without handlers,
 * errors and values are dropped.
 */
package rx

import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicReference

fun <T> Single<List<T>>.flattenAsObservable(): Observable<T> = flattenAsObservable(::asIterable)

private fun <T> asIterable(list: List<T>): Iterable<T> = list

/**
 * For operators taking a BiFunction, such as zip, this emits both inputs as a Pair.
 */
fun <T1, T2> pairCombiner(): BiFunction<T1, T2, Pair<T1, T2>> = BiFunction { t1, t2 -> pairOf(t1, t2) }

private fun <T1, T2> pairOf(t1: T1, t2: T2): Pair<T1, T2> = Pair(t1, t2)

/**
 * Completes silently and swallows any error, since the default handler does nothing.
 */
fun createSilentObserver(): CompletableObserver {
  return createCompletableObserver()
}

// Simply ignore errors if no handler is supplied
private fun ignoreDefaultError(error: Throwable) {}

fun createCompletableObserver(
  errorHandler: Consumer<Throwable> = Consumer(::ignoreDefaultError)
): CompletableObserver {
  return object : CompletableObserver {
    private val subscription = AtomicReference<Disposable?>()

    override fun onSubscribe(d: Disposable) {
      subscription.getAndSet(d)?.dispose()
    }

    override fun onComplete() {
      subscription.getAndSet(null)?.dispose()
    }

    override fun onError(e: Throwable) {
      subscription.getAndSet(null)?.dispose()
      errorHandler.accept(e)
    }
  }
}

// Simply ignore next and error if no consumer is supplied
private fun <T> ignoreValue(value: T) {}

private fun ignoreError(error: Throwable) {}

fun <T : Any> createConsumerObserver(
  onNextConsumer: Consumer<T> = Consumer<T>(::ignoreValue),
  onErrorConsumer: Consumer<Throwable> = Consumer(::ignoreError)
): Observer<T> {
  return object : Observer<T> {
    private val subscription = AtomicReference<Disposable?>()

    override fun onSubscribe(d: Disposable) {
      subscription.getAndSet(d)?.dispose()
    }

    override fun onComplete() {
      subscription.getAndSet(null)?.dispose()
    }

    /**
     * Values do not touch the stored subscription; only onComplete and onError release it.
     */
    override fun onNext(t: T) {
      onNextConsumer.accept(t)
    }

    override fun onError(e: Throwable) {
      subscription.getAndSet(null)?.dispose()
      onErrorConsumer.accept(e)
    }
  }
}
