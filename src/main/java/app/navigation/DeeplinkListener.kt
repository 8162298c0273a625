package app.navigation

/**
 * Deep link handling interface.
 */
@Suppress("unused")
interface DeeplinkListener {
    /**
     * url is a raw non-null string; any parsing falls to implementers.
     */
    fun onDeeplink(url: String)
}
