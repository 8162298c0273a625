/*
 * Builds a share callback that formats an item's id and full URL into a message from a string
 * resource and opens a chooser for a text send intent. The format string is read once, when the
 * handler is created, not on each share.
 */
package app.session4

import android.content.Context
import android.content.Intent
import app.data.ShareSheetPlatformPolicy
import app.data.ShareableItem
import app.uri.toUri
import sysnify.com.luckyrelationshop.R

fun ShareSheetPlatformPolicy.Factory.createShareHandler(context: Context): (ShareableItem) -> Unit {
    val applicationContext = context.applicationContext
    val shareLinkFormat = applicationContext.getString(R.string.swiftly_deeplink_message_format)

    return { it: ShareableItem ->
        val shareLink = String.format(shareLinkFormat, it.id, it.getFullUrl())

        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareLink)
            putExtra(Intent.EXTRA_TITLE, it.title)
            data = it.contentType.toUri()
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = "text/*"
        }.let {
            val shareIntent = Intent.createChooser(it, null)
            // Starting an activity from the application context instead of an Activity requires
            // FLAG_ACTIVITY_NEW_TASK on the chooser intent.
            shareIntent.flags += Intent.FLAG_ACTIVITY_NEW_TASK
            applicationContext.startActivity(shareIntent)
        }
    }
}
