/*
 * Finds drawable resources from a free-form name and a type prefix. The name becomes a resource
 * name of the form ic_<type>_<name>. That name is resolved to an id, and the id is then loaded
 * into a Drawable.
 */
package app.store4

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import logging.logError
import app.ui4.getDrawableCompat
import java.util.Locale

fun Context.getDrawable(name: String, type: String): Drawable? {
    val imageId = getDrawableId(name, type)

    // getIdentifier returns 0 when no resource matches, so that case returns null without trying
    // to load anything.
    return if (imageId == 0) {
        null
    } else {
        try {
            getDrawableCompat(imageId)
        } catch (notFoundException: Resources.NotFoundException) {
            null
        }
    }
}

fun Context.getDrawableId(name: String, type: String): Int {
    val imageName = buildResourceName(name, type)

    return if (imageName == "") {
        -1
    } else {
        try {
            resources.getIdentifier(
                imageName,
                "drawable",
                packageName
            )
        } catch (notFoundException: Resources.NotFoundException) {
            logError(
                notFoundException, mapOf(
                    "context" to "finding drawable resource",
                    "type" to type,
                    "name" to name
                )
            )
            -1
        }
    }
}

private fun buildResourceName(name: String, type: String): String {
    return if (name.isBlank()) {
        ""
    } else {
        val lowercase = name.lowercase(Locale.ENGLISH)
        // For example, "Fresh Market" with type "store" becomes "ic_store_fresh_market". Digits
        // and accented letters also turn into underscores.
        val storeName = lowercase.replace("[^a-z]".toRegex(), "_")
        "ic_${type}_$storeName"
    }
}
