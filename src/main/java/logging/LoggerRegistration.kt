package logging

import android.app.Application
import app.logging.registerLoggers as registerApplicationLoggers

/**
 * Hands [application] to every registered logger that needs a context; the app's start calls this
 * before anything logs.
 */
fun registerLoggers(application: Application) = application.registerApplicationLoggers()
