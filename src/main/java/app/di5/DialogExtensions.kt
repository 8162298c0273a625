/*
 * Builds and shows the app's alert dialogs in one Material dialog style, and measures the theme's
 * action bar height. Each create function starts from createAlertDialogBuilder, adds an OK button
 * and returns a dialog that is not yet shown. Each show function wraps a create function, calls
 * show() and returns that same dialog, so the caller can still dismiss it. Only the
 * too-many-requests path takes a callback and logs the screen name.
 */
package app.di5

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.data.screenNameKey
import logging.LogKeys
import logging.Logger
import sysnify.com.luckyrelationshop.R

internal fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    // resolveAttribute returns false when the theme does not define actionBarSize, and then 0 is
    // returned instead of reading tv.data, which would hold no dimension.
    return if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(
            tv.data,
            resources.displayMetrics,
        )
    } else {
        0
    }
}

internal fun Context.createAlertDialogBuilder(
    @StringRes title: Int = 0,
    @StringRes message: Int = 0,
    onDismissListener: ((DialogInterface) -> Unit)? = null,
    onCancelListener: ((DialogInterface) -> Unit)? = null,
): MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.Swiftly_Light_Dialog)
    .apply {
        // A resource id of 0 means none was passed, so the title or message is left unset.
        if (title != 0) setTitle(title)
        if (message != 0) setMessage(message)
        onDismissListener?.let { setOnDismissListener(it) }
        onCancelListener?.let { setOnCancelListener(it) }
        // Only cancelable when a cancel listener was supplied
        setCancelable(onCancelListener != null)
    }

internal fun Context.createNoInternetDialog(): AlertDialog =
    createAlertDialogBuilder(
        R.string.swiftly_framework_no_internet_title,
        R.string.swiftly_framework_no_internet,
    )
        .setPositiveButton(R.string.swiftly_framework_button_ok) { _, _ -> }
        .create()

/**
 * None of these builders passes a cancel listener, so this dialog cannot be cancelled by back
 * press or an outside touch, and onAccept runs only from the OK button.
 */
internal fun Context.createTooManyRequestsDialog(onAccept: (DialogInterface) -> Unit): AlertDialog =
    createAlertDialogBuilder(
        R.string.tsmc_too_many_requests_title,
        R.string.tsmc_too_many_requests_body,
    )
        .setPositiveButton(R.string.swiftly_framework_button_ok) { dialog, _ -> onAccept(dialog) }
        .create()

internal fun Context.createGenericErrorDialog(): AlertDialog =
    createAlertDialogBuilder(
        R.string.swiftly_framework_generic_error_title,
        R.string.swiftly_framework_generic_error_body,
    )
        .setPositiveButton(R.string.swiftly_framework_button_ok) { _, _ -> }
        .create()

internal fun Context.showNoInternetDialog(): AlertDialog =
    createNoInternetDialog()
        .apply { show() }

internal fun Context.showTooManyRequestsDialog(
    screenName: String,
    onAccept: (DialogInterface) -> Unit,
): AlertDialog =
    createTooManyRequestsDialog(onAccept)
        .apply { show() }
        .also {
            // Logging happens after show() and does not change the returned dialog.
            Logger.log(
                message = "showing too many requests dialog",
                attributes = mapOf(
                    LogKeys.screenNameKey() to screenName,
                ),
            )
        }

internal fun Context.showGenericErrorDialog(): AlertDialog =
    createGenericErrorDialog()
        .apply { show() }
