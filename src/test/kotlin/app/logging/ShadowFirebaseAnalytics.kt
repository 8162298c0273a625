package app.logging

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Keeps what the app hands Firebase Analytics (events and default parameters), then hands it on to the real
 * library, which measures in-process under Robolectric but stores nothing without Google Play services.
 */
@Implements(FirebaseAnalytics::class)
class ShadowFirebaseAnalytics {
    @RealObject private lateinit var real: FirebaseAnalytics
    val loggedEvents = CopyOnWriteArrayList<Pair<String, Bundle?>>()
    var defaultEventParameters = Bundle()
        private set

    @Implementation
    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params?.let(::Bundle)
        reflector(Real::class.java, real).logEvent(name, params)
    }

    @Implementation
    fun setDefaultEventParameters(parameters: Bundle?) {
        this.defaultEventParameters = Bundle(parameters ?: Bundle())
        reflector(Real::class.java, real).setDefaultEventParameters(parameters)
    }

    @ForType(FirebaseAnalytics::class)
    private interface Real {
        @Direct fun logEvent(name: String, params: Bundle?)
        @Direct fun setDefaultEventParameters(parameters: Bundle?)
    }
}
