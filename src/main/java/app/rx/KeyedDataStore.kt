/*
 * Keeps values of one type in an in-memory map keyed by string, exposing reads, writes and deletes
 * as Rx streams subscribed on one scheduler. Every operation is cold, so the map is read or
 * changed only when the returned stream is subscribed.
 */
package app.rx

import app.data.MissingDataException
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The scheduler defaults to Schedulers.single(), which runs map access on one thread unless a
 * caller passes another.
 */
abstract class KeyedDataStore<T : Any>(private val scheduler: Scheduler = Schedulers.single()) {

    private val data = mutableMapOf<String, T>()

    fun load(key: String): Single<T> =
        Single.create<T> { e ->
            val v = data[key]
            // A missing key fails the Single with MissingDataException instead of emitting
            // anything.
            if (v == null) {
                e.onError(MissingDataException("no data found for key=$key"))
            } else {
                e.onSuccess(v)
            }
        }.subscribeOn(scheduler)

    fun remove(key: String): Completable =
        Completable.create { e ->
            val v = data.remove(key)
            // Removing an absent key also fails, so callers can tell a no-op delete apart.
            if (v == null) {
                e.onError(MissingDataException("no data found for key=$key"))
            } else {
                e.onComplete()
            }
        }.subscribeOn(scheduler)

    fun put(key: String, value: T): Completable =
        Completable.fromAction {
            data[key] = value
        }.subscribeOn(scheduler)
}
