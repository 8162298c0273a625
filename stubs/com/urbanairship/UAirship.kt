// Stand-in for the Urban Airship SDK's take-off and shared instance (urbanairship-core is not served by the
// registry here): no push service is reached. Autopilot.automaticTakeOff starts the autopilot class that the
// manifest names under "com.urbanairship.autopilot" and hands it the one UAirship; the settings made on it are kept.
package com.urbanairship

import android.content.Context
import android.content.pm.PackageManager
import com.urbanairship.push.PushManager

open class Autopilot {
    open fun onAirshipReady(airship: UAirship) {}

    companion object {
        /** Takes off: builds the shared UAirship for the app and hands it to the manifest's autopilot. */
        @JvmStatic
        fun automaticTakeOff(context: Context) {
            val app = context.applicationContext
            val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            val autopilot = info.metaData?.getString("com.urbanairship.autopilot")
                ?.let { Class.forName(it).getDeclaredConstructor().newInstance() as Autopilot }
            val airship = UAirship(app)
            UAirship.instance = airship
            autopilot?.onAirshipReady(airship)
        }
    }
}

/** Answers whether it handled a deep link. */
fun interface DeepLinkListener {
    fun onDeepLink(deepLink: String): Boolean
}

class UAirship internal constructor(private val context: Context) {
    val pushManager = PushManager()
    val channel = Channel()
    var deepLinkListener: DeepLinkListener? = null
        private set

    fun setDeepLinkListener(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    /** The channel's attributes and tags, changed through editors that apply together. */
    class Channel {
        val attributes = mutableMapOf<String, Any>()
        val tags = mutableSetOf<String>()

        fun editAttributes() = AttributeEditor()
        fun editTags() = TagEditor()

        inner class AttributeEditor {
            private val pending = mutableMapOf<String, Any>()
            fun setAttribute(key: String, value: Int) = apply { pending[key] = value }
            fun apply() { attributes.putAll(pending) }
        }

        inner class TagEditor {
            private val pending = mutableSetOf<String>()
            fun addTag(tag: String) = apply { pending += tag }
            fun apply() { tags.addAll(pending) }
        }
    }

    companion object {
        internal var instance: UAirship? = null

        @JvmStatic
        fun shared(): UAirship = checkNotNull(instance) { "Airship has not taken off" }

        @JvmStatic
        fun getApplicationContext(): Context = shared().context
    }
}
