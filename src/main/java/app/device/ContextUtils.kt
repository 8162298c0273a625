package app.device

import android.content.Context
import android.content.res.Configuration
import app.image2.DeviceClass

/** Device facts read from a context, as the strings that requests and image lookups send. */
object ContextUtils {

    /** The device class by name: a large screen layout is a tablet, every other size a phone. */
    fun deviceString(context: Context): String {
        val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) DeviceClass.TABLET.name else DeviceClass.PHONE.name
    }

    /** The context's first locale as a language tag, such as "en-US". */
    fun localizedString(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()
}
