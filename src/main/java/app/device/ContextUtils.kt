package app.device

import android.content.Context
import app.composables.deviceClassOf
import app.composables.imageDensityOf

/**
 * The device facts that image requests send, read from a context: the device class (the
 * "swiftlyDeviceClass" String of the container) and the image density (its "swiftlyImageDensity").
 */
object ContextUtils {

    /** The device class by name, as app.composables' deviceClass tells it. */
    fun deviceString(context: Context): String = deviceClassOf(context.resources.configuration.screenLayout).name

    /** The image density name of the screen, as app.composables' screenDensity tells it. */
    fun localizedString(context: Context): String = imageDensityOf(context.resources.displayMetrics.density).name
}
