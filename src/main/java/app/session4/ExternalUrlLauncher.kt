/*
 * Opens a URL outside the app. It uses a custom tab when queryCustomTabsBrowsers finds any
 * browser, and otherwise sends an ACTION_VIEW intent with the browsable category. Only a launch
 * that gets past every early return is logged at info level.
 */
package app.session4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import analytics.Logger

fun Fragment.openExternalUrl(url: String) {
    val uri = try {
        Uri.parse(url)
    } catch (e: Exception) {
        Logger.warn(
            message = "invalid browseable URL",
            values = mapOf(
                "url" to url,
            )
        )
        return
    }

    // Returns without logging when the fragment is not attached and so has no context.
    val context = this.context ?: return

    val available = context.queryCustomTabsBrowsers().isNotEmpty()
    if (available){
        val uri = Uri.parse(url)
        context.launchCustomTab(uri)
    }else{
        val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // When no activity can handle the intent, a warning is logged and the info log below is
        // skipped.
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(
                message = "no activity for browseable URL",
                values = mapOf(
                    "url" to url,
                )
            )
            return
        }
    }

    // The log records whether a custom tab was used.
    Logger.info("launchExternalURL",
        values = mapOf(
            "requestedUrl" to url,
            "customChromeTabAvailable" to available.toString()
    ))

}
