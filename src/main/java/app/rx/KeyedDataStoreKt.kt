/*
 * Writes a non-null value, or removes the key when the value is null, ignoring the missing-key
 * error.
 */
package app.rx

import io.reactivex.Completable

fun <T : Any> KeyedDataStore<T>.putOrRemove(key: String, value: T?): Completable = when (value) {
    null -> remove(key).onErrorComplete()
    else -> put(key, value)
}
