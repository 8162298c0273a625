/*
 * Maps API errors to the way the UI shows them: connection problems as a snackbar, timeouts as a
 * dialog and unknown errors as a fullscreen error. Any unlisted error kind maps to null, so no
 * display is chosen.
 */
package errormapping

import app.remote.error.ApiError
import app.remote.error.ApiExceptionError
import app.remote.error.NetworkErrorKind
import app.remote.error.TimeoutErrorKind
import app.remote.error.UnknownErrorKind
import mvi.CommonDisplayError
import network.NetworkException
import java.io.IOException

// Failure Extensions

fun ApiError.toDialogType(): CommonDisplayError? {
    return when (this) {
        is ApiExceptionError -> this.failureToDialogType()
        NetworkErrorKind -> CommonDisplayError.SnackbarError
        TimeoutErrorKind -> CommonDisplayError.DialogError
        UnknownErrorKind -> CommonDisplayError.FullscreenError
        else -> null
    }
}

fun ApiExceptionError.failureToDialogType(): CommonDisplayError {
    // Any wrapped exception that is neither a NetworkException nor an IOException becomes a
    // banner, so this function never returns null.
    return when (this.exception) {
        is NetworkException -> CommonDisplayError.SnackbarError
        is IOException -> CommonDisplayError.SnackbarError
        else -> CommonDisplayError.BannerError
    }
}
