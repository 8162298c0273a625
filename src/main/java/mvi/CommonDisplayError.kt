package mvi

/**
 * The view state's default value comes from mapping the ApiError with toDialogType.
 */
sealed class CommonDisplayError {
    object SnackbarError : CommonDisplayError()
    object DialogError : CommonDisplayError()
    object BannerError : CommonDisplayError()
    object FullscreenError : CommonDisplayError()

    companion object
}
