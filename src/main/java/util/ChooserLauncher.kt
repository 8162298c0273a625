package util

import android.content.Context
import android.content.Intent

/** Starts an intent through the system's app chooser, under [title]. */
object ChooserLauncher {
    fun launch(intent: Intent, context: Context, title: String) {
        context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
