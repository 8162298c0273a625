/*
 * SharedPreferences reads and writes get RxJava return types by forwarding each call to the
 * matching app.prefs2 extension, which does the actual work.
 */
package app.prefs

import android.content.SharedPreferences
import app.prefs2.fetchString
import app.prefs2.fetchValueFromString
import app.prefs2.performCompositeOperation
import app.prefs2.putStringLazily
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

fun SharedPreferences.observeString(key: String): Observable<String> =
    fetchString(key).toObservable()  // dispatcher

fun <T : Any> SharedPreferences.observeValue(key: String, deserialize: (String) -> T): Single<T> =
    fetchValueFromString(key, deserialize)  // dispatcher

/**
 * The explicit import outranks the same-named function in this package, so this calls the
 * app.prefs2 version.
 */
fun SharedPreferences.performCompositeOp(compositeOp: (SharedPreferences) -> Unit): Completable =
    performCompositeOperation(compositeOp) // dispatcher

fun SharedPreferences.storeProducedString(key: String, produceString: () -> String) =
    putStringLazily(key, produceString) // dispatcher
