/*
 * Exposes SharedPreferences reads and writes as RxJava sources whose work runs each time they are
 * subscribed, because each public function only builds the source and the private emit helpers do
 * the work inside create. Reads check contains first and fail with MessageException when the key
 * is absent, and turn a ClassCastException from a value of another type into a MessageException
 * carrying it as cause. Writes commit synchronously and signal FailedCommitException when commit
 * reports false.
 */
package app.prefs2

import android.content.SharedPreferences
import app.errors.FailedCommitException
import app.errors.MessageException
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

fun SharedPreferences.putStringLazily(key: String, produceString: () -> String): Completable {
    return storeString(key, produceString())
}

/**
 * Emits the stored string once; a missing key fails rather than yielding a default.
 */
fun SharedPreferences.fetchString(key: String): Single<String> =
    Single.create { e -> emitStringOrError(key, e) }

private fun SharedPreferences.emitStringOrError(key: String, e: SingleEmitter<String>) {
    when (contains(key)) {
        false -> e.tryOnError(MessageException("key '$key' not found"))
        true -> {
            try { // expect string, and if it turns out to be different type, error out.
                e.onSuccess(checkNotNull(getString(key, "")))
            } catch (e2: ClassCastException) {
                e.tryOnError(MessageException("key '$key' expected to be of type String", e2))
            }
        }
    }
}

/**
 * Emits each member of the stored set as a separate item, then completes; an empty set completes
 * with no items.
 */
fun SharedPreferences.fetchStringSet(key: String): Observable<String> =
    Observable.create { e -> emitStringSet(key, e) }

private fun SharedPreferences.emitStringSet(key: String, e: ObservableEmitter<String>) {
    when (contains(key)) {
        false -> {
            e.tryOnError(MessageException("key '$key' not found"))
            // Returning here skips onComplete, so a missing key ends only with the error.
            return
        }
        true -> {
            try {
                checkNotNull(getStringSet(key, mutableSetOf()))
                    .forEach {
                        e.onNext(it)
                    }
            } catch (e2: ClassCastException) {
                e.tryOnError(MessageException("key '$key' expected to be of type Set<String>", e2))
            }
        }
    }
    e.onComplete()
}


/**
 * Reads the stored string and maps it through deserialize, so callers can keep structured values
 * as text.
 */
fun <T : Any> SharedPreferences.fetchValueFromString(
    key: String,
    deserialize: (String) -> T,
): Single<T> = Single.create { e -> emitDeserialized(key, deserialize, e) }

private  fun <T : Any> SharedPreferences.emitDeserialized(
    key: String,
    deserialize: (String) -> T,
    e: SingleEmitter<T>
) {
    when (contains(key)) {
        false -> e.tryOnError(MessageException("key '$key' not found"))
        true -> {
            try {
                val v = checkNotNull(getString(key, ""))
                e.onSuccess(deserialize(v))
            } catch (e2: ClassCastException) {
                e.tryOnError(MessageException("key '$key' expected to be of type String", e2))
            }
        }
    }
}


/**
 * Runs compositeOp against this instance on subscription; it completes only if compositeOp returns
 * normally, and any Exception it throws becomes the error.
 */
fun SharedPreferences.performCompositeOperation(compositeOp: (SharedPreferences) -> Unit): Completable {
    return Completable.create { e ->
        emitCompositeOp(compositeOp, e)
    }
}

private fun SharedPreferences.emitCompositeOp(
    compositeOp: (SharedPreferences) -> Unit,
    e: CompletableEmitter
) {
    try {
        compositeOp(this)
        e.onComplete()
    } catch (ex: Exception) {
        e.tryOnError(ex)
    }
}

fun SharedPreferences.storeString(key: String, value: String?): Completable {
    return Completable.create { e -> emitStoreString(key, value, e) }
}

private fun SharedPreferences.emitStoreString(
    key: String,
    value: String?,
    e: CompletableEmitter
) {
    // commit blocks until the write finishes and returns whether it succeeded; a null value
    // removes the key, per the SharedPreferences editor contract.
    val committed = edit().putString(key, value).commit()
    if (committed) {
        e.onComplete()
    } else {
        e.tryOnError(FailedCommitException(key, value))
    }
}
