package app.prefs

import android.content.SharedPreferences
import app.prefs2.editPreferences
import app.prefs2.getStringObservable
import app.prefs2.getValueSingle
import app.prefs2.putStringLazily
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Each wrapper below only forwards to the app.prefs2 function under a new name, so threading and
 * errors follow those functions.
 */
fun SharedPreferences.observeString(key: String): Observable<String> =
    getStringObservable(key)  // dispatcher

fun <T> SharedPreferences.observeValue(key: String, deserialize: (String) -> T): Single<T> =
    getValueSingle(key, deserialize)  // dispatcher

fun SharedPreferences.performCompositeOp(compositeOp: (SharedPreferences) -> Unit): Completable =
    editPreferences(compositeOp) // dispatcher

fun SharedPreferences.storeProducedString(key: String, produceString: () -> String) =
    putStringLazily(key, produceString) // dispatcher
