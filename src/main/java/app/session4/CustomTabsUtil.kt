/*
 * Finds browsers that can show Custom Tabs and opens a URI in one. queryCustomTabsBrowsers
 * resolves every activity for a browsable http view intent, then keeps only those whose package
 * also resolves a Custom Tabs connection service; launchCustomTab builds a Custom Tabs intent
 * tinted with the app's primary color and launches the URI with it.
 */
package app.session4

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import sysnify.com.luckyrelationshop.R
import util.ContextUtils

/**
 * Returns the activities that handle http links and whose packages also provide a Custom Tabs
 * service.
 */
fun Context.queryCustomTabsBrowsers(): List<ResolveInfo> {
    // An http URI with an empty scheme-specific part matches activities that view any web link, so
    // the query lists general browsers rather than one site's handler.
    val activityIntent = Intent()
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.fromParts("http", "", null))

    val packagesSupportingCustomTabs: MutableList<ResolveInfo> = mutableListOf<ResolveInfo>()

    this.packageManager.queryIntentActivities(activityIntent, 0).let {
        for (info in it) {
            val serviceIntent = Intent()
            serviceIntent.action = CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
            serviceIntent.`package` = info.activityInfo.packageName
            // A browser is kept only when its own package resolves the Custom Tabs service; the
            // result is empty when no installed browser supports them.
            if (
                    this.packageManager.resolveService(
                            serviceIntent,
                            0
                    ) != null)
                packagesSupportingCustomTabs.add(info)
        }
    }

    return packagesSupportingCustomTabs.toList()
}

fun Context.launchCustomTab(uri: Uri) {
    CustomTabsIntent.Builder()
            .setToolbarColor(ContextUtils.colorOf(this, R.color.colorPrimary))
            .build()
            .let {
                it.launchUrl(this, uri)
            }
}
