package mvi

/**
 * The view state's default value comes from mapping the ApiError with toDialogType.
 */
sealed class CommonDisplayError {
    object SnackbarError : CommonDisplayError()
    object DialogError : CommonDisplayError()
    object BannerError : CommonDisplayError()
    object FullscreenError : CommonDisplayError()

    /** The display error of a failure that no error kind names: a banner, as other exceptions show. */
    object Generic {
        val DEFAULT: CommonDisplayError = BannerError
    }

    companion object
}
