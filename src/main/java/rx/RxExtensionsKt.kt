/*
 * Adds RxJava helpers that wrap a Single's outcome in ValueOrError, report matching errors to
 * DevMetrics as alarms, and build sources that fail with a given throwable, plus small disposal
 * and conversion shortcuts. The alarm helpers only add a side effect, so errors still reach
 * subscribers. The tryOnError builders alarm only when a context map is given and the error cannot
 * be delivered.
 */
package rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import metrics.DevMetrics
import app.util2.ValueOrError

/**
 * Errors become values, so upstream failures never reach onError here; each outcome arrives
 * through onSuccess as either a value or an error.
 */
fun <T : Any> Single<T>.toValueOrError(): Single<ValueOrError<T>> = map(::toSuccess).onErrorReturn(::toError)

private fun <T : Any> toSuccess(it: T): ValueOrError<T> = ValueOrError.ofValue(it)
private fun <T : Any> toError(it: Throwable): ValueOrError<T> = ValueOrError.ofError(it)

/** A Single that fails with this error. */
fun <T : Any> Throwable.toError(): Single<T> = Single.error(this)

internal fun <T> Single<T>.alarmOnSingleError(
  alarmContext: String,
  matching: (Throwable) -> Boolean = { true }
): Single<T> =
  doOnError {
    // The default predicate matches every error, so without one each failure is alarmed with its
    // context string.
    if (matching(it)) {
      DevMetrics.alarm(it, mapOf("context" to alarmContext))
    }
  }

internal fun Completable.alarmOnCompletableError(
  alarmContext: String,
  matching: (Throwable) -> Boolean = { true }
): Completable =
  doOnError {
    if (matching(it)) {
      DevMetrics.alarm(it, mapOf("context" to alarmContext))
    }
  }

// Alarms only when the emitter could not deliver the error
internal fun Throwable.tryOnErrorCompletable(
  contextMapForLog: Map<String, String>? = null
): Completable =
  Completable.create { emitter ->
    if (!emitter.tryOnError(this@tryOnErrorCompletable)) {
      contextMapForLog?.let { m -> DevMetrics.alarm(this@tryOnErrorCompletable, m) }
    }
  }

fun <T> Throwable.tryOnErrorSingle(
  contextMapForLog: Map<String, String>? = null
): Single<T> =
  Single.create { emitter ->
    if (!emitter.tryOnError(this@tryOnErrorSingle)) {
      contextMapForLog?.let { m -> DevMetrics.alarm(this@tryOnErrorSingle, m) }
    }
  }

internal fun <T> Throwable.tryOnErrorObservable(
  contextMapForLog: Map<String, String>? = null
): Observable<T> =
  Observable.create { emitter ->
    if (!emitter.tryOnError(this@tryOnErrorObservable)) {
      contextMapForLog?.let { m -> DevMetrics.alarm(this@tryOnErrorObservable, m) }
    }
  }

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
  compositeDisposable.add(this)
}

internal fun <T> Iterable<T>.toObservable(): Observable<T> = Observable.fromIterable(this)
