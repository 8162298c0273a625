package app.di5

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.data.screenNameKey
import logging.LogKeys
import logging.Logger
import sysnify.com.luckyrelationshop.R

/**
 * Action bar height in pixels, or 0 when the theme has no actionBarSize. For example, 56dp at
 * density 2.0 gives 112px.
 */
internal fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    return if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
        TypedValue.complexToDimensionPixelSize(
            tv.data,
            resources.displayMetrics,
        )
    } else {
        0
    }
}

/**
 * Resource id 0 is never a real resource, so it marks a title or message as unset and that step is
 * skipped.
 */
internal fun Context.createAlertDialogBuilder(
    @StringRes title: Int = 0,
    @StringRes message: Int = 0,
    onDismissListener: ((DialogInterface) -> Unit)? = null,
    onCancelListener: ((DialogInterface) -> Unit)? = null,
): v8.b_2 = v8.b_2(this, R.style.Swiftly_Light_Dialog)
    .apply {
        if (title != 0) M(title)
        if (message != 0) B(message)
        onDismissListener?.let { H(it) }
        onCancelListener?.let { G(it) }
        // Only cancelable when a cancel listener was supplied
        y(onCancelListener != null)
    }

internal fun Context.createNoInternetDialog(): AlertDialog =
    createAlertDialogBuilder(
        R.string.swiftly_framework_no_internet_title,
        R.string.swiftly_framework_no_internet,
    )
        .J(R.string.swiftly_framework_button_ok) { _, _ -> }
        .a()

internal fun Context.createTooManyRequestsDialog(onAccept: (DialogInterface) -> Unit): AlertDialog =
    createAlertDialogBuilder(
        R.string.tsmc_too_many_requests_title,
        R.string.tsmc_too_many_requests_body,
    )
        .J(R.string.swiftly_framework_button_ok) { dialog, _ -> onAccept(dialog) }
        .a()

internal fun Context.createGenericErrorDialog(): AlertDialog =
    createAlertDialogBuilder(
        R.string.swiftly_framework_generic_error_title,
        R.string.swiftly_framework_generic_error_body,
    )
        .J(R.string.swiftly_framework_button_ok) { _, _ -> }
        .a()

/**
 * The returned dialog is already showing; callers need not call show() again.
 */
internal fun Context.showNoInternetDialog(): AlertDialog =
    createNoInternetDialog()
        .apply { show() }

/**
 * The dialog is shown first, then the event is logged with the screen name.
 */
internal fun Context.showTooManyRequestsDialog(
    screenName: String,
    onAccept: (DialogInterface) -> Unit,
): AlertDialog =
    createTooManyRequestsDialog(onAccept)
        .apply { show() }
        .also {
            Logger.log(
                info = "showing too many requests dialog",
                params = mapOf(
                    LogKeys.screenNameKey() to screenName,
                ),
            )
        }

internal fun Context.showGenericErrorDialog(): AlertDialog =
    createGenericErrorDialog()
        .apply { show() }
