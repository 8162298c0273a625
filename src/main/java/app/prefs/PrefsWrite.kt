/*
 * SharedPreferences writes are wrapped in Completables whose work runs on each subscription and
 * reports failure as an error.
 */
package app.prefs

import android.content.SharedPreferences
import app.errors.StorePrefFailedException
import io.reactivex.Completable

fun SharedPreferences.storeString(key: String, value: String?): Completable =
    Completable.create { e ->
        val hasCommitted = edit().putString(key, value)
            .commit()
        // commit blocks the subscribing thread. A false result becomes StorePrefFailedException
        // carrying the key and value, and tryOnError drops it if the subscriber has already
        // disposed.
        if (hasCommitted) e.onComplete()
        else e.tryOnError(StorePrefFailedException(key, value))
    }

/**
 * produceString runs when this is called, not on subscription, so a throw from it escapes the call
 * instead of reaching onError.
 */
fun SharedPreferences.storeStringLazy(key: String, produceString: () -> String): Completable =
    storeString(key, produceString())

fun SharedPreferences.performCompositeOperation(compositeOp: (SharedPreferences) -> Unit): Completable =
    Completable.create { e ->
        try {
            compositeOp(this)
            e.onComplete()
        } catch (exception: Exception) {
            e.tryOnError(exception)
        }
    }
