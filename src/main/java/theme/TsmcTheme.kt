package theme

import androidx.compose.runtime.Composable

/** The app theme ([app.theme2.applyTsmcTheme]) under the name that the main screen's compose host calls. */
@Composable
fun TsmcTheme(content: @Composable () -> Unit) {
    app.theme2.applyTsmcTheme(content)
}

/** The app theme ([app.theme2.applyTsmcTheme]) for the screens that import it from this package. */
@Composable
fun applyTsmcTheme(content: @Composable () -> Unit) {
    app.theme2.applyTsmcTheme(content)
}
