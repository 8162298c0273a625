package theme

import androidx.compose.ui.unit.dp

/** Sizes shared by the Swiftly dims and the framework dims. */
object SwiftlyDimsDefaults {
    val borderStroke = 1.dp
    val topAppBarHorizontalPadding = 16.dp
    val topAppBarIconSize = 24.dp
}
