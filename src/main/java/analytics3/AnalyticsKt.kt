/*
 * Lazily creates a single shared FirebaseAnalytics instance from the application context of
 * Firebase.app, using double-checked locking on a volatile field.
 */
package analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import app.remoteconfig.app
import com.google.firebase.Firebase

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

fun Firebase.getAnalytics(): FirebaseAnalytics {
    if (instance == null) {
        synchronized(lock) {
            // Checked again under the lock so that two threads which both saw null create only one
            // instance.
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
            }
        }
    }
    return instance!!
}
