package alerts

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import sysnify.com.luckyrelationshop.R

/** A screen whose content failed to load: the generic error dialog, whose OK runs [onClose]. */
fun Context.createCloseDialog(onClose: () -> Unit): AlertDialog =
    MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
        .setTitle(R.string.swiftly_framework_generic_error_title)
        .setMessage(R.string.swiftly_framework_generic_error_body)
        .setPositiveButton(R.string.swiftly_framework_button_ok) { _, _ -> onClose() }
        .create()
