package locator

import android.content.Context
import appcontext.ApplicationContextProvider

/**
 * The identity feature's context holder, seeded by IdentityContextInitializer at the app's start: the token store
 * (through ApplicationContextProvider) and the preferences stores opened by name (app.prefs3, such as the anonymous
 * store) read the application context from here.
 */
object ServiceLocator {
    fun init(context: Context) {
        ApplicationContextProvider().create(context)
        app.prefs3.appContext = context
    }
}
