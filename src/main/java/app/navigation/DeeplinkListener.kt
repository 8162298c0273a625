package app.navigation

/**
 * Deep link handling interface.
 */
@Suppress("unused")
interface DeeplinkListener {
    /**
     * url is the raw link, any parsing falls to implementers; null clears a link held for later.
     */
    fun onDeeplink(url: String?)
}
