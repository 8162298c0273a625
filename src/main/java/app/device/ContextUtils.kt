package app.device

import android.content.Context
import android.content.res.Configuration
import app.image2.DeviceClass

/**
 * The device facts that image requests send, read from a context: the device class (the
 * "swiftlyDeviceClass" String of the container) and the image density (its "swiftlyImageDensity").
 */
object ContextUtils {

    /** The device class by name: a large screen layout is a tablet, every other size a phone. */
    fun deviceString(context: Context): String {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) DeviceClass.TABLET.name else DeviceClass.PHONE.name
    }

    /** The image density name of the screen, in the buckets of app.ui2's screenDensity (upper bounds inclusive). */
    fun localizedString(context: Context): String {
        val density = context.resources.displayMetrics.density
        return when {
            density <= 0.0f -> "UNKNOWN"
            density <= 1.0f -> "OneX"
            density <= 1.5f -> "OnePointFiveX"
            density <= 2.0f -> "TwoX"
            density <= 3.0f -> "ThreeX"
            else -> "FourX"
        }
    }
}
