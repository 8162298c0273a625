package theme

import app.theme2.darkTheme
import app.theme2.lightTheme

/** The app's two palettes, for code that runs outside composition. */
object Amenity {
    fun light(): ThemeColors = lightTheme

    fun dark(): ThemeColors = darkTheme
}
