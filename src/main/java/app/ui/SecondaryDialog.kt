package app.ui

import android.content.Context
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sysnify.com.luckyrelationshop.R

/** The retry dialog: its button and its cancelling both call [onDone]. */
fun createSecondaryDialog(context: Context, @StyleRes theme: Int, onDone: () -> Unit): AlertDialog =
    MaterialAlertDialogBuilder(context, theme)
        .setTitle(R.string.scan_retry_title)
        .setMessage(R.string.scan_retry_message)
        .setPositiveButton(R.string.scan_retry_button) { _, _ -> onDone() }
        .setOnCancelListener { onDone() }
        .create()
