package analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import app.remoteconfig.a
import app.remoteconfig.a_2

@Volatile
private var instance: FirebaseAnalytics? = null
private val lock = Any()

fun a_2.getAnalytics(): FirebaseAnalytics {
    // Double-checked locking: the volatile read skips the lock once set, and the inner check stops
    // a second getInstance call.
    if (instance == null) {
        synchronized(lock) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(a_2.a().k())
            }
        }
    }
    return instance!!
}
