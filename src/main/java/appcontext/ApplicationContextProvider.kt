package appcontext

import android.content.Context
import androidx.startup.Initializer

/**
 * Hands the application context to code that has none of its own (the identity token store).
 * The identity feature's initializer (IdentityContextInitializer, through locator.ServiceLocator) runs it at the app's start.
 */
class ApplicationContextProvider : Initializer<Context> {

    override fun create(context: Context): Context = context.applicationContext.also { appContext = it }

    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    companion object {
        @Volatile
        private var appContext: Context? = null

        fun context(): Context = checkNotNull(appContext) { "ApplicationContextProvider has not run" }
    }
}
