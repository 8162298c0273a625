package app.navigation

/**
 * Deep link handling interface.
 */
@Suppress("unused")
interface DeeplinkListener {
    /**
     * url is a raw string (null drops a pending one); any parsing falls to implementers.
     */
    fun onDeeplink(url: String?)
}
