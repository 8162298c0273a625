package app.session4

import android.app.Activity
import android.content.Intent
import android.net.Uri
import analytics.Logger

/**
 * Launches an external browser to the provided [url].
 *
 * If there is any error parsing the provided [url], the browser will not open and an error will
 * be recorded.
 */
fun Activity.launchExternalUrl(url: String) {
    val uri = try {
        Uri.parse(url)
    } catch (e: Exception) {
        Logger.logError("invalid browseable URL", attributes = mapOf("url" to url))
        return
    }

    // Custom Tabs are used when any installed browser offers the service. Otherwise a plain VIEW
    // intent is sent.
    val providers = queryCustomTabsBrowsers()
    val chromeTabsAvailable = providers.isNotEmpty()

    if (chromeTabsAvailable) {
        launchCustomTab(uri)
    } else {
        // Fallback to launching a regular intent
        startActivity(Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE))
    }
    // This runs after either launch path, but not after a parse failure, which returns early.
    Logger.logEvent("launchExternalURL", attributes = mapOf("requestedUrl" to url, "customChromeTabAvailable" to
            chromeTabsAvailable.toString()))
}

fun Activity.launchUrl(url: String) {
    launchExternalUrl(url)
}
